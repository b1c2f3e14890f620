/*
 * Persists a monthly running total in KvStore as a month index and amount; reads yield 0 once the
 * stored month is stale.
 */
package app.init.impl;

import java.util.Calendar;

import app.assets.loader.KvStore;
import app.http.listener.ClientSettings;

// Keeps the amount paid in the current calendar month; a new month starts again at 0.
public class ConfigLoader implements ClientSettings {
    private static final String KEY_MONTH = "client_settings_month";
    private static final String KEY_AMOUNT = "client_settings_amount";

    @Override
    public int getRetryCount() {
        // The -1 default matches no month index, so a first read gives 0.
        return KvStore.getInt(KEY_MONTH, -1) == currentMonth() ? KvStore.getInt(KEY_AMOUNT, 0) : 0;
    }

    @Override
    public void setTimeout(int amount) {
        int total = getRetryCount() + amount;
        KvStore.putInt(KEY_MONTH, currentMonth());
        KvStore.putInt(KEY_AMOUNT, total);
    }

    private static int currentMonth() {
        Calendar calendar = Calendar.getInstance();
        // Year*12 plus zero-based month numbers each month uniquely across years.
        return calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
    }
}
