/*
 * Caches one OAID per process in a singleton and fetches it on demand from the first source that
 * applies. On supported ROMs that is a system reader; otherwise it is a file-based helper when
 * tracking is not limited, and then a settings-based helper. Empty results are retried with
 * growing waits, tracked by mRetryCount and sLastFailTime. Once a non-empty value is cached, it is
 * returned without further work.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;
import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.ReleaseChecker;
import com.xiaomi.onetrack.util.RomChecker;
import com.xiaomi.onetrack.util.SystemOaidReader;
import com.xiaomi.onetrack.util.oaid.helpers.FileOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.SettingsOaidHelper;

public class OaidHelper {
    // 标签常量，用于日志输出
    private static final String TAG = "";
    // 最大重试次数
    private final int MAX_RETRY = 3;
    // 单例模式的 OaidHelper 实例
    private static volatile OaidHelper sInstance;
    // 设备 ID（OAID）
    private volatile String mOaid = "";
    // 重试次数
    private volatile int mRetryCount = 0;
    // 上次尝试获取的时间
    private static long sLastFailTime = 0;
    // 是否跟踪受限
    private boolean mTrackingLimited = false;

    // 获取 OaidHelper 的单例实例
    public static OaidHelper getInstance() {
        if (sInstance == null) {
            synchronized (OaidHelper.class) {
                if (sInstance == null) {
                    sInstance = new OaidHelper();
                }
            }
        }
        return sInstance;
    }

    // 判断当前是否需要节流
    // 如果重试次数大于最大重试次数，则返回true
    // 根据重试次数和时间计算是否需要节流
    private boolean shouldThrottle() {
        // Counts above 3 block every further lookup until resetRetryCount() is called. For
        // example, attempts made at counts 0, 1, 2 and 3 raise the count to 4, after which only a
        // reset allows another try.
        if (mRetryCount > MAX_RETRY) {
            return true;
        }
        long oldTime = sLastFailTime;
        long now = SystemClock.elapsedRealtime();
        // 获得时间间隔
        long diff = Math.abs(now - oldTime);
        // Waits grow with the count: 3 s after the first attempt, 10 s after the second and 60 s
        // after the third; a count of 0 never throttles. Example: at count 1, 2,000 ms after the
        // last attempt the call is throttled, while at 3,500 ms the attempt goes ahead.
        if (mRetryCount == 1) {
            if (diff < 3000) {
                return true;
            }
        } else if (mRetryCount == 2) {
            if (diff < 10000) {
                return true;
            }
        } else if (mRetryCount == 3) {
            if (diff < 60000) {
                return true;
            }
        }
        // 记录下上次调用的时间
        Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 88) + mRetryCount);
        // The time is stamped only when an attempt is allowed, so each wait is measured from the
        // start of the previous attempt.
        sLastFailTime = now;
        return false;
    }

    // 重置重试次数
    public void resetRetryCount() {
        mRetryCount = 0;
    }

    public boolean hasOaid() {
        return mOaid != null && !mOaid.equals("");
    }

    // 设置是否跟踪受限
    public void setTrackingLimited(boolean limited) {
        mTrackingLimited = limited;
        Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 192) + mTrackingLimited);
    }

    // 获取设备 ID（OAID）
    // 首先检查是否受限，如果受限：debug 模式下抛出异常，否则返回空字符串
    // 如果已经有设备 ID，则直接返回
    // 如果需要节流，则直接返回
    // 否则，尝试从多种方式获取设备 ID，并根据获取到的情况更新 mOaid 和 mRetryCount，并返回设备 ID
    public String getOaid(Context context) {
        synchronized (mOaid) {
            // This is checked before the cache, so a stored OAID is also withheld while
            // restricted.
            if (ReleaseChecker.isRestricted()) {
                // debug 模式下直接抛出异常
                if (Logger2.DEBUG) {
                    throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 193));
                }
                Logger2.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 65));
                return "";
            }
            // 如果已经有设备ID，则直接返回
            if (mOaid != null && !mOaid.equals("")) {
                return mOaid;
            }
            // 如果需要节流，则直接返回
            if (shouldThrottle()) {
                Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 135));
                return mOaid;
            }

            // 尝试从多种方式获取设备ID
            if (RomChecker.isRomSupport()) {
                // On supported ROMs the system reader's answer is final, even if empty, and the
                // file and settings sources are not tried.
                mOaid = SystemOaidReader.getOaid(context);
                mRetryCount++;
                return mOaid;
            }
            // Limited tracking only skips the file source; the settings source below is still
            // consulted.
            if (!mTrackingLimited) {
                String ofaid = new FileOaidHelper().getOaid(context);
                if (ofaid != null && !ofaid.equals("")) {
                    mOaid = ofaid;
                    mRetryCount++;
                    return ofaid;
                }
            }
            String id = new SettingsOaidHelper().getOaid(context);
            if (id != null && !id.equals("")) {
                mOaid = id;
                mRetryCount++;
                return id;
            }
            // Counting the failed attempt here is what arms the backoff in shouldThrottle for the
            // next call.
            mRetryCount++;
            return mOaid;
        }
    }
}
