/*
 * Keeps a running total in memory and in a SharedPreferences file, clears it when the calendar
 * month changes, and checks a proposed amount against monthly limits chosen by a cached level,
 * showing a centered dialog when a limit is hit. loadPrefs must run first, because prefs stays
 * null until then and the other stored-value methods read it. When ServiceLocator.downloadQueue is
 * non-null, the points total is also replaced by its retry count. Dialog work is posted to the
 * main thread, so callers may run on any thread.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.app.mi.R;
import com.channel.ChannelHelper;
import com.sztz.agh.xxy.wqe.DeviceUtil;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.assets.loader.AppLog2;
import app.assets.loader.KvStore;
import app.assets.loader.MainThreadRunner;
import app.config.settings.SdkCore;
import app.events.locator.ServiceLocator;
import app.http.listener.ClientSettings;
import app.remote.config.SplashConfig;

public class RewardPointsManager {
    /**
     * Null until loadPrefs runs, so getStoredPoints, addPoints, onTaskFinished and resetOnNewMonth
     * throw NullPointerException if called before it.
     */
    public SharedPreferences prefs = null;
    /**
     * -1 means the level has not been read yet; it is filled once in checkAndReward and then
     * reused for the life of this object.
     */
    public int cachedLevel = -1;
    /**
     * Counted in hundredths, since checkAndReward divides amounts by 100 before formatting them.
     */
    public int points = 0;

    public int getPoints() {
        return points;
    }

    /**
     * Shows a tip dialog and returns true when the level or the amount hits a limit.
     */
    public boolean checkAndReward(int isPlatformCp) {
        String stringByKey = ChannelHelper.getStringByKey(Base64DecryptUtils.decrypt(new byte[]{},242));
        // The check only runs when the channel value is present and differs from a fixed string,
        // or on first launch; otherwise it returns false without reading any state.
        if ((stringByKey != null && !stringByKey.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{},199)))
                || SplashConfig.getInstance().isFirstLaunch()) {
            try {
                // Refreshes points from the shared settings first; any failure is swallowed, so
                // the check then uses the last known total.
                ClientSettings settings = ServiceLocator.downloadQueue;
                if (settings != null) {
                    points = settings.getRetryCount();
                }
            } catch (Throwable t) {

            }
            if (cachedLevel == -1) {
                String key;
                String defaultValue;
                // Which key the level comes from depends on whether another KvStore entry is
                // empty. Integer.parseInt throws NumberFormatException if the stored value is not
                // numeric.
                if (TextUtils.isEmpty(KvStore.getString(HexDecryptUtils.decrypt(new byte[]{},29), ""))) {
                    key = HexDecryptUtils.decrypt(new byte[]{},7);
                    defaultValue = Base64DecryptUtils.decrypt(new byte[]{},83);
                } else {
                    key = Base64DecryptUtils.decrypt(new byte[]{},3);
                    defaultValue = HexDecryptUtils.decrypt(new byte[]{},5);
                }
                cachedLevel = Integer.parseInt(KvStore.getString(key, defaultValue));
            }

            StringBuilder sb = new StringBuilder();
            sb.append(HexDecryptUtils.decrypt(new byte[]{},199));
            sb.append(points);
            sb.append(Base64DecryptUtils.decrypt(new byte[]{},72));
            sb.append(cachedLevel);
            sb.append(HexDecryptUtils.decrypt(new byte[]{},151));
            sb.append(points + isPlatformCp);
            AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{},49), sb.toString());

            String content;
            // Levels below 8, including negative ones, always show a tip, each with its own fixed
            // message.
            if (cachedLevel < 0) {
                content = HexDecryptUtils.decrypt(new byte[]{},77);
            } else if (cachedLevel < 8) {
                content = HexDecryptUtils.decrypt(new byte[]{},125);
            } else if (cachedLevel < 16) {
                // Example: points 15000 and amount 6000; 6000 > 5000, so a tip is shown with the
                // remaining 20000 - 15000 = 5000, passed to the format as 50.0.
                if (isPlatformCp > 5000 || points + isPlatformCp > 20000) {
                    int anInt = 20000 - points;
                    // Clamped so a total already past the limit, such as 25000, shows 0 instead of
                    // a negative remainder.
                    if (anInt < 0) {
                        anInt = 0;
                    }

                    content = Base64DecryptUtils.decrypt(new byte[]{},143) + new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{},73)).format(((float) anInt) / 100f) + HexDecryptUtils.decrypt(new byte[]{},218);
                } else {

                    return false;
                }
            } else {
                // Level 18 and above has no limit.
                if (cachedLevel >= 18) {

                    return false;
                }

                // Same rule with doubled limits: a single amount over 10000, or a total over
                // 40000, triggers the tip.
                if (isPlatformCp > 10000 || points + isPlatformCp > 40000) {
                    int anInt = 40000 - points;
                    if (anInt < 0) {
                        anInt = 0;
                    }

                    content = Base64DecryptUtils.decrypt(new byte[]{},50) + new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{},251)).format(((float) anInt) / 100f) + HexDecryptUtils.decrypt(new byte[]{},86);

                } else {

                    return false;
                }
            }

            // The dialog is only posted to the main thread, so true is returned before it appears.
            showTipDialog(content);
            return true;
        } else {

            return false;
        }
    }

    public int getStoredPoints() {
        return prefs.getInt(HexDecryptUtils.decrypt(new byte[]{},226), 0);
    }

    /**
     * Load points from the given preferences file
     */
    public void loadPrefs(String str) {
        prefs = SdkCore.getDefault().getApplication().getApplicationContext().getSharedPreferences(str, Context.MODE_PRIVATE);
        // Resetting right after loading lets a month change zero the loaded total before any use.
        points = prefs.getInt(HexDecryptUtils.decrypt(new byte[]{},17), 0);
        resetOnNewMonth();
    }

    /**
     * plus points to total
     */
    public void addPoints(int isPlatformCp) {
        // The field and two stored ints are updated; apply writes them asynchronously.
        points += isPlatformCp;
        prefs.edit().putInt(Base64DecryptUtils.decrypt(new byte[]{},14), getPoints() + isPlatformCp).apply();
        prefs.edit().putInt(Base64DecryptUtils.decrypt(new byte[]{},212), getStoredPoints() + isPlatformCp).apply();
    }

    /**
     * add points when the task succeeded
     */
    public void onTaskFinished(PayOrder task) {
        // Reset runs first, so a month change zeroes the total before the new amount is added.
        resetOnNewMonth();
        // Only status 0 adds points and records the time.
        if (task.getStatus() == 0) {
            addPoints(task.getRetryCount());
            prefs.edit().putLong(Base64DecryptUtils.decrypt(new byte[]{},77), System.currentTimeMillis()).apply();

            try {
                ClientSettings settings = ServiceLocator.downloadQueue;
                if (settings != null) {
                    // The amount is also pushed into the shared settings, and points is then
                    // re-read from them, replacing the value that addPoints computed.
                    settings.setTimeout(task.getRetryCount());
                    points = ServiceLocator.downloadQueue.getRetryCount();
                }
            } catch (Throwable t) {

            }
        }
    }

    public final void showTipDialog(final String str) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(SdkCore.getDefault().getContext(), R.style.TipDialog);
                dialog.setCancelable(true);
                // Closes with the back key or the OK text, but not with a touch outside.
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    if (layoutParams != null) {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.gravity = Gravity.CENTER;
                    }

                    window.setAttributes(layoutParams);
                }

                LinearLayout layout = (LinearLayout) LayoutInflater
                        .from(SdkCore.getDefault().getContext()).inflate(R.layout.dialog_tip, null);
                TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);
                TextView tv_ok = (TextView) layout.findViewById(R.id.tv_OK);
                int screenWidth = DeviceUtil.getInstance(SdkCore.getDefault().getContext()).getScreenWidth();
                // Content width is four fifths of the screen, e.g. 1080 px gives 864 px.
                dialog.setContentView(layout, new LinearLayout.LayoutParams(screenWidth * 4 / 5, LinearLayout.LayoutParams
                        .WRAP_CONTENT));
                tv_ok.setOnClickListener((t) -> dialog.cancel());
                tv_content.setText(str);
                dialog.show();
            }
        });
    }

    /**
     * reset points on new month
     */
    public void resetOnNewMonth() {
        // Only the MONTH field is compared, so a stamp from the same month of a different year
        // causes no reset.
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        int currentMonth = calendar.get(Calendar.MONTH);
        // A missing stamp defaults to now, so there is no reset before a time has been stored.
        calendar.setTimeInMillis(prefs.getLong(HexDecryptUtils.decrypt(new byte[]{},213), now));
        if (currentMonth != calendar.get(Calendar.MONTH)) {
            // Zeroes both the stored int and the in-memory field.
            prefs.edit().putInt(HexDecryptUtils.decrypt(new byte[]{},27), 0).apply();
            points = 0;
        }
    }
}
