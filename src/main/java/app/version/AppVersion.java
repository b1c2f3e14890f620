/*
 * Reads the installed app's version code and name from PackageManager and caches them in static
 * fields. It compares them with the pair saved through PrefsHelper to tell whether the version
 * changed since it was last saved. reportVersion stores the current pair, and isVersionChanged
 * checks the stored pair against it. Both call loadVersionCode first, because that lookup is the
 * only step here that fills versionName.
 */
package app.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.assets.loader.PrefsHelper;

public class AppVersion {

    static {
        Base64DecryptUtils.decrypt(new byte[] {
        }, 253);
    }

    /**
     * In this class only a successful loadVersionCode assigns it, so read it after that call.
     */
    public static String versionName = "";
    /**
     * -1 marks not loaded or failed lookup; loadVersionCode queries again whenever it sees -1.
     */
    public static long versionCode = -1;

    public static void reportVersion(Context context) {
        // Loading first also fills versionName, which the second write below stores.
        long version = loadVersionCode(context);
        PrefsHelper.putLongValue(Base64DecryptUtils.decrypt(new byte[] {
        }, 15), "", version);
        PrefsHelper.putStringValue(HexDecryptUtils.decrypt(new byte[] {
        }, 103), "", versionName);
    }

    // True unless both stored values exist and match the installed version code and name.
    public static boolean isVersionChanged(Context context) {
        // Both stored keys must exist; if either is missing the method falls through and reports a
        // change.
        if (PrefsHelper.containsKey(HexDecryptUtils.decrypt(new byte[] {
        }, 189), "")
                && PrefsHelper.containsKey(Base64DecryptUtils.decrypt(new byte[] {
        }, 86), "")) {
            // Refreshes the cache so versionName holds the installed name before the comparison.
            long version = loadVersionCode(context);
            long lastCode = PrefsHelper.getLongValue(Base64DecryptUtils.decrypt(new byte[] {
            }, 219), "", -1);
            String lastName = PrefsHelper.getStringValue(HexDecryptUtils.decrypt(new byte[] {
            }, 103), "", "");
            // A mismatch in either value counts: stored 41 against installed 42 gives true, and
            // equal codes with different names also give true.
            return version != lastCode || !versionName.equals(lastName);
        }
        return true;
    }

    /**
     * Queries PackageManager only while the cached code is -1, then returns the cached code on
     * later calls.
     */
    public static long loadVersionCode(Context context) {
        if (versionCode == -1) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                // API 28 and later give the full long code through getLongVersionCode; older
                // releases offer only the int field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = info.getLongVersionCode();
                } else {
                    versionCode = info.versionCode;
                }
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // Keeps the -1 marker so a later call tries the lookup again; versionName is left
                // unchanged.
                versionCode = -1;
            }
        }
        return versionCode;
    }
}
