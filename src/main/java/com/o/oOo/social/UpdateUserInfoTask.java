package com.o.oOo.social;

import com.pay.base.PayChannel;

public class UpdateUserInfoTask implements Runnable {
    public final int peopleType;
    public final int friendType;

    public UpdateUserInfoTask(SocialManager outer, int peopleType, int friendType) {
        super();
        this.peopleType = peopleType;
        this.friendType = friendType;
    }

    @Override
    public void run() {
        PayChannel agent = SocialManager.getInstance().getAgent(peopleType);
        if (agent != null) {

            if (friendType == 0) {
                agent.updateUserInfo(new UpdateUserInfoDefaultCallback(this));
            } else {
                agent.updateUserInfo(new UpdateUserInfoCallback(this), friendType);
            }
        }
    }
}
