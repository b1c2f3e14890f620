package com.o.oOo.social;

import com.pay.base.PayChannel;

public class LoginTask implements Runnable {
    public final int peopleType;

    public LoginTask(SocialManager outer, int peopleType) {
        super();
        this.peopleType = peopleType;
    }

    @Override
    public void run() {
        PayChannel agent = SocialManager.getInstance().getAgent(peopleType);
        if (agent != null) {
            agent.login(new LoginTaskCallback(this));
        }
    }
}
