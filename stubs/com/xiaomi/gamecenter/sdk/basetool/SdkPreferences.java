// Stand-in for the game-center SDK's preference store: the SDK's shared preferences of the
// app context that the platform stand-in was given (none before that).
package com.xiaomi.gamecenter.sdk.basetool;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

public final class SdkPreferences {
    private static final SdkPreferences INSTANCE = new SdkPreferences();

    public static SdkPreferences getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        Context context = MiCommplatform.getInstance().getContext();
        return context == null ? null
                : context.getSharedPreferences("mi_game_sdk", Context.MODE_PRIVATE).getString(key, null);
    }
}
