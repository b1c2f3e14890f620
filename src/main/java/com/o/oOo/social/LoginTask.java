/*
 * Runnable that SocialManager.login(int) posts through HandlerUtils: when run, it looks up the
 * agent whose type matches agentType and starts its login, passing a LoginTaskCallback that logs
 * the outcome; if no agent of that type is registered, it does nothing.
 */
package com.o.oOo.social;

import com.pay.base.PayChannel;

public class LoginTask implements Runnable {
    /**
     * Agent type matched against PayChannel.getType() by SocialManager.getAgent when the task
     * runs, and also read by LoginTaskCallback to tag its log line.
     */
    public final int agentType;

    public LoginTask(SocialManager outer, int agentType) {
        super();
        this.agentType = agentType;
    }

    @Override
    public void run() {
        PayChannel agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            agent.login(new LoginTaskCallback(this));
        }
    }
}
