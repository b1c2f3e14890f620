// Stand-in for the game-center SDK's statistics upload: each counter event is logged, as
// there is no statistics server to send it to.
package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.gamecenter.sdk.log.Logger;

public final class DataCollectFactory {
    private DataCollectFactory() {
    }

    public static void trackNum(OneTrackNumBean bean) {
        Logger.d(Logger.DEF_TAG, "track " + bean);
    }
}
