/*
 * Shows and updates per-download notifications, each keyed by a caller-supplied tag. show hashes
 * the tag into an int id, records it, and builds either a plain builder or one with a custom
 * RemoteViews layout. It stores both under the tag and posts the notification after cancelling any
 * with the same id. updateProgress and markDownloadDone later look up the builder and view by tag,
 * falling back to the most recently shown ones, then change the progress or text and repost under
 * the stored id. markDownloadDone also keeps the finished File under the tag until cancelByTag
 * removes it.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.download.receiver.DownloadActionReceiver;
import com.ex.kxxfkcjxbt.mi.R;

import java.io.File;
import java.util.HashMap;

public class NotificationHelper {
    public static NotificationHelper instance;

    /**
     * Lazy creation without synchronization: the first context passed is kept for the helper's
     * life, and later contexts are ignored.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    public NotificationHelper(Context context) {
        // Looks up the manager by a service name first and falls back to the typed lookup when
        // that returns null.
        notificationManager = (NotificationManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{},69));
        if (notificationManager == null) { // the service name is a hidden string: "" with the string stand-in
            notificationManager = context.getSystemService(NotificationManager.class);
        }
        this.context = context;
        notificationIds = new HashMap<>(); // 增加对于需要进行取消的通知的副本
        downloadFiles = new HashMap<>();
        builders = new HashMap<>();
        remoteViews = new HashMap<>();
    }

    /**
     * Used as the small icon, the large icon and the custom layout's image for every notification
     * built here.
     */
    public int iconRes = R.drawable.fc4;
    public NotificationManager notificationManager;

    /**
     * Maps each tag to the decimal string of its notification id; cancelByTag, markDownloadDone
     * and updateProgress read it.
     */
    public HashMap<String, String> notificationIds;
    /**
     * Hold the most recently built view, builder and notification; the update methods fall back to
     * them when a tag has no stored builder.
     */
    public RemoteViews remoteView;
    public NotificationCompat.Builder builder;
    public Notification notification;
    public Context context;
    public HashMap<String, File> downloadFiles;
    // each shown notification's builder and custom view, so that its updates go to it and not to a later one
    public HashMap<String, NotificationCompat.Builder> builders;
    public HashMap<String, RemoteViews> remoteViews;

    /*
    style, 2, customView 通知样式 展示进度
           3, 沿用当前的 builder
           其他, 默认 通知样式
    * */
    public void show(String title,String text,String tag,int progress,int style){
        // A null or empty tag shows nothing, since the tag is the key for every later lookup.
        if(TextUtils.isEmpty(tag)){
            return;
        }

        // The same tag always yields the same id, so showing a tag again replaces its earlier
        // notification instead of adding another.
        int notificationId = toNotificationId(tag);
        notificationIds.put(tag, String.valueOf(notificationId));

        if (style == 2) {
            builder = buildCustomNotification(this.context, notificationId, title, text, tag, iconRes, progress);
        } else if (style == 3) {

           } else{
            // Clearing remoteView marks this tag as a plain notification, so later updates use the
            // builder's own progress bar.
            remoteView = null;
            builder = buildNotification(this.context, notificationId, title, text, tag, iconRes, progress);
        }
        builders.put(tag, builder);
        remoteViews.put(tag, remoteView);

        notification = builder.build();

        // Cancelling first makes notify post a fresh notification under this id rather than update
        // one already on screen.
        cancelById(notificationId);
        // 显示通知
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Shift-and-fold hash: each byte is added after shifting left by 4, and any bits at position
     * 28 or above are XORed back in 24 places lower and then cleared. The result therefore stays
     * below 2^28. Example: bytes {0x41, 0x42} give 0x41, then 0x410 + 0x42 = 0x452.
     */
    public long computeHash(byte[] bytes) {
        long hash = 0;
        int i = 0;
        int len = bytes.length;
        while (i < len) {
            hash = (hash << 4) + (bytes[i++] & 0xFF);
            long g = hash & ~0xFFFFFFFL;
            if (g != 0) {
                hash ^= g >> 24;
                hash ^= g;
            }
        }
        return hash;
    }

    public final int toNotificationId(String tag) {
        byte[] bytes = tag.getBytes();
        long hash = computeHash(bytes);
        // The hash is below 2^28, so the cast keeps its value and the id is never negative.
        return (int)hash;
    }

    public void cancelByTag(String tag) {
        if (notificationManager == null) {
            return;
        }
        // Only tags recorded by show have an id here, but the tag's download file is dropped
        // either way.
        String notificationId = notificationIds.get(tag);
        if (!TextUtils.isEmpty(notificationId)) {
            notificationManager.cancel(Integer.parseInt(notificationId));
            notificationIds.remove(tag);
        }
        //移除下载文件
        downloadFiles.remove(tag);
    }

    public void cancelById(int id) {
        if (notificationManager == null) {
            return;
        }
        // 取消通知
        notificationManager.cancel(id);
        notificationIds.remove(String.valueOf(id));
    }

    /**
     * Builds a plain ongoing, low-priority builder whose tap broadcasts to DownloadActionReceiver
     * with the progress, id and tag. Using the id as request code gives each notification its own
     * PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras when an id is reused. On Android
     * O and up it creates a silent minimum-importance channel titled with the title and identified
     * by the id, which the builder then targets.
     */
    public final NotificationCompat.Builder buildNotification(Context context, int id, String title, String content, String tag, int iconRes, int progress) {
        Intent intentReceiver = new Intent(context, DownloadActionReceiver.class);
        intentReceiver.setAction(HexDecryptUtils.decrypt(new byte[]{},108));
        intentReceiver.putExtra(HexDecryptUtils.decrypt(new byte[]{},18), progress);
        intentReceiver.putExtra(HexDecryptUtils.decrypt(new byte[]{},56), id);
        intentReceiver.putExtra(Base64DecryptUtils.decrypt(new byte[]{},222), tag);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intentReceiver, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(id), title, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(content);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,String.valueOf(id))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(iconRes)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconRes))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
        return builder;
    }

    /**
     * Does the same as buildNotification, and also fills a new custom layout with the icon, title
     * and content and sets it as the content view. The layout goes into the remoteView field,
     * which show then records under the tag.
     */
    public final NotificationCompat.Builder buildCustomNotification(Context context, int id, String title, String content, String tag, int iconRes, int progress) {
        remoteView = new RemoteViews(context.getPackageName(), R.layout.notification_style);
        remoteView.setImageViewResource(R.id.knm, iconRes);
        remoteView.setTextViewText(R.id.rkm, title);
        remoteView.setTextViewText(R.id.xfg, content);
        Intent intentReceiver = new Intent(context, DownloadActionReceiver.class);
        intentReceiver.setAction(Base64DecryptUtils.decrypt(new byte[]{},57));
        intentReceiver.putExtra(Base64DecryptUtils.decrypt(new byte[]{},151), progress);
        intentReceiver.putExtra(HexDecryptUtils.decrypt(new byte[]{},133), id);
        intentReceiver.putExtra(HexDecryptUtils.decrypt(new byte[]{},9), tag);
        PendingIntent contentPendingIntent = PendingIntent.getBroadcast(context, id, intentReceiver, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(id), title, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(content);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(iconRes)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(id))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconRes))
                .setContentIntent(contentPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCustomContentView(remoteView)
                .setContent(remoteView)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
        return builder;
    }

    /**
     * 当下载完成后，将通知中的进度条去掉。并更改提示文字
     */
    public void markDownloadDone(File file, String tag) {
        // When the tag has a stored builder, the view comes from the map even if that stored view
        // is null, so plain notifications stay on the builder path.
        NotificationCompat.Builder builder = builders.containsKey(tag) ? builders.get(tag) : this.builder;
        RemoteViews remoteView = builders.containsKey(tag) ? remoteViews.get(tag) : this.remoteView;
        if (notificationManager == null || builder == null) {
            return;
        }
        // With a custom layout the progress bar is hidden and the content text shown; otherwise
        // the builder's text is replaced and a full 100-of-100 bar is set.
        if (remoteView != null) {
            remoteView.setViewVisibility(R.id.yze, View.GONE);
            remoteView.setTextViewText(R.id.rkm, Base64DecryptUtils.decrypt(new byte[]{},11));
            remoteView.setViewVisibility(R.id.xfg, View.VISIBLE);
            remoteView.setProgressBar(R.id.yze, 100, 100, false);
        } else {
            builder.setContentText(Base64DecryptUtils.decrypt(new byte[]{},183));
            builder.setProgress(100, 100, false);
        }

        // Fallback used when the tag has no recorded id; the notification is reposted only if the
        // chosen string is not empty.
        String notificationIdStr = HexDecryptUtils.decrypt(new byte[]{},225);
        if (notificationIds != null && !TextUtils.isEmpty(tag) && notificationIds.containsKey(tag)) {
            notificationIdStr = notificationIds.get(tag);
        }

        if (!TextUtils.isEmpty(notificationIdStr)) {
            notificationManager.notify(Integer.parseInt(notificationIdStr), builder.build());
        }
        //保存文件
        downloadFiles.put(tag, file);
    }

    /**
     * Returns null for a tag that was never marked done or was already cancelled by tag.
     */
    public File getDownloadFile(String tag) {
        return downloadFiles.get(tag);
    }

    /**
     * 下载进度发生变化时，改变进度条的进度
     */
    public void updateProgress(int percent, String tag) {
        NotificationCompat.Builder builder = builders.containsKey(tag) ? builders.get(tag) : this.builder;
        RemoteViews remoteView = builders.containsKey(tag) ? remoteViews.get(tag) : this.remoteView;
        if (notificationManager == null || builder == null) {
            return;
        }
        // With a custom layout the bar shows percent of 100 and the content text is hidden;
        // markDownloadDone later reverses this visibility.
        if (remoteView != null) {
            remoteView.setViewVisibility(R.id.yze, View.VISIBLE);
            remoteView.setViewVisibility(R.id.xfg, View.GONE);
            remoteView.setProgressBar(R.id.yze,100,percent, false);
        } else {
            // For a plain notification, percent 42 sets a 42-of-100 bar and the text to 42 plus a
            // suffix string; at 100 or more the text is replaced by a separate string.
            builder.setContentText(percent + Base64DecryptUtils.decrypt(new byte[]{},61));
            builder.setProgress(100, percent, false);
            if (percent >= 100) {
                builder.setContentText(HexDecryptUtils.decrypt(new byte[]{},150));
            }
        }
        // A missing id means the tag was never shown or was cancelled, so nothing is reposted.
        String notificationIdStr = notificationIds.get(tag);
        if (!TextUtils.isEmpty(notificationIdStr)) {
            notificationManager.notify(Integer.parseInt(notificationIdStr), builder.build());
        }
    }

}
