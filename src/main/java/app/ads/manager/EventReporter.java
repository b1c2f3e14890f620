/*
 * Counts named events and sends threshold-based reports through dispatch, which forwards each name
 * to the analytics EventReporter and to EventTracker. recordEvent feeds three trackers: the
 * counters checked by reportStatus, a window of up to nine timestamps, and the 16-slot ring it
 * shares with recordHit under a lock on slots. Once suspectCount reaches 6, recordEvent calls
 * reportFinish and clears the ring. reportRateLimited separately reports an error after more than
 * 100 calls in one 60000-unit window. Names rejected by isNotBlocked skip the ring and the burst
 * counter.
 */
package app.ads.manager;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talmetec.EventTracker;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.assets.loader.AppLog2;
import app.util.singleton.Singleton;

public class EventReporter extends Singleton {
    public static final EventReporter INSTANCE = new EventReporter();
    public static EventReporter getInstance() {
        return INSTANCE;
    }
    // Ring of the last 16 outcomes: 2 marks a recorded event, 1 a hit.
    public final int[] slots = new int[16];
    public int slotIndex = 0;
    /**
     * Raised when recordEvent writes 2 over a slot not holding 2, lowered when recordHit
     * overwrites a 2.
     */
    public int suspectCount = 0;
    public int burstCount = 0;
    public long windowStart = 0;
    public ArrayList<Long> timestamps = new ArrayList<>();
    public int callCount = 0;
    public int matchCount = 0;
    public final void reportError() {
        report(Base64DecryptUtils.decrypt(new byte[]{}, 193));
        AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 208));
    }
    public final void reportFinish() {
        report(HexDecryptUtils.decrypt(new byte[]{}, 184));
        AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 199));
    }
    public void recordEvent(String eventName) {
        // Counted before the isNotBlocked check, so every call counts; eventName must not be null,
        // since equals is called on it.
        callCount++;
        if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 139))) {
            matchCount++;
        }
        // Keeps up to 9 timestamps; a full set inside 180 units is reported once and cleared.
        if (timestamps.size() >= 9) {
            if (timestamps.size() == 9) {
                long first = timestamps.get(0);
                // Example: with the oldest of nine stamps at 1000 and now at 1150, 150 <= 180, so
                // the list is cleared and reported; at now 1200 the oldest is dropped instead and
                // the current time appended, keeping nine.
                if (Utils.now() - first <= 180) {
                    timestamps.clear();
                    report(Base64DecryptUtils.decrypt(new byte[]{}, 117));
                } else {
                    timestamps.remove(0);
                    timestamps.add(Utils.now());
                }
            }
        } else {
            timestamps.add(Utils.now());
        }
        // callCount and matchCount are never reset here, so each milestone in reportStatus fires
        // once.
        reportStatus();
        if (isNotBlocked(eventName)) {
            synchronized (slots) {
                AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 15) + slotIndex + HexDecryptUtils.decrypt(new byte[]{}, 28) + suspectCount);
                // Example: from a zeroed ring, six recordEvent calls each write 2 into a fresh
                // slot, raising suspectCount to 6 and triggering reportFinish. Hits in between
                // write 1 into fresh slots and change nothing; only after the index wraps past 16
                // does a write meet an earlier value.
                int nextSlot = slotIndex % 16;
                if (slots[nextSlot] != 2) {
                    suspectCount++;
                }
                slots[slotIndex % 16] = 2;
                slotIndex++;
                AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 66) + slotIndex + HexDecryptUtils.decrypt(new byte[]{}, 238) + suspectCount);
                if (suspectCount >= 6) {
                    reportFinish();
                    slotIndex = 0;
                    suspectCount = 0;
                    // Copying in a zero array clears the ring in place, keeping the same final
                    // array object both methods lock on.
                    System.arraycopy(new int[16], 0, slots, 0, 16);
                }
            }
        }
    }
    public void recordHit(final String eventName) {
        if (isNotBlocked(eventName)) {
            synchronized (slots) {
                AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{99, 66, 57, 120, 71, 71, 119, 68, 99, 83, 74, 75, 74, 86, 74, 121, 85, 110, 73, 82, 102, 82, 82, 51, 72, 70, 48, 122, 86, 119, 82, 115, 65, 51, 81, 51, 87, 67, 49, 68, 78, 48, 82, 107, 87, 88, 107, 61, 10}, 29) + slotIndex + Base64DecryptUtils.decrypt(new byte[]{}, 219) + suspectCount);
                // A hit lowers suspectCount only when it overwrites a slot an earlier recordEvent
                // set to 2, which needs the index to have wrapped.
                int nextSlot = slotIndex % 16;
                if (slots[nextSlot] == 2) {
                    suspectCount--;
                }
                slots[slotIndex % 16] = 1;
                slotIndex++;
            }
        }
    }
    public void reportRateLimited(final String eventName) {
        if (isNotBlocked(eventName)) {
            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 35) + burstCount + HexDecryptUtils.decrypt(new byte[]{}, 204) + windowStart);
            long elapsed = Utils.now() - windowStart;
            // A negative difference, where now is earlier than windowStart, also restarts the
            // window.
            if (elapsed > 60000 || elapsed < 0) {
                windowStart = Utils.now();
                burstCount = 0;
            }
            burstCount++;
            // Example: the 101st call inside one window makes burstCount 101, which reports an
            // error and restarts the window at 0.
            if (burstCount > 100) {
                windowStart = Utils.now();
                burstCount = 0;
                reportError();
            }
        }
    }
    public void sendInit(Map<String, String> map) {
        dispatch(Base64DecryptUtils.decrypt(new byte[]{}, 92), map);
        AppLog2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 91), Base64DecryptUtils.decrypt(new byte[]{}, 172));
    }
    public final boolean isNotBlocked(String name) {
        // Null or empty names count as blocked; otherwise the lowercased name is rejected if it
        // contains any of three fragments.
        if (TextUtils.isEmpty(name)) return false;
        final String lower = name.toLowerCase();
        return !lower.contains(Base64DecryptUtils.decrypt(new byte[]{}, 80)) && !lower.contains(HexDecryptUtils.decrypt(new byte[]{}, 112)) && !lower.contains(Base64DecryptUtils.decrypt(new byte[]{}, 212));
    }
    public void reportStatus() {
        // Counters are matched exactly, so each report fires only on the call that reaches that
        // value; callCount 50 and matchCount 30 are the last milestones.
        switch (callCount) {
            case 20:
                report(HexDecryptUtils.decrypt(new byte[]{}, 134));
                break;
            case 30:
                report(HexDecryptUtils.decrypt(new byte[]{}, 77));
                break;
            case 40:
                report(HexDecryptUtils.decrypt(new byte[]{}, 1));
                break;
            case 50:
                report(Base64DecryptUtils.decrypt(new byte[]{}, 193));
                break;
        }
        switch (matchCount) {
            case 10:
                report(Base64DecryptUtils.decrypt(new byte[]{}, 21));
                break;
            case 20:
                report(Base64DecryptUtils.decrypt(new byte[]{}, 48));
                break;
            case 30:
                report(Base64DecryptUtils.decrypt(new byte[]{}, 42));
                break;
        }
    }
    public void report(final String name) {
        dispatch(name, null);
    }
    public void dispatch(String name, Map<String, String> params) {
        // With params, a copy widened to Map<String, Object> goes to the analytics reporter;
        // without them, only the name is sent.
        if (params != null) {
            app.analytics.event.EventReporter.reportEvent(name, new HashMap<String, Object>(params));
        } else {
            app.analytics.event.EventReporter.reportName(name);
        }
        // Exceptions from EventTracker are swallowed, so they never reach the caller and the
        // analytics call above still stands.
        try {
            Map<String, Object> objectMap = new HashMap<>();
            if (params != null) objectMap.putAll(params);
            EventTracker.logEventObjects(name, objectMap);
        } catch (final Exception ignored) {
        }
    }
}
