package com.download.receiver;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import java.io.File;

import app.assets.loader.AppLog2;
import app.notification.NotificationHelper;

/**
 * Tap on a download notification: once the download is done, its app is handed to the installer.
 */
public class DownloadActionReceiver extends BroadcastReceiver {
    private static final String TAG = "DownloadActionReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras are the progress, the notification id and the tag (the download's URL) under hidden
        // keys: the tag is the one text among them.
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            Object tag = extras.get(key);
            File file = tag instanceof String ? NotificationHelper.getInstance(context).getDownloadFile((String) tag) : null;
            if (file != null && file.exists()) {
                install(context, file);
            }
        }
    }

    private static void install(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".download", file);
        Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(install);
        } catch (ActivityNotFoundException e) {
            AppLog2.logError(TAG, "no installer for " + file, e);
        }
    }
}
