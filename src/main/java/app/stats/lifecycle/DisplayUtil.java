package app.stats.lifecycle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.assets.loader.KvStore;

public class DisplayUtil {
    public long todayDuration;      // 当天显示时长（秒）
    public long lastResumeTime;     // 上次resume时间（毫秒）
    public long sessionDuration;    // 本次会话时长（秒）
    public long totalDuration;      // 累计显示时长（秒）
    public long recentDuration;     // 最近24小时显示时长（秒）

    public void onAppCreate() {
    }

    public void flushDuration() {
        accumulateDuration();  // 累加当前session时长
    }

    public boolean isToday() {
        String lastDate = KvStore.getString( HexDecryptUtils.decrypt(new byte[]{},36), "");
        return lastDate.equals(formatCurrentDate());
    }
    public void onAppDestroy() {
    }
    public void accumulateDuration() {
        if (lastResumeTime > 0) {
            long currentTime = Utils.getCurrentTimeMillis();
            long duration = (currentTime - lastResumeTime) / 1000;  // 转换为秒

            if (duration > 0) {
                // 累加本次会话时长
                sessionDuration += duration;

                // 累加累计时长
                totalDuration += duration;
                KvStore.putLong(HexDecryptUtils.decrypt(new byte[]{},244), totalDuration);

                // 累加当天时长
                if (isToday()) {
                    todayDuration += duration;
                    KvStore.putLong(HexDecryptUtils.decrypt(new byte[]{},216), todayDuration);
                }

                // 累加最近24小时时长
                if (isWithin24Hours()) {
                    recentDuration += duration;
                    KvStore.putLong( Base64DecryptUtils.decrypt(new byte[]{},218), recentDuration);
                }
            }

            // 更新resume时间为当前时间，为下次累加做准备
            lastResumeTime = Utils.getCurrentTimeMillis();
        }
    }

    public void markResumed() {
        lastResumeTime = Utils.getCurrentTimeMillis();
    }

    public boolean isWithin24Hours(){
        long limit = KvStore.getLong(HexDecryptUtils.decrypt(new byte[]{},76),0);
        long now = System.currentTimeMillis() - limit;
        if (now > 0 && now <= 24 * 60 * 60 * 1000) {
            return true;
        } else {
            return false;
        }
    }

    public final String formatCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat( HexDecryptUtils.decrypt(new byte[]{},59), Locale.CHINA);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

}
