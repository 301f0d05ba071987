/*
 * Builds and updates one system notification per download from a DownloadInfo's status, size and
 * progress. Builders are cached by download id, so repeated showNotification calls update the same
 * builder, and the notification id is the download's creation time cast to int. The first time a
 * download is seen, its large icon is fetched on a background thread and cached by id. Until that
 * fetch finishes, getLargeIcon falls back to the default icon, so the real icon shows up on a
 * later update. Completion and failure evict the cached bitmap, and completion also attaches an
 * install or open action for the file.
 */
package com.talnobex.qy.download.ext;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.talnobex.qy.download.DownloadService;
import com.talnobex.qy.download.util.DownloadUtils;
import com.talnobex.qy.download.util.IconCacheUtils;
import com.talnobex.qy.download.util.InstallUtils;
import com.talnobex.qy.download.dl.DownloadInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class NotificationHelper {

    public Context context;
    public NotificationManager notificationManager;
    /**
     * Keyed by download id and only ever added to in this class, so a builder lives as long as
     * this helper.
     */
    public Map<String, NotificationCompat.Builder> notificationBuilders = new HashMap<>();
    /**
     * Concurrent because loadIcon's thread writes to it while showNotification reads from the
     * caller's thread.
     */
    public ConcurrentMap<String, Bitmap> bitmapCache = new ConcurrentHashMap<>();

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns the fetched bitmap if loadIcon has finished, otherwise the default icon; null only
     * if either lookup throws.
     */
    private Bitmap getLargeIcon(DownloadInfo info) {

        try {
            Bitmap icon = bitmapCache.get(info.getId());
            if (icon != null) return icon;

            return DownloadUtils.getDefaultIcon(context);

        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Runs one fetch per call on a new thread. An empty icon URL is skipped. If decoding yields
     * null, the put into the ConcurrentHashMap throws and is swallowed, so no entry is made and
     * the default icon stays.
     */
    private void loadIcon(final DownloadInfo info) {
        if (context == null) return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(info.getIcon())) {
                        byte[] data = DownloadUtils.fetchBytes(context, info.getIcon());

                        Bitmap bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(data));
                        bitmapCache.put(info.getId(), bmp);
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    public void showNotification(DownloadInfo info) {
        try {
            //设置不显示
            if (!info.isWithNotify()) return;

            String icon = info.getIcon();
            String title = info.getTitle();
            String name = title;
            if (TextUtils.isEmpty(name)) {
                name = "精彩内容";
            }
            String contentText = "";
            long maxSize = info.getSize();
            long progress = info.getProgress();
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                // Only a download's first call creates a builder and starts the icon fetch; later
                // calls reuse both.
                NotificationCompat.Builder builder = notificationBuilders.get(info.getId());
                if (builder == null) {
                    loadIcon(info);
                    if (Build.VERSION.SDK_INT >= 26) {
                        // API 26 and later require a channel id; this uses "qydl".
                        builder = new NotificationCompat.Builder(context, "qydl");
                    } else {
                        builder = new NotificationCompat.Builder(context);
                    }
                    notificationBuilders.put(info.getId(), builder);
                }
                builder.setLargeIcon(getLargeIcon(info));

                Intent notificationIntent = null;
                PendingIntent pintent = null;
                // Locale.US symbols keep '.' as the decimal separator, so Float.parseFloat works
                // on any device locale. For example, 524288 bytes gives 0.5 MB, formatted ".50"
                // and printed "0.5".
                NumberFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                float pro = Float.parseFloat(df.format((float) info.getProgress() / (1024 * 1024)));
                float tol = Float.parseFloat(df.format((float) info.getSize() / (1024 * 1024)));

                String proText = "" + pro;
                String tolText = "" + tol;
                if (pro < 1 && !String.valueOf(pro).contains("0.")) {
                    proText = "0." + pro;
                }
                if (tol < 1 && !String.valueOf(tol).contains("0.")) {
                    tolText = "0." + tol;
                }
                String total = "总大小:" + tolText + "MB";
                String finish = "已完成:" + proText + "MB,";

                String filePath = info.getPath();
                File dfile = new File(filePath);
                builder.setSmallIcon(android.R.drawable.stat_sys_download);
                // Clears the progress bar and tap action left over from the previous status; the
                // cases below set them again where needed.
                builder.setProgress(0, 0, false).setContentIntent(null);
                // For example, a 3 GB file (3221225472 bytes) shifts to 3145728, which fits in an
                // int.
                int shift = maxSize > Integer.MAX_VALUE ? 10 : 0;
                // Status 1 leaves the notification untouched. Status 2 shows progress, 3 is
                // waiting, 4 offers a "continue" tap, 5 is finished and 6 failed. Any other status
                // falls through with the raw title and empty text.
                switch (info.getStatus()) {
                    case 1:
                        return;
                    case 2:
                        title = "正在下载 " + name;
                        // Sizes are scaled down for files over about 2 GB so the int max and
                        // progress do not overflow.
                        builder.setProgress((int) (maxSize >> shift), (int) (progress >> shift), false);
                        contentText = finish.concat(total);
                        // Tapping sends DownloadService an intent with the download id and type
                        // 101; status 4 sends type 102 the same way.
                        notificationIntent = new Intent(context, DownloadService.class);
                        notificationIntent.putExtra("id", info.getId());
                        notificationIntent.putExtra("type", 101);
                        // The request code is the notification id, so each download keeps its
                        // own PendingIntent and extras.
                        pintent = PendingIntent.getService(context, (int) info.getCreateAt(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        break;
                    case 3:
                        title = "等待下载 " + name;
                        break;
                    case 4:
                        // Status 4 keeps the raw info title rather than the fallback name, so its
                        // title can be empty.
                        notificationIntent = new Intent(context, DownloadService.class);
                        notificationIntent.putExtra("id", info.getId());
                        notificationIntent.putExtra("type", 102);
                        pintent = PendingIntent.getService(context, (int) info.getCreateAt(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        contentText = "继续下载";
                        break;
                    case 5:
                        title = name + " 下载完成";
                        builder.setProgress((int) (maxSize >> shift), (int) (maxSize >> shift), false);
                        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                        if (bitmapCache != null)
                            bitmapCache.remove(info.getId());
                        // Also drops the icon entry held by IconCacheUtils for this URL.
                        if (!TextUtils.isEmpty(icon))
                            IconCacheUtils.remove(IconCacheUtils.getIconCache(context, icon));
                        String fileName = info.getPath();
                        // If the downloaded file is gone, the method returns before notify, so no
                        // completion notice is posted.
                        if (!dfile.exists())
                            return;
                        // An APK with auto-install gets an install action, after first asking for
                        // install permission on API 26 and later if it is not granted. An APK
                        // without auto-install breaks with no intent, so its notice has no tap
                        // action. Other files get an open intent, and the notification is
                        // cancelled when none exists.
                        if (DownloadUtils.getApkInfo(context, fileName) != null) {
                            if (info.isAutoInstall()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    if (!context.getPackageManager().canRequestPackageInstalls()) {
                                        InstallUtils.requestInstallPermission(context);
                                    }
                                }
                                notificationIntent = InstallUtils.getInstallIntent(context, dfile);
                            } else {
                                break;
                            }
                        } else {
                            notificationIntent = DownloadUtils.getOpenIntent(context, fileName);
                            if (notificationIntent == null) {
                                notificationManager.cancel((int) info.getCreateAt());
                            }
                        }
                        pintent = PendingIntent.getActivity(context, (int) info.getCreateAt(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        break;
                    case 6:
                        title = name + " 下载失败";
                        if (bitmapCache != null)
                            bitmapCache.remove(info.getId());
                        break;
                }
                // Statuses 3 and 6, and the non-auto-install APK case, leave the intent null and
                // so get no tap action.
                if (notificationIntent != null)
                    builder.setContentIntent(pintent);
                builder.setAutoCancel(true);
                builder.setContentTitle(title).setContentText(contentText);
                // Requests only the default lights, not the default sound or vibration.
                builder.setDefaults(Notification.DEFAULT_LIGHTS);
                Notification notification = builder.getNotification();
                // Uses the same int id as the PendingIntent request codes, so each call replaces
                // this download's earlier notification.
                notificationManager.notify((int) info.getCreateAt(), notification);
            }
        } catch (Exception e) {
            // Any failure prints the stack trace and skips posting the notification.
            e.printStackTrace();
        }
    }
}
