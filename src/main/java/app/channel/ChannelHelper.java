/*
 * Works out the app's distribution channel by trying three sources: the Hume SDK, Kuaishou's
 * TurboHelper, and the channel block stored in the APK file. A single instance is reached through
 * get(). getChannel caches the final value in channel, while each source also stores the full
 * value it accepted in rawChannel, which getCachedChannel returns. Every source catches its own
 * exceptions and returns an empty string, a marker or the value read so far. A single numeric "_N"
 * suffix is stripped, so "abc_12" becomes "abc".
 */
package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bytedance.ads.convert.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.leon.channel.reader.ChannelReader;

import java.io.File;

import app.assets.loader.AppLog2;
import app.util.singleton.Singleton;

public class ChannelHelper extends Singleton
{
    /**
     * Null until getChannel first runs and never null afterwards, because an empty result is
     * stored as "".
     */
    public String channel;
    /**
     * Full value from the last source that accepted one, including any suffix; markers and
     * overlong values never reach it.
     */
    public String rawChannel;
    
    public ChannelHelper() {
        this.channel = null;
        this.rawChannel = null;
    }
    
    public static ChannelHelper get() {
        return (ChannelHelper)Singleton.getInstance(ChannelHelper.class);
    }
    
    /**
     * Returns ApplicationInfo.sourceDir, or null if the info is missing or the lookup throws.
     */
    public static String getApkPath(final Context context) {
        try {
            final ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            return applicationInfo.sourceDir;
        }
        catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }
    
    /**
     * Returns "" when the APK path is unknown; otherwise returns whatever readChannelFile reads
     * from that file.
     */
    public final String getChannelFromApk(final Context context) {
        final String apkPath = getApkPath(context);
        if (apkPath != null) {
            return this.readChannelFile(new File(apkPath));
        }
        return "";
    }
    
    // Tries the Hume, Kuaishou and APK channel sources in turn and caches the first non-empty result.
    public String getChannel(final Context context) {
        // The sources run only on the first call; later calls return the cached value and ignore
        // their context. Example: Hume gives "" and Kuaishou gives "vivo_3", so the result is
        // "vivo".
        if (this.channel == null) {
            this.channel = this.getChannelFromHume(context);
            AppLog2.logDebug("", "csj_channel: " + this.channel);
            if (TextUtils.isEmpty((CharSequence)this.channel)) {
                this.channel = this.getChannelFromKuaishou(context);
            }
            AppLog2.logDebug("", "kuaishou_channel: " + this.channel);
            if (TextUtils.isEmpty((CharSequence)this.channel)) {
                this.channel = this.getChannelFromApk(context);
            }
            AppLog2.logDebug("", "gdt_channel: " + this.channel);
            // The literal text "null" from any source counts as no channel.
            if (!TextUtils.isEmpty((CharSequence)this.channel) && "null".equals(this.channel)) {
                this.channel = "";
            }
            if (TextUtils.isEmpty((CharSequence)this.channel)) {
                this.channel = "";
            }
        }
        // Logged on every call, including calls that are served from the cache.
        AppLog2.logDebug("", "channel: " + this.channel);
        return this.channel;
    }
    
    public final String getChannelFromHume(final Context context) {
        String result = "";
        if (context != null) {
            try {
                // result tracks the value read so far, so the outer catch returns it rather than
                // "".
                final String humeChannel = result = HumeSDK.getChannel(context);
                if (TextUtils.isEmpty((CharSequence)humeChannel)) {
                    return "";
                }
                if (humeChannel.length() <= 0) {
                    return humeChannel;
                }
                result = humeChannel;
                // Values longer than 30 characters give "error_csj". getChannel sees this as
                // non-empty and skips the later sources, and rawChannel is left unchanged.
                if (humeChannel.length() > 30) {
                    return "error_csj";
                }
                this.rawChannel = humeChannel;
                result = humeChannel;
                // A numeric suffix after "_" is dropped.
                if (humeChannel.contains("_")) {
                    final String[] split = humeChannel.split("_");
                    result = humeChannel;
                    // Only a single underscore qualifies: "a_b_1" is returned whole, and "abc_"
                    // splits into one part because the trailing empty part is dropped.
                    if (split.length != 2) {
                        return result;
                    }
                    try {
                        // A suffix that is not a number, or that is too large for an int, such as
                        // "abc_99999999999", makes parseInt throw, so the whole value is kept.
                        Integer.parseInt(split[1]);
                        result = humeChannel.split("_")[0];
                    }
                    catch (Exception ex) {
                        return humeChannel;
                    }
                }
            }
            catch (Throwable t) {
                t.printStackTrace();
                return result;
            }
        }
        return result;
    }
    
    /**
     * Follows the same rules as getChannelFromHume, with "error_kuaishou" as the marker for values
     * over 30 characters.
     */
    public final String getChannelFromKuaishou(final Context context) {
        String result = "";
        if (context != null) {
            try {
                final String channel = TurboHelper.getChannel(context);
                if (TextUtils.isEmpty((CharSequence)channel)) {
                    return "";
                }
                result = channel;
                if (channel.length() > 0) {
                    result = channel;
                    if (channel.length() > 30) {
                        return "error_kuaishou";
                    }
                    this.rawChannel = channel;
                    result = channel;
                    // A numeric suffix after "_" is dropped.
                    if (channel.contains("_")) {
                        final String[] split = channel.split("_");
                        result = channel;
                        if (split.length != 2) {
                            return result;
                        }
                        try {
                            Integer.parseInt(split[1]);
                            result = channel.split("_")[0];
                        }
                        catch (Throwable t) {
                            t.printStackTrace();
                            return channel;
                        }
                    }
                }
            }
            catch (Throwable e) {
                e.printStackTrace();
                return result;
            }
        }
        return result;
    }
    
    /**
     * If getChannel has already run without any source storing a raw value, the cached channel
     * skips the sources and rawChannel becomes "".
     */
    public String getCachedChannel(final Context context) {
        if (this.rawChannel == null) {
            this.getChannel(context);
            if (TextUtils.isEmpty((CharSequence)this.rawChannel)) {
                this.rawChannel = "";
            }
        }
        return this.rawChannel;
    }
    
    /**
     * Asks ChannelReader for the V2 channel first and tries V1 only when V2 returns null.
     */
    public final String readChannelFile(final File file) {
        final String result = "";
        String channelByV2;
        try {
            channelByV2 = ChannelReader.getChannelByV2(file);
        }
        catch (Throwable t) {
            t.printStackTrace();
            return result;
        }
        try {
            if (channelByV2 == null) {
                channelByV2 = ChannelReader.getChannelByV1(file);
            }
            if (TextUtils.isEmpty((CharSequence)channelByV2)) {
                return "";
            }
            // The limit here is 10 characters rather than 30, and an overlong value gives ""
            // instead of a marker, so getChannel ends up with "".
            if (channelByV2.length() >= 10) {
                return result;
            }
            this.rawChannel = channelByV2;
            // A numeric suffix after "_" is dropped.
            if (channelByV2.contains("_")) {
                final String[] split = channelByV2.split("_");
                if (split.length == 2) {
                    try {
                        Integer.parseInt(split[1]);
                        return channelByV2.split("_")[0];
                    }
                    catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
            return channelByV2;
        }
        catch (Throwable e) {
            // If V1 throws, channelByV2 is still null and null is returned; getChannel turns that
            // into "".
            e.printStackTrace();
            return channelByV2;
        }
    }
}
