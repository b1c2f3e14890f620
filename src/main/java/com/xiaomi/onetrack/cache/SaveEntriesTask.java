/*
 * Runnable that ConfigManager.saveAsync posts to TaskHandler. When run, it logs the batch if debug
 * logging is on, then writes it through ConfigManager.saveEntries.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class SaveEntriesTask implements Runnable {
    public final ConfigManager manager;
    public final ArrayList entries;

    public SaveEntriesTask(ConfigManager manager, ArrayList entries) {
        this.manager = manager;
        this.entries = entries;
    }

    /**
     * The list is held by reference, so changes the caller makes before this runs are what get
     * written.
     */
    @Override
    public void run() {
        if (Logger2.debug) {
            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 12) + this.entries);
        }
        ConfigManager.saveEntries(this.manager, this.entries);
    }
}
