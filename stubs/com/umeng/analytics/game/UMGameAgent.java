// Stand-in for the Umeng game analytics agent (not served by a registry). There is no
// Umeng server: each call is logged and kept as one line (getRecorded).
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike the analytics agent here, there is no clearRecorded, so recorded calls stay for the life
 * of the process; Umeng instead sends them to its server.
 */
public final class UMGameAgent {
    private static final List<String> RECORDED = new CopyOnWriteArrayList<>();

    private UMGameAgent() {
    }

    private static void record(String call) {
        RECORDED.add(call);
        Log.i("UMGameAgent", call);
    }

    public static List<String> getRecorded() {
        return new ArrayList<>(RECORDED);
    }

    public static void init(Context context) {
        record("init " + context.getPackageName());
    }

    public static void bonus(double coin, int trigger) {
        record("bonus " + coin + " " + trigger);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        record("bonus " + item + " " + number + " " + price + " " + trigger);
    }

    public static void buy(String item, int number, double price) {
        record("buy " + item + " " + number + " " + price);
    }

    public static void use(String item, int number, double price) {
        record("use " + item + " " + number + " " + price);
    }

    public static void startLevel(String level) {
        record("startLevel " + level);
    }

    public static void finishLevel(String level) {
        record("finishLevel " + level);
    }

    public static void failLevel(String level) {
        record("failLevel " + level);
    }

    public static void setPlayerLevel(int level) {
        record("setPlayerLevel " + level);
    }

    public static void pay(double money, double coin, int source) {
        record("pay " + money + " " + coin + " " + source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        record("pay " + money + " " + item + " " + number + " " + price + " " + source);
    }
}
