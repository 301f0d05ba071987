/*
 * Keeps one shared registry of download tasks and hands out a task per requested APK, reusing one
 * that matches by package name or URL. The inner downloadListener is the single callback for every
 * task created here. It forwards each event to the global listeners and to URL-bound listeners,
 * updates or cancels a per-URL progress notification, and passes start and finish events to
 * exposure reporting. Reporting uses the source info recorded when the task was created. A failed
 * task can be parked in pendingTasks while offline, if the retry policy allows it, and is rerun
 * when the network monitor reports a change. Finished APK file names are recorded in private
 * shared preferences, which isTaskEnabled reads back.
 */
package com.talnobex.ixvovo.openadsdk.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.talnobex.ixvovo.openadsdk.download.DownloadListener;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.net.NetworkMonitor;
import com.talnobex.ixvovo.openadsdk.proxy.InsightProxy;
import com.talnobex.ixvovo.openadsdk.report.ExposeManager;
import com.talnobex.ixvovo.openadsdk.util.PackageUtils;
import com.talnobex.ixvovo.openadsdk.util.PendingIntentCompat;
import com.talnobex.ixvovo.openadsdk.util.UrlUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * desc   : 下载任务管理
 */
public class DownloadTaskManager {

    /**
     * Created lazily by getInstance. It is volatile so the double-checked lock there publishes a
     * fully constructed manager to other threads.
     */
    public static volatile DownloadTaskManager instance;

    /**
     * Listeners bound to one download URL. Before each dispatch, first is reduced with
     * getBaseApkUrl and compared with the task's url hash.
     */
    public final Vector<Pair<String, DownloadListener>> listenerPairs = new Vector();
    /**
     * Listeners that receive every task's events. addListener keeps the entries unique.
     */
    public final Vector<DownloadListener> listeners = new Vector();
    /**
     * Every task created by obtainTask. obtainTask searches it for reuse, and findTask searches it
     * when parking a failed task.
     */
    public final List<DownloadTask> tasks = new Vector();
    public SharedPreferences prefs;
    /**
     * Tasks parked by onDownloadTaskError while offline. The set is synchronized so the network
     * callback can copy and clear it as one step.
     */
    public final Set<DownloadTask> pendingTasks = Collections.synchronizedSet(new HashSet());
    /**
     * Time of the last dispatched progress event. It is shared by all tasks, so the 300 ms window
     * is global rather than per download.
     */
    public long lastProgressTime = 0L;
    /**
     * Maps each DownloadAppInfo made in createDownloadInfo to the request info it came from. This
     * is an identity map, so reportEvent finds an entry only for that same object, not for an
     * equal copy.
     */
    private final Map<DownloadAppInfo, AppDownloadInfo> sourceInfos = Collections.synchronizedMap(new IdentityHashMap<DownloadAppInfo, AppDownloadInfo>());
    /**
     * Assigned in the constructor before init is called on it. It decides whether an offline error
     * is parked instead of dispatched.
     */
    public RetryPolicy retryPolicy = null;
    /**
     * Builders are keyed by getBaseApkUrl of the download URL but looked up by the task's url
     * hash. With no entry, that download gets no notification updates, cancels or completion
     * notice.
     */
    public final ConcurrentHashMap<String, Notification.Builder> notificationBuilders = new ConcurrentHashMap<>();
    /**
     * Overwritten by createDownloadInfo for each new task, so it holds the request info of the
     * most recently created task.
     */
    public AppDownloadInfo currentAppInfo;

    /**
     * Each event goes first to the global listeners, then to URL-matched pair listeners, then to
     * notification handling and reportEvent.
     */
    public final DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadCreate(DownloadAppInfo downloadAppInfo) {
            SdkLogger.logDebug("DownloadTaskManager", "onDownloadTaskCreate: " + downloadAppInfo);
            for (DownloadListener listener : listeners) {
                listener.onDownloadCreate(downloadAppInfo);
            }
            for (Pair<String, DownloadListener> pair : listenerPairs) {
                if (matchesPair(downloadAppInfo, pair) && pair.second != null) {
                    ((DownloadListener) pair.second).onDownloadCreate(downloadAppInfo);
                }
            }
            // reportEvent acts only on start and finish events, so this call sends no report.
            DownloadTaskManager.this.reportEvent("downloadCreate", downloadAppInfo, null);
        }

        @Override
        public void onDownloadStart(DownloadAppInfo downloadAppInfo) {
            SdkLogger.logDebug("DownloadTaskManager", "onDownloadStart: " + downloadAppInfo);
            for (DownloadListener listener : listeners) {
                listener.onDownloadStart(downloadAppInfo);
            }
            for (Pair<String, DownloadListener> pair : listenerPairs) {
                if (matchesPair(downloadAppInfo, pair) && pair.second != null) {
                    ((DownloadListener) pair.second).onDownloadStart(downloadAppInfo);
                }
            }
            // Switches the notification to an indeterminate bar. The id is the url hash's
            // hashCode, the same id that later progress posts and cancels use, so they replace or
            // remove this one notification.
            Notification.Builder builder = (Notification.Builder) notificationBuilders.get(downloadAppInfo.getUrlHash());
            if (builder != null) {
                builder.setProgress(0, 0, true);
                DownloadTaskManager.this.showNotification(downloadAppInfo.getUrlHash().hashCode(), builder.build());
            }
            DownloadTaskManager.this.reportEvent("downloadStart", downloadAppInfo, null);
        }

        @Override
        public void onDownloadPause(DownloadAppInfo downloadAppInfo, boolean isBackgroundDownload) {
            SdkLogger.logDebug("DownloadTaskManager", "onDownloadPause: " + isBackgroundDownload);
            for (DownloadListener listener : listeners) {
                listener.onDownloadPause(downloadAppInfo, isBackgroundDownload);
            }
            for (Pair<String, DownloadListener> pair : listenerPairs) {
                if (matchesPair(downloadAppInfo, pair) && pair.second != null) {
                    ((DownloadListener) pair.second).onDownloadPause(downloadAppInfo, isBackgroundDownload);
                }
            }
            DownloadTaskManager.this.reportEvent("downloadPause", downloadAppInfo, null);
        }

        @Override
        public void onDownloadProgress(DownloadAppInfo downloadAppInfo, long downloadedBytes, long totalBytes) {
            long now = System.currentTimeMillis();
            // 进度回调节流：300ms 内只分发一次
            if (now - lastProgressTime >= 300) {
                // The time is updated before dispatch. Events from any task in the next 300 ms are
                // dropped, not queued, so a final progress value right before finish may never
                // reach listeners.
                lastProgressTime = now;
                for (DownloadListener listener : listeners) {
                    listener.onDownloadProgress(downloadAppInfo, downloadedBytes, totalBytes);
                }
                for (Pair<String, DownloadListener> pair : listenerPairs) {
                    if (matchesPair(downloadAppInfo, pair) && pair.second != null) {
                        ((DownloadListener) pair.second).onDownloadProgress(downloadAppInfo, downloadedBytes, totalBytes);
                    }
                }
                Notification.Builder builder = (Notification.Builder) notificationBuilders.get(downloadAppInfo.getUrlHash());
                if (builder != null) {
                    // Gives the percent done, rounded down by long division after multiplying by
                    // 100. For example, 512 of 2048 bytes gives 51200 / 2048 = 25, shown as 25%.
                    int progress = (int) ((downloadedBytes * 100L) / totalBytes);
                    builder.setProgress(100, progress, false)
                           .setContentText("已下载 " + progress + "%");
                    DownloadTaskManager.this.showNotification(downloadAppInfo.getUrlHash().hashCode(), builder.build());
                }
            }
        }

        @Override
        public void onDownloadTaskError(DownloadAppInfo downloadAppInfo, int errorCode, String msg) {
            SdkLogger.logDebug("DownloadTaskManager", "onDownloadError: " + downloadAppInfo + ", code " + errorCode + ", msg = " + msg);
            boolean shouldAddToPending = false;
            // Parks only when offline and the policy accepts the code. With NoRetryPolicy,
            // shouldRetry is false, so every error is dispatched at once.
            if (!NetworkMonitor.getInstance().isNetworkConnected() && retryPolicy.shouldRetry(errorCode)) {
                shouldAddToPending = true;
            }
            if (shouldAddToPending) {
                // 无网络时暂存任务，网络恢复后重新执行
                DownloadTask task = DownloadTaskManager.this.findTask(downloadAppInfo);
                if (task != null) {
                    pendingTasks.add(task);
                }
                return;
            }
            for (DownloadListener listener : listeners) {
                listener.onDownloadTaskError(downloadAppInfo, errorCode, msg);
            }
            for (Pair<String, DownloadListener> pair : listenerPairs) {
                if (matchesPair(downloadAppInfo, pair) && pair.second != null) {
                    ((DownloadListener) pair.second).onDownloadTaskError(downloadAppInfo, errorCode, msg);
                }
            }
            // The notification is removed but its builder stays in the map, so a later start for
            // the same URL posts with it again.
            if (notificationBuilders.get(downloadAppInfo.getUrlHash()) != null) {
                DownloadTaskManager.this.cancelNotification(downloadAppInfo.getUrlHash().hashCode());
            }
            // String.valueOf turns a null msg into the text "null" rather than failing.
            HashMap<String, String> params = new HashMap<>();
            params.put("code", String.valueOf(errorCode));
            params.put("msg", String.valueOf(msg));
            DownloadTaskManager.this.reportEvent("downloadFailed", downloadAppInfo, params);
        }

        @Override
        public void onDownloadFinish(DownloadAppInfo downloadAppInfo, boolean isSelfSkip, long costTime, String filePath) {
            SdkLogger.logDebug("DownloadTaskManager", "onDownloadFinish: " + downloadAppInfo + ", " +
                    "fromCache = " + isSelfSkip + ", elapsed = " + costTime + ", " + filePath);
            for (DownloadListener listener : listeners) {
                listener.onDownloadFinish(downloadAppInfo, isSelfSkip, costTime, filePath);
            }
            for (Pair<String, DownloadListener> pair : listenerPairs) {
                if (matchesPair(downloadAppInfo, pair) && pair.second != null) {
                    ((DownloadListener) pair.second).onDownloadFinish(downloadAppInfo, isSelfSkip, costTime, filePath);
                }
            }
            final Notification.Builder builder = (Notification.Builder) notificationBuilders.get(downloadAppInfo.getUrlHash());
            if (builder != null) {
                // Building the install intent and reposting the notification run on the proxy's
                // thread pool, not on the thread that delivered the finish event.
                InsightProxy.getInstance().getThreadPoolProxy().execute("", new Runnable() {
                    @Override
                    public void run() {
                        Context context = InsightProxy.getApplication();
                        String apkPath = downloadAppInfo.getSavedPath()
                                + File.separator + downloadAppInfo.getApkFileName();
                        Intent intent = PackageUtils.createInstallIntent(context, apkPath);
                        PendingIntent pendingIntent = PendingIntentCompat.getActivityPendingIntent(
                                context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.setProgress(0, 0, false)
                               .setContentText("下载完成")
                               .setAutoCancel(true);
                        // Without a PendingIntent, the notification still shows completion and
                        // auto-cancels, but tapping it opens nothing.
                        if (pendingIntent != null) {
                            builder.setContentIntent(pendingIntent);
                        }
                        DownloadTaskManager.this.showNotification(
                                downloadAppInfo.getUrlHash().hashCode(), builder.build());
                    }
                });
            }
            HashMap<String, String> params = new HashMap<>();
            // HttpDownloadTask fills totalBytes from the "speed" stat before calling here. A
            // positive value is reported under downloadSpeed as is. Only otherwise is a KB per
            // second rate computed; for example, 2,048,000 bytes in 4000 ms gives 2000 KB / 4 s =
            // 500.0.
            long totalBytes = downloadAppInfo.getTotalBytes();
            if (totalBytes > 0L) {
                params.put("downloadSpeed", String.valueOf(totalBytes));
            } else if (downloadAppInfo.getDownloadedBytes() > 0L && costTime > 0L) {
                float speedKBps = ((downloadAppInfo.getDownloadedBytes() * 1.0f) / 1024.0f)
                        / ((costTime * 1.0f) / 1000.0f);
                params.put("downloadSpeed", String.valueOf(speedKBps));
            }
            DownloadTaskManager.this.reportEvent("downloadFinish", downloadAppInfo, params);
        }

        @Override
        public void onDownloadInstallStart(DownloadAppInfo appInfo) {
            for (DownloadListener listener : listeners) {
                listener.onDownloadInstallStart(appInfo);
            }
            for (Pair<String, DownloadListener> pair : listenerPairs) {
                if (matchesPair(appInfo, pair) && pair.second != null) {
                    ((DownloadListener) pair.second).onDownloadInstallStart(appInfo);
                }
            }
            DownloadTaskManager.this.reportEvent("downloadInstallStart", appInfo, null);
        }

        @Override
        public void onDownloadInstalled(DownloadAppInfo appInfo) {
            for (DownloadListener listener : listeners) {
                listener.onDownloadInstalled(appInfo);
            }
            for (Pair<String, DownloadListener> pair : listenerPairs) {
                if (matchesPair(appInfo, pair) && pair.second != null) {
                    ((DownloadListener) pair.second).onDownloadInstalled(appInfo);
                }
            }
            // A successful install removes the download notification. The builder stays stored
            // under its key.
            if (notificationBuilders.get(appInfo.getUrlHash()) != null) {
                DownloadTaskManager.this.cancelNotification(appInfo.getUrlHash().hashCode());
            }
            DownloadTaskManager.this.reportEvent("downloadInstalled", appInfo, null);
        }

        @Override
        public void onDownloadCancel(DownloadAppInfo appInfo) {
            SdkLogger.logDebug("DownloadTaskManager", "onDownloadCancel: " + appInfo);
            for (DownloadListener listener : listeners) {
                listener.onDownloadCancel(appInfo);
            }
            for (Pair<String, DownloadListener> pair : listenerPairs) {
                if (matchesPair(appInfo, pair) && pair.second != null) {
                    ((DownloadListener) pair.second).onDownloadCancel(appInfo);
                }
            }
            if (notificationBuilders.get(appInfo.getUrlHash()) != null) {
                DownloadTaskManager.this.cancelNotification(appInfo.getUrlHash().hashCode());
            }
            DownloadTaskManager.this.reportEvent("downloadCancel", appInfo, null);
        }

        // Returns true only when every part is non-null and getBaseApkUrl of the pair's URL equals
        // the task's url hash.
        private boolean matchesPair(DownloadAppInfo appInfo, Pair<String, DownloadListener> pair) {
            if (appInfo == null || pair == null || pair.first == null || pair.second == null) {
                return false;
            }
            return UrlUtils2.getBaseApkUrl((String) pair.first).equals(appInfo.getUrlHash());
        }
    };

    /**
     * Applies three tests in order and returns true on the first that passes: a non-empty
     * requested package name equal to the task's, an identical download URL, or a base APK URL
     * that contains the task's non-null url hash. A request with an empty package name can
     * therefore still match through either URL test.
     */
    public static boolean matchesDownload(DownloadAppInfo appInfo, AppDownloadInfo downloadInfo) {
        if (appInfo == null || downloadInfo == null) {
            return false;
        }
        String pkg1 = downloadInfo.getPackageName();
        String pkg2 = UrlUtils2.getBaseApkUrl(downloadInfo.getDownloadUrl());
        if (!TextUtils.isEmpty(pkg1) && TextUtils.equals(pkg1, appInfo.getPackageName())) {
            return true;
        }
        if (TextUtils.equals(appInfo.getUrl(), downloadInfo.getDownloadUrl())) {
            return true;
        }
        return !TextUtils.isEmpty(pkg2) && appInfo.getUrlHash() != null && pkg2.contains(appInfo.getUrlHash());
    }

    /**
     * On API 26 and above, it creates the low-importance channel and returns its id; creating an
     * existing id again only updates that channel. Older versions get the same id with no channel.
     */
    private String ensureNotificationChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            String channelId = "ykadinstall";
            String channelName = "下载通知";
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = InsightProxy.getApplication().getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
            return channelId;
        }
        return "ykadinstall";
    }

    private void initRetryPolicy() {
        // This is the only policy assigned here. Its shouldRetry returns false, so
        // onDownloadTaskError never parks a task while it is in place.
        retryPolicy = new NoRetryPolicy();
    }

    private Context getContext() {
        return InsightProxy.getApplication();
    }

    private void initPreferences() {
        if (prefs == null) {
            // Created once, on first call. The constructor calls this before anything reads prefs.
            prefs = InsightProxy.getApplication().getSharedPreferences("YoukuAdDownloadInfo", Context.MODE_PRIVATE);
        }
    }

    /**
     * Order matters: retryPolicy must be assigned before init is called on it, or the call fails
     * on null.
     */
    public DownloadTaskManager() {
        initPreferences();
        initRetryPolicy();
        retryPolicy.init(getContext());
        NetworkMonitor.getInstance().addListener(new NetworkMonitor.NetworkListener() {
            @Override
            public void onNetworkChanged(int networkType) {
                SdkLogger.logDebug("DownloadTaskManager", "onNetworkChanged: networkType = " + networkType);
                // Any network type other than -1 reruns the parked tasks. The set is copied and
                // cleared under its own lock, so a task parked at the same moment is neither lost
                // nor run twice. execute then runs outside the lock, and a task that fails offline
                // again is parked again.
                if (networkType != -1 && !pendingTasks.isEmpty()) {
                    List<DownloadTask> toRun;
                    synchronized (pendingTasks) {
                        toRun = new ArrayList<>(pendingTasks);
                        pendingTasks.clear();
                    }
                    for (DownloadTask task : toRun) {
                        task.execute();
                    }
                }
            }
        });
    }

    /**
     * Double-checked locking: the unlocked read skips locking once the instance exists, and the
     * second check inside the lock stops two threads from both constructing one.
     */
    public static DownloadTaskManager getInstance() {
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Compares with ==, so only the exact DownloadAppInfo object the task holds matches. Returns
     * null for null input or when no task matches.
     */
    private DownloadTask findTask(DownloadAppInfo appInfo) {
        if (appInfo == null) {
            return null;
        }
        for (DownloadTask task : tasks) {
            if (task.getAppInfo() == appInfo) {
                return task;
            }
        }
        return null;
    }

    /**
     * Only the URL is copied into the new info. The request info is also recorded for reportEvent
     * and kept as currentAppInfo.
     */
    private DownloadAppInfo createDownloadInfo(DownloadRequest downloadRequest) {
        DownloadAppInfo info = new DownloadAppInfo();
        AppDownloadInfo source = downloadRequest.getAppDownloadInfo();
        info.setUrl(source.getDownloadUrl());
        currentAppInfo = source;
        sourceInfos.put(info, source);
        return info;
    }

    /**
     * Ignores null, and a listener equal to one already present, so registering the same listener
     * twice leaves one entry.
     */
    public void addListener(DownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 为任务添加下载通知 Builder
     */
    public void addNotification(String url, String appName, Bitmap iconBitmap) {
        // Only stores a builder; nothing is shown until onDownloadStart finds it. Skipped for an
        // empty URL or when canPostNotifications is false.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!canPostNotifications()) {
            SdkLogger.logDebug("DownloadTaskManager", "skip download notification: notification permission not granted");
            return;
        }
        addNotificationCore(url, appName, iconBitmap);
    }

    @SuppressWarnings("deprecation")
    private void addNotificationCore(String url, String appName, Bitmap iconBitmap) {
        try {
            // The key is derived with getBaseApkUrl so the callbacks can find this builder through
            // the task's url hash.
            String urlHash = UrlUtils2.getBaseApkUrl(url);
            Context context = InsightProxy.getApplication();
            String channelId = ensureNotificationChannel();
            int apiLevel = Build.VERSION.SDK_INT;
            if (apiLevel >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // If the shared channel is still missing after ensureNotificationChannel, a
                // channel named after the app is created under the same id.
                if (manager.getNotificationChannel(channelId) == null) {
                    NotificationChannel channel = new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_LOW);
                    channel.setDescription(appName);
                    manager.createNotificationChannel(channel);
                }
            }
            Notification.Builder builder;
            // Builders are stored only on API 26 and above, so on older versions this URL never
            // gets a notification. setOnlyAlertOnce keeps the frequent progress reposts silent
            // after the first.
            if (apiLevel >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(context, channelId)
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setContentTitle(appName)
                        .setPriority(Notification.PRIORITY_LOW)
                        .setProgress(0, 0, true)
                        .setOnlyAlertOnce(true)
                        .setAutoCancel(false);
                if (iconBitmap != null) {
                    builder.setLargeIcon(iconBitmap);
                }
                notificationBuilders.put(urlHash, builder);
            }
        } catch (Exception e) {
            // Any failure is logged and leaves no builder, which only disables notifications for
            // this URL.
            SdkLogger.logError("DownloadTaskManager", "addNotificationCore exception: " + e.getMessage());
        }
    }

    /**
     * Cancels by the same hashCode id that showNotification posts under. Errors are logged, not
     * thrown.
     */
    private void cancelNotification(int id) {
        try {
            NotificationManager manager = (NotificationManager) InsightProxy.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(id);
        } catch (Exception e) {
            SdkLogger.logError("DownloadTaskManager", "notifyNotification exception: " + e.getMessage());
        }
    }

    /**
     * Posting again with the same id replaces the earlier notification, which is how progress
     * updates overwrite each other.
     */
    private void showNotification(int notificationId, Notification notification) {
        try {
            NotificationManager manager = (NotificationManager) InsightProxy.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(notificationId, notification);
        } catch (Exception e) {
            SdkLogger.logError("DownloadTaskManager", "notifyNotification exception: " + e.getMessage());
        }
    }

    private void reportEvent(String eventType, DownloadAppInfo appInfo, HashMap<String, String> extraParams) {
        // Looks up the request info recorded for this exact object. Only downloadFinish and
        // downloadStart send reports, to that info's finish or start URLs. Any other event, or
        // info not made by createDownloadInfo, does nothing.
        AppDownloadInfo source = appInfo == null ? null : sourceInfos.get(appInfo);
        if (source != null) {
            if ("downloadFinish".equals(eventType)) {
                ExposeManager.getInstance().reportDownloadFinish(source.getFinishReportUrls());
            } else if ("downloadStart".equals(eventType)) {
                ExposeManager.getInstance().reportDownloadStart(source.getStartReportUrls());
            }
        }
    }

    public static boolean isNotificationPermissionRequired() {
        // The runtime notification permission counts only on API 33 and above, and only when the
        // app targets 33 or higher. A null application also yields false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false;
        }
        Context context = InsightProxy.getApplication();
        return context != null && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean canPostNotifications() {
        // Returns true only if notifications are enabled for the app and, where the runtime
        // permission applies, POST_NOTIFICATIONS is granted. A null context or manager yields
        // false.
        Context context = InsightProxy.getApplication();
        if (context == null) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || !manager.areNotificationsEnabled()) {
            return false;
        }
        return !isNotificationPermissionRequired()
                || context.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    public DownloadTask obtainTask(DownloadRequest request) {
        // Returns null when the request or its info is null. Otherwise it reuses the first task in
        // tasks that matchesDownload accepts, or creates a new one.
        if (request == null || request.getAppDownloadInfo() == null) {
            return null;
        }
        AppDownloadInfo downloadInfo = request.getAppDownloadInfo();
        DownloadTask existingTask = null;

        for (DownloadTask task : tasks) {
            // The existingTask == null test keeps the first match, even though the loop goes on
            // over all tasks.
            if (matchesDownload(task.getAppInfo(), downloadInfo) && existingTask == null) {
                existingTask = task;
            }
        }

        if (existingTask == null) {
            DownloadTask task = new HttpDownloadTask();
            DownloadAppInfo appInfo = createDownloadInfo(request);
            // The task reports to downloadListener, so all its events pass through this manager's
            // dispatch.
            task.setAppInfo(appInfo).setListener(downloadListener).initialize();
            tasks.add(task);
            if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getPackageName())) {
                task.getAppInfo().setPackageName(downloadInfo.getPackageName());
            }
            task.getAppInfo().setState(0);
            // onDownloadCreate fires after state is set to 0 but before the app name is copied, so
            // create listeners see the info without it.
            downloadListener.onDownloadCreate(task.getAppInfo());
            task.getAppInfo().setAppName(request.getAppDownloadInfo().getAppName());
            return task;
        } else {
            // A reused task gets the newer request's package name, if non-empty, and its app name.
            // Its URL and its recorded source info stay those of the first request.
            if (!TextUtils.isEmpty(downloadInfo.getPackageName())) {
                existingTask.getAppInfo().setPackageName(downloadInfo.getPackageName());
            }
            existingTask.getAppInfo().setAppName(request.getAppDownloadInfo().getAppName());
            return existingTask;
        }
    }

    /**
     * Records the APK file name with the value "1" through apply, which writes asynchronously. No
     * record is made without prefs or a file name.
     */
    public void markTaskFinished(DownloadTask task) {
        if (task == null || task.getAppInfo() == null) {
            return;
        }
        String fileName = task.getAppInfo().getApkFileName();
        if (prefs != null && !TextUtils.isEmpty(fileName)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(fileName, "1");
            editor.apply();
        }
    }

    /**
     * Returns true when a record exists with any value other than "-1". A file never marked reads
     * the default "-1" and gives false, as does a missing task, info, prefs or file name.
     */
    public boolean isTaskEnabled(DownloadTask task) {
        if (task == null || task.getAppInfo() == null) {
            return false;
        }
        String fileName = task.getAppInfo().getApkFileName();
        if (prefs == null || TextUtils.isEmpty(fileName)) {
            return false;
        }
        return !"-1".equals(prefs.getString(fileName, "-1"));
    }
}
