/*
 * Base class for one app download, tying a DownloadAppInfo to a DownloadListener and to
 * DownloadTaskManager. Subclasses supply execute and onStop, while this class maps the info's
 * integer state to queries (2 downloading, 3 paused, 5 or 6 completed, 7 installed) and forwards
 * start, progress and finish events to the listener when one is set. enqueue picks a starting
 * state from the installed package, the apk on disk and the manager, and start repeats the
 * installed check through the thread pool proxy. initialize must succeed, which needs appInfo set,
 * before stop hands the task to the manager.
 */
package com.talnobex.ixvovo.openadsdk.download;

import com.talnobex.ixvovo.openadsdk.download.DownloadListener;
import com.talnobex.ixvovo.openadsdk.proxy.InsightProxy;
import com.talnobex.ixvovo.openadsdk.util.PackageUtils;
import com.talnobex.ixvovo.openadsdk.util.UrlUtils;

import java.security.InvalidParameterException;
import java.util.Objects;

import unnamed.CompatHelper;

public abstract class DownloadTask {
    public DownloadAppInfo appInfo;
    public DownloadListener listener;
    public boolean initialized;
    public String tag;

    public abstract void execute();

    public abstract void onStop();

    public DownloadTask setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadTask setAppInfo(DownloadAppInfo appInfo) {
        this.appInfo = appInfo;
        return this;
    }

    public void onStateChanged(int state) {
    }

    public void start() {
        // checkInstalled is handed to the thread pool proxy, so the finish callback may arrive on
        // a pool thread rather than the caller's.
        InsightProxy.getInstance().getThreadPoolProxy().execute("", this::checkInstalled);
    }

    private void checkInstalled() {
        // Only an installed package changes anything here; otherwise the state and listener are
        // left alone.
        if (this.appInfo != null && PackageUtils.getInstalledPackageInfo(InsightProxy.getApplication(), this.appInfo.getPackageName()) != null) {
            // 7: installed
            this.appInfo.setState(7);
            notifyDownloadFinished();
        }
    }

    public DownloadAppInfo getAppInfo() {
        return appInfo;
    }

    public int getState() {
        DownloadAppInfo info = this.appInfo;
        // Returns -1 without info, matching DownloadAppInfo's initial state.
        return info != null ? info.getState() : -1;
    }

    public DownloadTask initialize() {
        if (appInfo == null) {
            throw new InvalidParameterException("init download app info is null");
        }
        this.initialized = true;
        return this;
    }

    public boolean isCompleted() {
        int state = getState();
        return state == 5 || state == 6;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        DownloadTask that = (DownloadTask) obj;
        // DownloadAppInfo does not override equals, so two tasks are equal only when they share
        // the same info instance; hashCode hashes that same field to stay consistent.
        return appInfo.equals(that.appInfo);
    }

    public boolean isDownloading() {
        return getState() == 2;
    }

    public boolean isInstalled() {
        return getState() == 7;
    }

    public boolean isPaused() {
        return getState() == 3;
    }

    @Override
    public int hashCode() {
        return Objects.hash(appInfo);
    }

    public void notifyDownloadProgress() {
        if (listener != null) {
            listener.onDownloadProgress(appInfo);
        }
    }

    public void notifyDownloadFinished() {
        if (listener != null) {
            listener.onDownloadFinished(appInfo);
        }
    }

    public void notifyDownloadStart() {
        if (listener != null) {
            listener.onDownloadStart(appInfo);
        }
    }

    // Derives the initial state from the installed package, an existing apk file and the task manager.
    public void enqueue() {
        if (appInfo == null) {
            return;
        }

        // The checks run in priority order: an installed package wins over an existing apk, which
        // wins over the manager's view.
        if (PackageUtils.getInstalledPackageInfo(InsightProxy.getApplication(), appInfo.getPackageName()) != null) {
            appInfo.setState(7);
            return;
        }

        // The expected apk path is the download dir plus the md5-based name from getApkFileName.
        String path = new StringBuilder().append(DownloadDirUtil.getDownloadDir()).append("/").append(appInfo.getApkFileName()).toString();
        if (UrlUtils.isValidUrl(path)) {
            appInfo.setState(5);
            appInfo.setSavedPath(path);
            return;
        }

        // A progress of 100 with no apk found is reset to 0, so a stale full value is not carried
        // over; e.g. 99.5 is kept as is.
        if (Math.abs(appInfo.getProgress() - 100.0f) <= 1e-6f) {
            appInfo.setProgress(0);
        }

        // Tasks the manager reports as enabled start paused (3); the others go back to -1.
        if (DownloadTaskManager.getInstance().isTaskEnabled(this)) {
            appInfo.setState(3);
        } else {
            appInfo.setState(-1);
        }
    }

    public void stop() {
        // Without a prior initialize call the task is not passed to the manager, and
        // CompatHelper.throwIllegalState is called instead.
        if (initialized) {
            DownloadTaskManager.getInstance().markTaskFinished(this);
            return;
        }
        CompatHelper.throwIllegalState("task don't init");
    }
}
