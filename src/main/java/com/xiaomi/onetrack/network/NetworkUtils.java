/*
 * Reports whether the device has a usable network and classifies the active connection as Wi-Fi,
 * Ethernet, a mobile generation or unknown. Both public queries first check
 * OneTrack.isRestrictGetNetworkInfo(). When it is set they never touch ConnectivityManager and
 * answer from SyncConfig.getEnabled() instead. Otherwise they read the active NetworkInfo. Any
 * exception on that path is logged and ends as false or UNKNOWN.
 */
package com.xiaomi.onetrack.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.cache.SyncConfig;
import com.xiaomi.onetrack.event2.AppContextHolder;
import com.xiaomi.onetrack.util.Logger2;

public class NetworkUtils {
    private static final String TAG = null;
    /**
     * The values 16 to 20 here are the same numbers that the subtype switch in getNetType matches
     * as raw literals.
     */
    private static final int NETWORK_TYPE_GSM = 16;
    private static final int NETWORK_TYPE_TD_SCDMA = 17;
    private static final int NETWORK_TYPE_IWLAN = 18;
    private static final int NETWORK_TYPE_LTE_CA = 19;
    private static final int NETWORK_TYPE_NR = 20;

    // 检查网络连接的方法，是否允许获取网络类型信息
    // 返回true表示有网络连接，返回false表示没有网络连接
    // 如果允许获取网络类型信息，则调用checkActiveNetworkConnected方法
    // 如果不允许获取网络类型信息，则调用SyncConfig.getEnabled方法
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        if (OneTrack.isRestrictGetNetworkInfo()) {
            return SyncConfig.getEnabled();
        }
        return checkActiveNetworkConnected();
    }

    // 检查网络连接状态
    // 获取ConnectivityManager实例
    // 获取当前活动的网络信息
    // 检查网络连接是否连接或正在连接
    // 返回网络连接状态
    public static boolean checkActiveNetworkConnected() {
        // Starts false so that a missing context, a null active network or a caught exception all
        // report no connection.
        boolean isConnectedOrConnecting = false;
        // Uses the application context from AppContextHolder rather than a caller argument; if
        // none is held, the method returns false without querying anything.
        Context context = AppContextHolder.getContext();
        if (context != null) {
            try {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 40))).getActiveNetworkInfo();
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 244));
                if (activeNetworkInfo != null) {
                    // Connecting counts as connected here, unlike getNetType, which requires
                    // isConnected().
                    isConnectedOrConnecting = activeNetworkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 127) + e.getMessage());
            }
        }
        return isConnectedOrConnecting;
    }

    // 获取当前网络类型
    // 首先检查是否受到限制获取网络信息，如果是，则根据同步配置判断网络类型
    // 如果不受限制，则获取当前活动的网络信息
    // 如果网络信息不为空且已连接，则根据网络类型进行判断
    // 最后返回当前网络类型
    public static OneTrack.NetType getNetType(Context context) {
        if (OneTrack.isRestrictGetNetworkInfo()) {
            // Restricted mode cannot tell link types apart, so it only ever yields CONNECTED or
            // NOT_CONNECTED.
            return SyncConfig.getEnabled() ? OneTrack.NetType.CONNECTED : OneTrack.NetType.NOT_CONNECTED;
        }
        try {
            byte[] bArr = new byte[17];
            bArr[0] = 118;
            bArr[1] = 57;
            bArr[2] = 67;
            bArr[3] = 43;
            bArr[4] = 48;
            bArr[5] = 76;
            bArr[6] = 88;
            bArr[7] = 87;
            bArr[8] = 111;
            bArr[9] = 115;
            bArr[10] = 117;
            bArr[11] = 57;
            bArr[12] = 49;
            bArr[13] = 75;
            bArr[14] = 68;
            bArr[15] = 90;
            bArr[16] = 10;
            // The result is cast to ConnectivityManager, so a service name that resolves to
            // anything else fails the cast, which the catch below turns into UNKNOWN.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(bArr, 220))).getActiveNetworkInfo();
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 186));
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            // getType() values 1, 0 and 9 are ConnectivityManager's TYPE_WIFI, TYPE_MOBILE and
            // TYPE_ETHERNET; any other type, for example a VPN or Bluetooth link, returns UNKNOWN.
            if (activeNetworkInfo.getType() == 1) {
                return OneTrack.NetType.WIFI;
            }
            if (activeNetworkInfo.getType() != 0) {
                if (activeNetworkInfo.getType() == 9) {
                    return OneTrack.NetType.ETHERNET;
                }
                return OneTrack.NetType.UNKNOWN;
            }
            // Subtypes are TelephonyManager network types: for example 13 (LTE) maps to 4G and 20
            // (NR) to 5G. A subtype that is not listed, such as 0 for unknown, leaves the switch
            // and reaches the UNKNOWN return at the end.
            switch (activeNetworkInfo.getSubtype()) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    return OneTrack.NetType.MOBILE_2G;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                    return OneTrack.NetType.MOBILE_3G;
                case 13:
                case 18:
                case 19:
                    return OneTrack.NetType.MOBILE_4G;
                case 20:
                    return OneTrack.NetType.MOBILE_5G;
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 174), e);
        }
        return OneTrack.NetType.UNKNOWN;
    }
}
