/*
 * Runnable posted by SocialManager.updateUserInfo(int, int): it finds the agent for agentType and
 * requests a user-info update, choosing the callback and the agent method from friendType. It does
 * nothing when that type has no registered agent.
 */
package com.o.oOo.social;

import com.pay.base.PayChannel;

public class UpdateUserInfoTask implements Runnable {
    /**
     * Matched against PayChannel.getType() when the task runs, and read by both callbacks for
     * logging.
     */
    public final int agentType;
    /**
     * 0 means the default update; any other value is passed to the agent unchanged.
     */
    public final int friendType;

    public UpdateUserInfoTask(SocialManager outer, int agentType, int friendType) {
        super();
        this.agentType = agentType;
        this.friendType = friendType;
    }

    @Override
    public void run() {
        PayChannel agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {

            // For example, friendType 0 calls updateUserInfo(callback), while 2 calls
            // updateUserInfo(callback, 2).
            if (friendType == 0) {
                agent.updateUserInfo(new UpdateUserInfoDefaultCallback(this));
            } else {
                agent.updateUserInfo(new UpdateUserInfoCallback(this), friendType);
            }
        }
    }
}
