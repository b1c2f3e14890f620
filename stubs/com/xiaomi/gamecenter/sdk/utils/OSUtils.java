// Stand-in for the game-center SDK's ROM detection: the ROM family from the device maker.
package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

import java.util.Locale;

public final class OSUtils {
    public enum ROM { MIUI, EMUI, ColorOS, FuntouchOS, Flyme, Other }

    private OSUtils() {
    }

    public static ROM getRomType() {
        String maker = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT);
        switch (maker) {
            case "xiaomi":
            case "redmi":
                return ROM.MIUI;
            case "huawei":
            case "honor":
                return ROM.EMUI;
            case "oppo":
                return ROM.ColorOS;
            case "vivo":
                return ROM.FuntouchOS;
            case "meizu":
                return ROM.Flyme;
            default:
                return ROM.Other;
        }
    }
}
