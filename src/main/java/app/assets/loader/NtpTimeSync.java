/*
 * Keeps an NTP-corrected clock. syncTime queries the hosts on a TaskExecutor task and, on success,
 * stores the corrected wall time together with elapsedRealtime taken at that moment.
 * getCurrentDate extrapolates from that pair using the monotonic clock. Until a sync succeeds,
 * elapsedBase stays 0 and getCurrentDate falls back to the device clock.
 */
package app.assets.loader;

import android.os.SystemClock;

import app.task.TaskExecutor;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.sztz.agh.xxy.wqe.SntpClient;

import java.util.Date;

public class NtpTimeSync {
    public static NtpTimeSync instance;
    public static String TAG = "DNTimeUtils";

    /**
     * Hosts are tried in array order, so an empty array ends syncTime without a sync.
     */
    public String[] ntpHosts = {};
    public long elapsedBase;
    public long ntpTime;
    public boolean synced = false;

    public void syncTime() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SntpClient client = new SntpClient();
                // the first host that answers within the timeout wins
                for (String host : NtpTimeSync.this.ntpHosts) {
                    if (client.requestTime(host, 30000)) {
                        // This value only feeds the debug log: elapsedRealtime plus the NTP time
                        // minus its reference, converted to seconds.
                        long ntpSeconds = ((SystemClock.elapsedRealtime() + client.getNtpTime()) - client.getNtpTimeReference()) / 1000;
                        AppLog2.logDebug(NtpTimeSync.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 90) + ntpSeconds);
                        NtpTimeSync.this.elapsedBase = SystemClock.elapsedRealtime();
                        // The stored time is the device's wall clock plus the offset SntpClient
                        // measured, paired with the elapsedBase read just before it.
                        NtpTimeSync.this.ntpTime = System.currentTimeMillis() + client.getClockOffset();
                        NtpTimeSync.this.synced = true;
                        return;
                    }
                }
            }
        });
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * The instance is created on the first call and reused after that.
     */
    public static NtpTimeSync getInstance() {
        if (instance == null) {
            instance = new NtpTimeSync();
        }
        return instance;
    }

    public Date getCurrentDate() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // For example, if ntpTime is 1,000,000 ms, elapsedBase is 50,000 and elapsedRealtime is
        // now 53,000, the result is 1,003,000 ms. In the fallback branch the two elapsedRealtime
        // reads almost cancel out, giving about System.currentTimeMillis().
        return this.elapsedBase == 0 ? new Date((System.currentTimeMillis() - SystemClock.elapsedRealtime()) + elapsedRealtime) : new Date((ntpTime + elapsedRealtime) - this.elapsedBase);
    }
}
