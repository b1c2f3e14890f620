/*
 * Decides whether an ad may be shown, counts how many have been shown, and closes a shown ad after
 * a configured delay, all through static methods that read the shared SplashAdController.adConfig
 * and counters kept in KvStore. shouldShowAd combines the adEnabled switch (set by initConfig)
 * with the two count checks and, for non-fullscreen ads, a random roll against getProbability.
 * resetDailyCounter zeroes the stored count when the date changes, so it belongs before those
 * checks. scheduleDelayedClose increments the counters, then after a random delay taken from slot
 * or range config closes the ad and fires the registered callbacks.
 */
package app.ads;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.channel.ChannelHelper;
import com.app.events.EventDispatcher;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import app.remote.model.AdConfig.AdConfigItem;
import app.remote.model.AdConfig.AdSlot;
import app.remote.model.AdConfig.RangeConfig;
import app.callback.CodeListener;
import app.assets.loader.AppLog2;
import app.assets.loader.HandlerUtils;
import app.assets.loader.KvStore;
import app.config.settings.ConfigEvent;
import app.config.settings.ConfigKind;
import app.config.settings.SdkCore;
import app.ads.manager.NativeAdProxy;

import org.json.JSONObject;

/**
 * 广告配置更新辅助
 */
public class AdHelper {

    /**
     * One-shot callback set by setListener; scheduleDelayedClose calls it with the ad id and then
     * clears it, so it fires at most once per setListener call.
     */
    public static CodeListener listener;
    /**
     * Overwritten by initConfig and again each time the AD config finishes loading, from a
     * comparison of a channel value.
     */
    public static boolean adEnabled = true;          // 是否启用广告展示配置,默认开启
    /**
     * Per-ad-id callbacks; putCallback replaces an earlier listener for the same id, and
     * scheduleDelayedClose removes the entry when that ad closes.
     */
    public static HashMap<Integer, CodeListener> callbacks = new HashMap<>();

    // 类加载时预先解密字符串,结果不使用
    static {
        HexDecryptUtils.decrypt(new byte[]{}, 229);
        HexDecryptUtils.decrypt(new byte[]{}, 218);
        HexDecryptUtils.decrypt(new byte[]{}, 214);
        Base64DecryptUtils.decrypt(new byte[]{}, 117);
        HexDecryptUtils.decrypt(new byte[]{}, 180);
    }

    /**
     * 检查每日展示上限
     *
     * @return false-超过每日限制, true-未超过每日限制
     */
    public static boolean checkDailyLimit() {
        // A missing config counts as over the limit, so shouldShowAd returns false until the
        // config has loaded.
        if (SplashAdController.adConfig == null) {
            AppLog2.logWithCaller(SplashAdController.TAG, HexDecryptUtils.decrypt(new byte[]{}, 151));
            return false;
        }
        AppLog2.logWithCaller(SplashAdController.TAG, HexDecryptUtils.decrypt(new byte[]{}, 115)
                + KvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 7), 0)
                + Base64DecryptUtils.decrypt(new byte[]{}, 148) + SplashAdController.adConfig.getDailyLimit());
        // Strict comparison: a stored count of 3 with a daily limit of 3 returns false, so the
        // limit is the largest number of shows allowed.
        return KvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 23), 0) < SplashAdController.adConfig.getDailyLimit();
    }

    // 检查每日展示限额
    public static boolean checkTodayQuota() {
        // Same shape as checkDailyLimit but checked against getTodayQuota; both must pass in
        // shouldShowAd.
        if (SplashAdController.adConfig == null) {
            AppLog2.logWithCaller(SplashAdController.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 6));
            return false;
        }
        AppLog2.logWithCaller(SplashAdController.TAG, HexDecryptUtils.decrypt(new byte[]{}, 199)
                + KvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 212), 0)
                + HexDecryptUtils.decrypt(new byte[]{}, 30) + SplashAdController.adConfig.getTodayQuota());
        // A quota of 0 makes this false for every stored count of 0 or more.
        return KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 49), 0) < SplashAdController.adConfig.getTodayQuota();
    }

    // 是否特殊类型
    public static boolean isSpecialType(String printShow) {
        // equals is called on the decrypted constant, so a null printShow gives false instead of
        // throwing.
        return HexDecryptUtils.decrypt(new byte[]{}, 72).equals(printShow)
                || HexDecryptUtils.decrypt(new byte[]{}, 241).equals(printShow);
    }


    // 发送广告上报事件
    public static void reportEvent(int id, String code) {
        HashMap<String, String> params = new HashMap<>();
        // The id is turned into a string because the event parameters map holds only strings.
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 83), id + "");
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 107), code);
        // Uses the SDK's context, so SdkCore must hold a context before an event is sent.
        EventDispatcher.getInstance().event(SdkCore.getDefault().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 186), params);
    }

    // 概率判断值
    public static boolean shouldShowAd(boolean fullscreen, String printShow, String key) {
        if (fullscreen) {
            // Fullscreen ads skip the random roll and depend only on the switch and the two count
            // checks.
            return adEnabled && checkDailyLimit() && checkTodayQuota();
        }
        // 获取随机数
        Random random = new Random();
        // nextInt(100) yields 0 to 99, so with a probability of 30 the values 0 to 29 pass (about
        // 30%), 100 always passes and 0 never does.
        int randNext = random.nextInt(100);
        int procObj = getProbability(printShow, key);
        AppLog2.logWithCaller(SplashAdController.TAG, HexDecryptUtils.decrypt(new byte[]{}, 235) + procObj +
                Base64DecryptUtils.decrypt(new byte[]{}, 247) + randNext);
        // 检查配置中的开关、每日展示上限和当日展示限额
        return adEnabled && checkDailyLimit() && checkTodayQuota() && randNext < procObj;
    }

    // 获取展示概率
    public static int getProbability(String printShow, String key) {
        // No config or no slots gives 0, which makes the non-fullscreen roll in shouldShowAd
        // always fail.
        if (SplashAdController.adConfig == null || SplashAdController.adConfig.slots.size() <= 0) return 0;
        if (SplashAdController.adConfig.slots.containsKey(printShow)) {
            AdSlot adSlot = SplashAdController.adConfig.slots.get(printShow);
            // A slot probability of -1 means it is not set there, so the item's sessionCount under
            // key is used as the percentage instead.
            if (adSlot.probability != -1) {
                return adSlot.probability;
            }
            return getSessionCount(key);
        } else {
            return getSessionCount(key);
        }
    }

    // 获取后台配置的广告展示次数
    public static int getSessionCount(String key) {
        // Returns 0 when the config, its items, or the key is missing.
        if (SplashAdController.adConfig != null) {
            if (SplashAdController.adConfig.getItems() != null) {
                if (SplashAdController.adConfig.getItems().items.size() > 0) {
                    if (SplashAdController.adConfig.getItems().items.containsKey(key)) {
                        return SplashAdController.adConfig.getItems().items.get(key).sessionCount;
                    }
                }
            }
        }
        return 0;
    }


    // 获取默认展示次数
    public static int getDefaultCount(String key) {
        // Same lookup chain as getSessionCount but returns the item's defaultCount; used by
        // getShowCount when the slot gives no count.
        if (SplashAdController.adConfig == null) return 0;
        if (SplashAdController.adConfig.getItems() != null) {
            if (SplashAdController.adConfig.getItems().items.size() > 0) {
                if (SplashAdController.adConfig.getItems().items.containsKey(key)) {
                    return SplashAdController.adConfig.getItems().items.get(key).defaultCount;
                }
            }
        }
        return 0;
    }

    // 获取广告位展示次数,广告位未配置(-1)时取默认展示次数;无配置时返回 -1
    public static int getShowCount(String printShow, String key) {
        // -1 survives only when adConfig is null; otherwise the result is a slot count or a
        // default count, which may be 0.
        int count = -1;
        if (SplashAdController.adConfig != null) {
            int slotCount;
            if (SplashAdController.adConfig.slots.size() > 0
                    && SplashAdController.adConfig.slots.containsKey(printShow)) {
                slotCount = SplashAdController.adConfig.slots.get(printShow).showCount;
            } else {
                slotCount = -1;
            }
            // A slot showCount of 5 returns 5; a slot value of -1 or a missing slot falls back to
            // getDefaultCount(key).
            count = slotCount == -1 ? getDefaultCount(key) : slotCount;
            AppLog2.logDebug(SplashAdController.TAG, SplashAdController.TAG
                    + HexDecryptUtils.decrypt(new byte[]{}, 11) + count);
        }
        return count;
    }

    // 构建广告上报 json
    public static JSONObject buildReportJson(String key, boolean progress) {
        JSONObject jsonObject = new JSONObject();
        try {
            // With progress true a fixed four-field object is returned without reading the config;
            // if a put throws, the method falls through to the config-based fill.
            if (progress) {
                jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 192));
                jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 40), Base64DecryptUtils.decrypt(new byte[]{}, 84));
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 39));
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 103));
                return jsonObject;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // Returns an empty object when the config exists but has no item for key, and null only
        // when adConfig is null.
        if (SplashAdController.adConfig != null) {
            if (SplashAdController.adConfig.getItems() != null) {
                if (SplashAdController.adConfig.getItems().items.size() > 0) {
                    if (SplashAdController.adConfig.getItems().items.containsKey(key)) {
                        AdConfigItem configItem = SplashAdController.adConfig.getItems().items.get(key);
                        try {
                            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 92), configItem.dataA);
                            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 55), configItem.dataB);
                            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 253), configItem.dataC);
                            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 149), configItem.dataD);
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }

                    }
                }
            }
            return jsonObject;
        }
        return null;
    }


    /**
     * Putting again with the same id replaces the earlier listener, so only the last one is called
     * when that ad closes.
     */
    public static void putCallback(CodeListener listener, int id) {
        if (callbacks != null) {
            callbacks.put(id, listener);
        }
    }

    // 获取多段奖励值
    public static int getRewardValue(String printShow, String key, String value1) {
        // A slot found under printShow yields primaryReward or secondaryReward depending on
        // value1; otherwise getConfigValue(key, value1) picks the item's value or altValue. No
        // config gives 0.
        if (SplashAdController.adConfig != null) {
            if (SplashAdController.adConfig.slots.size() > 0) {
                if (SplashAdController.adConfig.slots.containsKey(printShow)) {
                    AdSlot adSlot = SplashAdController.adConfig.slots.get(printShow);
                    return value1.equals(Base64DecryptUtils.decrypt(new byte[]{}, 22)) ? adSlot.primaryReward : adSlot.secondaryReward;
                } else {
                    return getConfigValue(key, value1);
                }
            } else {
                return getConfigValue(key, value1);
            }
        }
        return 0;
    }


    // 获取后台配置的广告间隔时间(秒)
    public static int getConfigRange(String printShow, String key, String value) {
        // Only two printShow values select a range, primary or secondary, and only if that range
        // is configured; any other printShow returns 0.
        RangeConfig rangeConfig = null;
        if (SplashAdController.adConfig != null) {
            if (SplashAdController.adConfig.getPrimaryRange() != null
                    && HexDecryptUtils.decrypt(new byte[]{}, 224).equals(printShow)) {
                rangeConfig = SplashAdController.adConfig.getPrimaryRange();
            } else if (SplashAdController.adConfig.getSecondaryRange() != null
                    && Base64DecryptUtils.decrypt(new byte[]{}, 247).equals(printShow)) {
                rangeConfig = SplashAdController.adConfig.getSecondaryRange();
            }
            if (rangeConfig == null) return 0;
            // value picks the bound: a match with the decrypted constant gives max, anything else
            // gives min.
            return value.equals(Base64DecryptUtils.decrypt(new byte[]{}, 57)) ? rangeConfig.max : rangeConfig.min;
        }
        return 0;
    }

    // 获取后台配置的广告间隔时间(秒)
    public static int getConfigValue(String printShow, String key) {
        // The first argument is the item key and the second chooses altValue over value; the names
        // differ from the callers' argument order.
        if (SplashAdController.adConfig == null) return 0;
        if (SplashAdController.adConfig.getItems() != null) {
            if (SplashAdController.adConfig.getItems().items.size() > 0) {
                if (SplashAdController.adConfig.getItems().items.containsKey(printShow)) {
                    AdConfigItem configItem = SplashAdController.adConfig.getItems().items.get(printShow);
                    return key.equals(HexDecryptUtils.decrypt(new byte[]{}, 156)) ?
                            configItem.altValue : configItem.value;
                }
            }
        }
        return 0;
    }

    // 检查每日重置计数
    public static void resetDailyCounter() {
        // The date is formatted with the default locale and time zone, so a day boundary follows
        // the device clock.
        SimpleDateFormat sdf = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 66));
        String currentDate = sdf.format(new Date());
        String lastDate = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 101), "");
        // Runs the reset only when today's formatted date differs from the stored one, so repeated
        // calls on the same day do nothing.
        if (!currentDate.equals(lastDate)) {
            AppLog2.logDebug(SplashAdController.TAG, SplashAdController.TAG + Base64DecryptUtils.decrypt(new byte[]{}, 174) +
                    KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 124), 0));
            // 今天展示次数重置
            KvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 43), 0);
            KvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 75), sdf.format(new Date()));
            AppLog2.logDebug(SplashAdController.TAG, SplashAdController.TAG + Base64DecryptUtils.decrypt(new byte[]{}, 117));
        }
    }

    // 广告结束处理
    public static void scheduleDelayedClose(final WeakReference<Activity> activityRef, final int adId, final String printShow, final String key) {
        // Counters go up when the close is scheduled, that is once per shown ad, before the delay
        // starts.
        incrementCounters();
        Random random = new Random();
        int endTime, startTime;
        if (AdHelper.isSpecialType(printShow)) {
            // The delay window is the difference of two lookups plus a start offset: lookups of 10
            // and 4 with a start of 4 give a span of 6 and a delay of 4 plus nextInt(6), so 4 to 9
            // seconds.
            endTime = getConfigRange(printShow, key, Base64DecryptUtils.decrypt(new byte[]{}, 107))
                    - getConfigRange(printShow, key, Base64DecryptUtils.decrypt(new byte[]{}, 100));
            startTime = getConfigRange(printShow, key, Base64DecryptUtils.decrypt(new byte[]{}, 205));
        } else {
            endTime = getRewardValue(printShow, key, Base64DecryptUtils.decrypt(new byte[]{}, 128))
                    - getRewardValue(printShow, key, HexDecryptUtils.decrypt(new byte[]{}, 36));
            startTime = getRewardValue(printShow, key, Base64DecryptUtils.decrypt(new byte[]{}, 53));
        }
        // nextInt rejects a non-positive bound with IllegalArgumentException, so the span is
        // clamped to 1, which makes the delay exactly startTime.
        if (endTime <= 0) {
            endTime = 1;
        }
        int closeDelay = startTime + random.nextInt(endTime);
        // 关闭延迟剩余时间
        AppLog2.logWithCaller(SplashAdController.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 217) + closeDelay);
        // closeDelay is in seconds and is converted to milliseconds for postDelayed.
        HandlerUtils.postDelayed(() -> {
            AppLog2.logWithCaller(SplashAdController.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 255) + adId);
            // activity is null,use native ad
            if (activityRef == null || activityRef.get() == null) {
                NativeAdProxy.getInstance().closeNativeAdById(adId);
            } else {
                // For one printShow value the current activity's task is sent to the background
                // before the ad activity finishes; a null printShow would throw here.
                if (printShow.equals(HexDecryptUtils.decrypt(new byte[]{}, 84))) {
                    // 退到后台
                    SdkCore.getDefault().getCurrentActivity().moveTaskToBack(true);
                }
                // 销毁当前 activity
                activityRef.get().finish();
            }
            // Keeps the global listener so a callback registered both globally and by id is not
            // invoked twice.
            CodeListener called = listener;
            if (listener != null) {   // 接口回调
                listener.onCode(adId);
                listener = null;
            }
            // 多个 id 回调都不为空
            if (callbacks != null && callbacks.size() > 0) {
                AppLog2.logWithCaller(SplashAdController.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 223) + adId);
                // remove takes the entry out, so each id's callback fires at most once.
                CodeListener callback = callbacks.remove(adId);
                if (callback != null && callback != called) {
                    callback.onCode(adId);
                }
            }
            // Called in every branch after the callbacks, so the native ad for adId is always
            // asked to close.
            NativeAdProxy.getInstance().closeNativeAdById(adId);
        }, closeDelay * 1000);
    }


    // 递增展示计数
    public static void incrementCounters() {
        // Reads the today and total counters, stores each plus one, and logs the new today count.
        int todayCount = KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 246), 0);
        int totalCount = KvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 60), 0);
        KvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 25), ++todayCount);
        // Increment total
        KvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 252), ++totalCount);
        AppLog2.logWithCaller(SplashAdController.TAG, HexDecryptUtils.decrypt(new byte[]{}, 126) + todayCount);
    }

    /**
     * Sets adEnabled from the channel value now and registers a listener that recomputes it when
     * the AD config loads; returns the initial value, and each call adds another listener.
     */
    public static boolean initConfig() {
        String channel = Base64DecryptUtils.decrypt(new byte[]{}, 189);
        adEnabled = ChannelHelper.getChannelValue(channel).equals(HexDecryptUtils.decrypt(new byte[]{}, 152));
        //注册配置更新完成回调
        SdkCore.getDefault().registerStateListener(new SdkCore.StateListener() {
            @Override
            public void onStateChanged(ConfigKind configType, ConfigEvent eventType) {
                // Other config kinds and events leave adEnabled unchanged.
                if (configType == ConfigKind.AD && eventType == ConfigEvent.LOADED) {
                    adEnabled = ChannelHelper.getChannelValue(Base64DecryptUtils.decrypt(new byte[]{}, 255))
                            .equals(HexDecryptUtils.decrypt(new byte[]{}, 1));
                    AppLog2.logWithCaller(SplashAdController.TAG, adEnabled
                            ? HexDecryptUtils.decrypt(new byte[]{}, 56)
                            : Base64DecryptUtils.decrypt(new byte[]{}, 77));
                }
            }
        });
        AppLog2.logWithCaller(SplashAdController.TAG, adEnabled
                ? HexDecryptUtils.decrypt(new byte[]{}, 112)
                : HexDecryptUtils.decrypt(new byte[]{}, 4));
        return adEnabled;
    }

    /**
     * Replaces any pending listener, so only the most recent one is called by the next close.
     */
    public static void setListener(CodeListener codeListener) {
        listener = codeListener;
    }

}
