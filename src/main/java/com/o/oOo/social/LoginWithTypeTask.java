package com.o.oOo.social;

import com.pay.base.PayChannel;

public class LoginWithTypeTask implements Runnable {

    public final int peopleType;
    public final int loginType;

    public LoginWithTypeTask(SocialManager outer, int peopleType, int loginType) {
        super();
        this.peopleType = peopleType;
        this.loginType = loginType;
    }

    @Override
    public void run() {
        PayChannel agent = SocialManager.getInstance().getAgent(peopleType);
        if (agent != null) {
            agent.login(loginType, new LoginWithTypeCallback(this));
        }
    }
}
