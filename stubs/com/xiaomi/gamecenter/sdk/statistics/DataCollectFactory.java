// Stand-in for the game-center SDK's statistics upload: each counter event is logged and
// kept (getTracked), as there is no statistics server to send it to.
package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DataCollectFactory {
    private static final List<OneTrackNumBean> TRACKED = new CopyOnWriteArrayList<>();

    private DataCollectFactory() {
    }

    public static void trackNum(OneTrackNumBean bean) {
        TRACKED.add(bean);
        Logger.d(Logger.DEF_TAG, "track " + bean);
    }

    public static List<OneTrackNumBean> getTracked() {
        return new ArrayList<>(TRACKED);
    }
}
