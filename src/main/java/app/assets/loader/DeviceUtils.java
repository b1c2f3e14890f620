/*
 * Gathers device and app facts for callers: the active network's type or subtype name, manifest
 * meta-data values, resource identifiers looked up by name, and tablet detection. It also sets
 * immersive window flags and provides a decimal division helper. Lookups that can fail catch the
 * exception and return "" or 0 instead of throwing. ChannelReader2 reads its keys through
 * getMetaData, and getDefaultResourceId is a fixed-name shortcut over getResourceId.
 */
package app.assets.loader;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.math.BigDecimal;

public final class DeviceUtils {
    /**
     * The result is "" for a null context, and also when there is no active network or it is
     * neither connected nor connecting.
     */
    public static String getNetworkType(Context context) {
        String subtypeName;
        String networkType = "";
        if (context != null) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 163))).getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
                return "";
            }
            // The lower-cased type name is compared with one decrypted string, and a match gives a
            // single fixed result. Any other type starts from a second fixed string, which the
            // subtype switch then replaces.
            if (activeNetworkInfo.getTypeName().toLowerCase().equals(HexDecryptUtils.decrypt(new byte[]{}, 20))) {
                networkType = HexDecryptUtils.decrypt(new byte[]{}, 114);
            } else {
                networkType = HexDecryptUtils.decrypt(new byte[]{}, 127);
                // getSubtype returns a TelephonyManager network-type code, and each listed code
                // maps to its own decrypted name.
                switch (activeNetworkInfo.getSubtype()) {
                    case 3:
                        subtypeName = HexDecryptUtils.decrypt(new byte[]{}, 110);
                        break;
                    case 5:
                        subtypeName = HexDecryptUtils.decrypt(new byte[]{}, 13);
                        break;
                    case 6:
                        subtypeName = HexDecryptUtils.decrypt(new byte[]{}, 52);
                        break;
                    case 7:
                        subtypeName = Base64DecryptUtils.decrypt(new byte[]{}, 201);
                        break;
                    case 8:
                        subtypeName = Base64DecryptUtils.decrypt(new byte[]{}, 168);
                        break;
                    case 9:
                        subtypeName = HexDecryptUtils.decrypt(new byte[]{}, 128);
                        break;
                    case 10:
                        subtypeName = HexDecryptUtils.decrypt(new byte[]{}, 148);
                        break;
                    case 12:
                        subtypeName = Base64DecryptUtils.decrypt(new byte[]{}, 54);
                        break;
                    case 13:
                        subtypeName = Base64DecryptUtils.decrypt(new byte[]{}, 7);
                        break;
                    case 14:
                        subtypeName = Base64DecryptUtils.decrypt(new byte[]{}, 246);
                        break;
                    case 15:
                        subtypeName = Base64DecryptUtils.decrypt(new byte[]{}, 20);
                        break;
                    // Any subtype without a case, including 0 (NETWORK_TYPE_UNKNOWN), keeps the
                    // generic string set just before the switch.
                    default:
                        subtypeName = networkType;
                        break;
                }
                networkType = subtypeName;
            }
        }
        return networkType;
    }

    public static void setImmersiveMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            // The value is a set of View SYSTEM_UI_FLAG bits applied to the decor view. On
            // versions below API 19 the method does nothing.
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public static String getMetaData(Context context, String key) {
        String value;
        try {
            // 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled in.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            // Any value type becomes text through concatenation with "", so an integer meta-data
            // value of 100 becomes "100". If the metaData bundle is null, the call throws, the
            // exception is caught, and the method returns "".
            if (applicationInfo.metaData.get(key) != null) {
                value = "" + applicationInfo.metaData.get(key);
            } else {
                value = "";
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The result is 0 for a null context or an unknown package, and also when getIdentifier finds
     * no match, since getIdentifier itself returns 0 then.
     */
    public static int getResourceId(Context context, String name, String defType) {
        if (context == null) {
            return 0;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getResourcesForApplication(context.getPackageName()).getIdentifier(name, defType, context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean isTablet(Context context) {
        // 15 is Configuration.SCREENLAYOUT_SIZE_MASK, and size classes 3 and 4 (large and xlarge)
        // count as tablets.
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static int getDefaultResourceId(Context context) {
        if (context != null) {
            return getResourceId(context, HexDecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 248));
        }
        return 0;
    }

    /**
     * Both operands go through Double.toString, so BigDecimal sees the short decimal form. For
     * example, 1.0 divided by 3.0 with scale 2 gives 0.33, and 2.0 divided by 3.0 gives 0.67. A
     * zero divisor throws ArithmeticException.
     */
    public static double divide(double dividend, double divisor, int scale) {
        return new BigDecimal(Double.toString(dividend)).divide(new BigDecimal(Double.toString(divisor)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
