/*
 * Runnable that SocialManager.login(int, int) posts through HandlerUtils: when run, it finds the
 * registered agent for agentType and calls its two-argument login with loginType and a
 * LoginWithTypeCallback that logs the result; if no agent of that type is registered, it does
 * nothing.
 */
package com.o.oOo.social;

import com.pay.base.PayChannel;

public class LoginWithTypeTask implements Runnable {

    public final int agentType;
    /**
     * Passed unchanged to PayChannel.login; its meaning is defined by the agent, not checked here.
     */
    public final int loginType;

    public LoginWithTypeTask(SocialManager outer, int agentType, int loginType) {
        super();
        this.agentType = agentType;
        this.loginType = loginType;
    }

    @Override
    public void run() {
        PayChannel agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            agent.login(loginType, new LoginWithTypeCallback(this));
        }
    }
}
