package com.plugin.adapter.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import analytics.api.AnalyticsAdapter;
import app.analytics.event.EventReporter;
import app.assets.loader.AppLog2;
import app.assets.loader.DeviceUtils;

public class UmengAnalytics extends AnalyticsAdapter {

    public static final String TAG = null;
    private boolean inited = false;

    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {

            }
        }
        return deviceInfo;
    }

    @Override
    public void applicationOnCreate(Application application) {
        UMConfigure.preInit(application, DeviceUtils.getMetaData(application, Base64DecryptUtils.decrypt(new byte[]{}, 87)), Utils.getChannel());
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
    }

    @Override
    public void bonus(double coin, int trigger) {
        UMGameAgent.bonus(coin, trigger);
    }

    @Override
    public void bonus(String item, int number, double price, int trigger) {
        UMGameAgent.bonus(item, number, price, trigger);
    }

    @Override
    public void buy(String item, int number, double price) {
        UMGameAgent.buy(item, number, price);
    }

    @Override
    public void event(Context context, String eventId) {
        event(context, eventId, (HashMap<String, String>) null);
    }

    @Override
    public void event(Context context, String eventId, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(eventId, value);
        event(context, eventId, map);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> params) {
        HashMap<String, Object> map = EventReporter.buildBaseParams(params);
        AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 254) + eventId + HexDecryptUtils.decrypt(new byte[]{}, 225) + map);
        if (TextUtils.equals(eventId, Base64DecryptUtils.decrypt(new byte[]{}, 121)) && map.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 112))) {
            try {
                String valueStr = (String) map.get(HexDecryptUtils.decrypt(new byte[]{}, 193));

                map.remove(Base64DecryptUtils.decrypt(new byte[]{}, 125));
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 82), Integer.parseInt(valueStr));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        eventId = EventReporter.filterValidChars(eventId);

        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 9) + eventId);
        if (map.size() == 0) {
            MobclickAgent.onEvent(context, eventId);
        } else {
            MobclickAgent.onEventObject(context, eventId, map);
        }
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> map, int value) {
        MobclickAgent.onEventValue(context, eventId, map, value);
    }

    @Override
    public void failLevel(String level, String reason) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void finishLevel(String level, String reason) {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public boolean init(Context context) {
        if (!inited) {
            EventReporter.initAnalytics(context);
        }
        inited = true;
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int i, int j, Intent intent) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void pay(double money, double coin, int payType) {
        UMGameAgent.pay(money, coin, convertPayType(payType));
    }

    @Override
    public void pay(double money, String item, int number, double price, int payType) {
        UMGameAgent.pay(money, item, number, price, convertPayType(payType));
    }

    @Override
    public void profileSignIn(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    @Override
    public void profileSignIn(String provider, String userId) {
        MobclickAgent.onProfileSignIn(provider, userId);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setDebugMode(boolean flag) {
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> eventIds) {
        MobclickAgent.setFirstLaunchEvent(context, eventIds);
    }

    @Override
    public void setOpenGLContext(GL10 gl10) {
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void use(String item, int number, double price) {
        UMGameAgent.use(item, number, price);
    }

    // Maps the game's pay type to an Umeng payment source in 1..99, falling back to 1.
    private static int convertPayType(int payType) {
        int source = 1;
        if (payType >= 1 && payType <= 29) {
            source = payType + 20;
        } else if (payType >= 100 && payType < 150) {
            source = payType + 50 - 100;
        }
        if (source <= 0 || source >= 100) {
            source = 1;
        }
        return source;
    }

}
