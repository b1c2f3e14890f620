// Stand-in for the game-center SDK's progress dialog: it has no window of its own and
// only keeps and logs which progress is showing.
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.log.Logger;

public final class ProgressDialogHelper {
    private static volatile String showing;

    private ProgressDialogHelper() {
    }

    public static void show(String message) {
        showing = message;
        Logger.d(Logger.DEF_TAG, "progress shown: " + message);
    }

    public static void dismiss(String message) {
        Logger.d(Logger.DEF_TAG, "progress dismissed: " + showing + " " + message);
        showing = null;
    }
}
