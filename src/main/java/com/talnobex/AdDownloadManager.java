/*
 * Acts as the process-wide hub for ad app downloads. The single DownloadListener in listener takes
 * each download event and passes it on in a fixed order: first to every plain listener, then to
 * filtered listeners whose key hashes to the download's urlMd5, then to a per-download
 * notification, and last to reportEvent. Notifications are keyed by urlMd5 in the builder map and
 * by its hashCode as the notification id, so creating, updating and cancelling all reach the same
 * notification. Tasks parked in networkPendingTasks are resumed when the network observer reports
 * a type other than -1.
 */
package com.talnobex;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media3.common.util.i_2;

import com.ixvovo.openadsdk.download.IDownloadInfoFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import app.media2.ExposeManager;
import app.media2.Logger;
import app.media2.Md5Util;
import app.media2.DownloadListener;
import app.media2.DownloadInfo;
import app.media2.AppContext;
import app.media2.SharedRegistry;
import app.media2.DownloadTask;
import app.media2.DownloadEngine;
import app.media2.DefaultDownloadEngine;
import app.media2.ApkInstaller;

/**
 * 下载管理类
 * 
 */
public class AdDownloadManager {
    /**
     * Each pair's second gets events only for the download whose urlMd5 equals the MD5 of the
     * pair's first; pairs with either half null are skipped.
     */
    public final Vector<Pair<String, DownloadListener>> filteredListeners;
    /**
     * These get every event of every download, always before the filtered listeners.
     */
    public final Vector<DownloadListener> listeners;
    /**
     * Volatile so that the double-checked lock in getInstance never hands out a reference to a
     * half-built object.
     */
    public volatile static AdDownloadManager instance = null;
    public DownloadEngine downloadEngine = null;

    public SharedPreferences prefs = null;
    public SharedRegistry config = null;
    public List<DownloadTask> pendingTasks = new Vector();
    /**
     * A synchronized set; the network callback copies and clears it while holding the set's own
     * monitor.
     */
    public final Set<DownloadTask> networkPendingTasks;
    /**
     * Maps urlMd5 to its builder; only downloads that have an entry here get notification updates.
     */
    public final ConcurrentHashMap<String, NotificationCompat.Builder> notificationBuilders;
    static final String CHANNEL_ID = "ykadinstall";
    static final String CHANNEL_NAME = "下载通知";

    /* Last progress report time stamp and interval */
    public long lastProgressTime = 0;
    /**
     * Minimum gap in milliseconds between forwarded progress events; lastProgressTime is one field
     * for all downloads, so the throttle covers them together, not each download separately.
     */
    public final int reportIntervalMs = 300;

    /**
     * The channel is registered only on API 26 and up, but the id is returned in every case, so
     * callers can pass it to a builder on any version.
     */
    public static String ensureNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = i_2.a(
                    CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager)
                    AppContext.getApplication().getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
        return CHANNEL_ID;
    }

    public static NotificationManagerCompat getNotificationManager() {
        return NotificationManagerCompat.from(AppContext.getApplication());
    }

    public IDownloadInfoFilter downloadFilter;

    /**
     * The lock is taken only while instance is still null, so later calls return without
     * synchronizing.
     */
    public static AdDownloadManager getInstance() {
        if (instance == null) {
            synchronized (AdDownloadManager.class) {
                if (instance == null) {
                    instance = new AdDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the listener and notification collections, opens the download-info preferences in
     * private mode (0), and hooks into the network observer so that parked tasks restart.
     */
    public AdDownloadManager() {
        this.filteredListeners = new Vector();
        this.listeners = new Vector();
        this.notificationBuilders = new ConcurrentHashMap();
        this.networkPendingTasks = Collections.synchronizedSet(new HashSet());
        if (this.prefs == null) {
            this.prefs = AppContext.getApplication().getSharedPreferences("YoukuAdDownloadInfo", 0);
        }
        this.downloadEngine = new DefaultDownloadEngine();
        this.config = SharedRegistry.getInstance();
        AppContext.getApplication();
        /* Resume the tasks waiting for network once a network is available again */
        NetworkStateObserver.Holder.INSTANCE.addListener(new NetworkStateObserver.Listener() {
            @Override
            public final void onNetworkChanged(int i) {
                if (Logger.enabled) {
                    Logger.d("DownloadTaskManager", "onNetworkChanged: networkType = " + i);
                }
                // A network type of -1 is treated as no network. On any other type every waiting
                // task is taken out of the set and resumed once, so no task is resumed twice.
                if (i != -1 && !getNetworkPendingTasks(AdDownloadManager.this).isEmpty()) {
                    Set<DownloadTask> waiting = getNetworkPendingTasks(AdDownloadManager.this);
                    List<DownloadTask> tasks;
                    // Copying and clearing inside one lock on the set's own monitor makes the
                    // handover atomic, so a task added at the same moment is either in this copy
                    // or left for the next network change.
                    synchronized (waiting) {
                        tasks = new ArrayList<>(waiting);
                        waiting.clear();
                    }
                    // Tasks are resumed after the lock is released, so no resume call runs while
                    // holding the set's monitor.
                    Iterator<DownloadTask> it = tasks.iterator();
                    while (it.hasNext()) {
                        it.next().resume();
                    }
                }
            }
        });
    }

    /**
     * 将下载事件分发给所有监听器
     */
    public DownloadListener listener = new DownloadListener() {
        // After the listeners run, this removes the download's notification, and reportEvent
        // treats "downloadInstalled" as a no-op.
        @Override
        public final void onInstalled(DownloadInfo downloadInfo) {
            Iterator<DownloadListener> it = getListeners(AdDownloadManager.this).iterator();
            while (it.hasNext()) {
                it.next().onInstalled(downloadInfo);
            }

            Iterator<Pair<String, DownloadListener>> it2 = getFilteredListeners(AdDownloadManager.this).iterator();
            while (it2.hasNext()) {
                Pair<String, DownloadListener> pair = it2.next();
                if (matchesPair(downloadInfo, pair) && pair.second != null) {
                    ((DownloadListener) pair.second).onInstalled(downloadInfo);
                }
            }

            /* Clear notification */
            NotificationCompat.Builder builder =
                    (NotificationCompat.Builder) getNotificationBuilders(AdDownloadManager.this).get(downloadInfo.urlMd5);
            // A download that never had a builder has no notification to cancel.
            if (builder != null) {
                getNotificationManager().cancel(downloadInfo.urlMd5.hashCode());
            }
            reportEvent(AdDownloadManager.this,"downloadInstalled");
        }

        @Override
        public final void onDownloadStart(DownloadInfo downloadInfo) {
            Objects.toString(downloadInfo);

            Iterator<DownloadListener> it = getListeners(AdDownloadManager.this).iterator();
            while (it.hasNext()) {
                it.next().onDownloadStart(downloadInfo);
            }
            Iterator<Pair<String, DownloadListener>> it2 = getFilteredListeners(AdDownloadManager.this).iterator();
            while (it2.hasNext()) {
                Pair<String, DownloadListener> pair = it2.next();
                if (matchesPair(downloadInfo, pair) && pair.second != null) {
                    ((DownloadListener) pair.second).onDownloadStart(downloadInfo);
                }
            }

            /* Show download notification, default is downloading */
            NotificationCompat.Builder builder =
                    (NotificationCompat.Builder) getNotificationBuilders(AdDownloadManager.this).get(downloadInfo.urlMd5);
            if (builder != null) {
                // Shows an indeterminate bar (max 0, indeterminate true) until the first progress
                // event that passes the throttle replaces it with a percentage.
                builder.setProgress(0, 0, true);
                // Uses the same id as the progress and finish updates, so each notify replaces one
                // notification instead of stacking new ones.
                getNotificationManager().notify(downloadInfo.urlMd5.hashCode(), builder.build());
            }
            reportEvent(AdDownloadManager.this, "downloadStart");
        }

        @Override
        public final void onInstallStart(DownloadInfo downloadInfo) {
            Iterator<DownloadListener> it = getListeners(AdDownloadManager.this).iterator();
            while (it.hasNext()) {
                it.next().onInstallStart(downloadInfo);
            }

            Iterator<Pair<String, DownloadListener>> it2 = getFilteredListeners(AdDownloadManager.this).iterator();
            while (it2.hasNext()) {
                Pair<String, DownloadListener> pair = it2.next();
                if (matchesPair(downloadInfo, pair) && pair.second != null) {
                    ((DownloadListener) pair.second).onInstallStart(downloadInfo);
                }
            }
            reportEvent(AdDownloadManager.this, "downloadInstallStart");
        }

        @Override
        public final void onDownloadCreate(DownloadInfo downloadInfo) {
            Objects.toString(downloadInfo);
            Iterator<DownloadListener> it = getListeners(AdDownloadManager.this).iterator();
            while (it.hasNext()) {
                it.next().onDownloadCreate(downloadInfo);
            }

            Iterator<Pair<String, DownloadListener>> it2 = getFilteredListeners(AdDownloadManager.this).iterator();
            while (it2.hasNext()) {
                Pair<String, DownloadListener> pair = it2.next();
                if (matchesPair(downloadInfo, pair) && pair.second != null) {
                    ((DownloadListener) pair.second).onDownloadCreate(downloadInfo);
                }
            }
            reportEvent(AdDownloadManager.this, "downloadCreate");
        }

        @Override
        public final void onProgress(DownloadInfo downloadInfo, long curOffset, long totalSize) {
            long curTime = System.currentTimeMillis();
            // Events closer than reportIntervalMs to the last forwarded one are dropped for
            // listeners and notifications alike: one forwarded at 1000 ms makes one at 1200 ms
            // drop, and one at 1300 ms pass.
            if (curTime - getLastProgressTime(AdDownloadManager.this) < reportIntervalMs) {
                return;
            }
            setLastProgressTime(AdDownloadManager.this, curTime);

            Iterator<DownloadListener> it = getListeners(AdDownloadManager.this).iterator();
            while (it.hasNext()) {
                it.next().onProgress(downloadInfo, curOffset, totalSize);
            }

            Iterator<Pair<String, DownloadListener>> it2 = getFilteredListeners(AdDownloadManager.this).iterator();
            while (it2.hasNext()) {
                Pair<String, DownloadListener> pair = it2.next();
                if (matchesPair(downloadInfo, pair) && pair.second != null) {
                    ((DownloadListener) pair.second).onProgress(downloadInfo, curOffset, totalSize);
                }
            }

            /* Update notification */
            NotificationCompat.Builder builder =
                    (NotificationCompat.Builder) getNotificationBuilders(AdDownloadManager.this).get(downloadInfo.urlMd5);
            if (builder != null) {
                // For example, curOffset 512 and totalSize 2048 give 51200 / 2048 = 25; a
                // totalSize of zero or below gives 0, which avoids dividing by zero.
                int percent = totalSize > 0 ? (int) (curOffset * 100 / totalSize) : 0;
                // A max of 100 with indeterminate false switches the bar to the determinate
                // percentage.
                builder.setProgress(100, percent, false).setContentText(
                        "已下载 " + percent + "%");
                getNotificationManager().notify(downloadInfo.urlMd5.hashCode(), builder.build());
            }
        }

        @Override
        public final void onPause(DownloadInfo downloadInfo, boolean z) {
            Iterator<DownloadListener> it = getListeners(AdDownloadManager.this).iterator();
            while (it.hasNext()) {
                it.next().onPause(downloadInfo, z);
            }
            Iterator<Pair<String, DownloadListener>> it2 = getFilteredListeners(AdDownloadManager.this).iterator();
            while (it2.hasNext()) {
                Pair<String, DownloadListener> pair = it2.next();
                if (matchesPair(downloadInfo, pair) && pair.second != null) {
                    ((DownloadListener) pair.second).onPause(downloadInfo, z);
                }
            }
            reportEvent(AdDownloadManager.this, "downloadPause");

        }

        @Override
        public final void onDownloadFinish(DownloadInfo downloadInfo, boolean z, long j, String str) {
            Objects.toString(downloadInfo);

            Iterator<DownloadListener> it = getListeners(AdDownloadManager.this).iterator();
            while (it.hasNext()) {
                it.next().onDownloadFinish(downloadInfo, z, j, str);
            }

            Iterator<Pair<String, DownloadListener>> it2 = getFilteredListeners(AdDownloadManager.this).iterator();
            while (it2.hasNext()) {
                Pair<String, DownloadListener> pair = it2.next();
                if (matchesPair(downloadInfo, pair) && pair.second != null) {
                    ((DownloadListener) pair.second).onDownloadFinish(downloadInfo, z, j, str);
                }
            }

            final NotificationCompat.Builder builder =
                    (NotificationCompat.Builder) getNotificationBuilders(AdDownloadManager.this).get(downloadInfo.urlMd5);
            if (builder != null) {
                // The builder update runs on taskExecutor, so the finished notification is posted
                // after this method and every listener have returned.
                AppContext.getInstance().taskExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        // The install target is the file at saveDir joined with the download's
                        // file name.
                        Intent installIntent = ApkInstaller.buildInstallIntent(AppContext.getApplication(),
                                downloadInfo.saveDir + File.separator + downloadInfo.getFileName());
                        // Request code 0 with FLAG_UPDATE_CURRENT lets a matching pending intent
                        // be reused with fresh extras; FLAG_IMMUTABLE keeps other apps from
                        // changing it.
                        PendingIntent pendingIntent = PendingIntent.getActivity(
                                AppContext.getApplication(), 0,
                                installIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        // Progress (0, 0, false) removes the bar, and auto-cancel removes the
                        // notification once the user taps it to install.
                        builder.setProgress(0, 0, false).setContentText("下载完成")
                                .setContentIntent(pendingIntent).setAutoCancel(true);
                        getNotificationManager().notify(downloadInfo.urlMd5.hashCode(), builder.build());
                    }
                });
            }

            /* 计算完整下载速度 */
            HashMap<String, String> extraMonitorParams = new HashMap<>();
            // A positive speed already stored on the DownloadInfo is used as it is; the speed is
            // only derived when none is stored.
            if (downloadInfo.downloadSpeed > 0) {
                String speedParam = String.valueOf(downloadInfo.downloadSpeed);
                extraMonitorParams.put("downloadSpeed", speedParam);
            } else {
                if (downloadInfo.totalSize > 0 && j > 0) {
                    float totalFileSize = downloadInfo.totalSize;
                    // The size is divided by 1024 and j by 1000; the (1f * 1) factors force float
                    // arithmetic. For example, totalSize 2048000 and j 2000 give 2000 / 2 =
                    // 1000.0. The j > 0 check keeps the divisor non-zero.
                    float downloadSpeed = (totalFileSize * (1f * 1) / 1024) / (j * (1f * 1) / 1000);
                    String speedParam = String.valueOf(downloadSpeed);
                    extraMonitorParams.put("downloadSpeed", speedParam);
                }
            }

            reportEvent(AdDownloadManager.this, "downloadFinish");
        }
    };

    /**
     * Matches only when every part is present and the MD5 of the pair's string equals
     * downloadInfo.urlMd5, so a pair keyed by a raw URL fits the download fetched from that URL.
     */
    private static boolean matchesPair(DownloadInfo downloadInfo,
            Pair<String, DownloadListener> pair) {
        if (null != downloadInfo && null != pair && null != pair.first && null != pair.second
                && Md5Util.md5((String) pair.first).equals(downloadInfo.urlMd5)) {
            return true;
        }
        return false;
    }

    /**
     * Checks three criteria in order and accepts on the first hit: equal package names, equal raw
     * download URLs, then an MD5 check. TextUtils.equals treats two nulls as equal, so a filter
     * and a download that both have no package name match.
     */
    public static boolean matchesFilter(DownloadInfo downloadInfo,
            IDownloadInfoFilter downloadInfoFilter) {
        if (null != downloadInfo && null != downloadInfoFilter) {
            String adPackageName = downloadInfoFilter.getPackageName();
            String filteredMd5 = Md5Util.md5(downloadInfoFilter.getDownloadUrl());
            if (TextUtils.equals(adPackageName, downloadInfo.packageName)) {
                return true;
            } else if (TextUtils.equals(downloadInfo.downloadUrl, downloadInfoFilter.getDownloadUrl())) {
                return true;
            } else if (!(TextUtils.isEmpty(filteredMd5) || downloadInfo.urlMd5 == null
                    || !filteredMd5.contains(downloadInfo.urlMd5))) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Does nothing when downloadFilter is null; otherwise it sends the filter's finish or start
     * monitor URL list through ExposeManager.
     */
    public static void reportEvent(AdDownloadManager manager, String type) {
        List<String> monitorUrls = null;
        String logMsg = null;
        if (manager.downloadFilter != null) {
            if ("downloadFinish".equals(type)) {
                ExposeManager.getInstance();
                monitorUrls = manager.downloadFilter.getDownloadFinishedList();
                logMsg = "reportDownloadFinishEvent ...";
            } else if ("downloadStart".equals(type)) {
                ExposeManager.getInstance();
                monitorUrls = manager.downloadFilter.getDownloadStartList();
                logMsg = "reportDownloadStartEvent ...";
            } else {
                // Every other type, such as "downloadCreate", "downloadPause" or
                // "downloadInstalled", returns here without logging or sending anything.
                return;
            }
            Logger.d("ExposeManager", logMsg);
            ExposeManager.sendMonitorUrls(monitorUrls);
        }
    }

    /**
     * Returns the stored time so the call can be used as an expression.
     */
    public static long setLastProgressTime(AdDownloadManager manager, long time) {
        manager.lastProgressTime = time;
        return time;
    }

    public static long getLastProgressTime(AdDownloadManager manager) {
        return manager.lastProgressTime;
    }

    /**
     * These static accessors let the anonymous listener and network callback reach the manager's
     * fields through AdDownloadManager.this.
     */
    public static Set<DownloadTask> getNetworkPendingTasks(AdDownloadManager manager) {
        return manager.networkPendingTasks;
    }

    public static Vector<DownloadListener> getListeners(AdDownloadManager manager) {
        return manager.listeners;
    }

    public static Vector<Pair<String, DownloadListener>> getFilteredListeners(AdDownloadManager manager) {
        return manager.filteredListeners;
    }

    public static ConcurrentHashMap<String, NotificationCompat.Builder> getNotificationBuilders(AdDownloadManager manager) {
        return manager.notificationBuilders;
    }
}
