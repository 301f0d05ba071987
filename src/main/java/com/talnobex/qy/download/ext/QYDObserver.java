/*
 * Handles the broadcasts that ObserverRegistry registers. When a package is installed or replaced,
 * each finished download (status 5) with that package name gets its "install" stats sent through
 * DownloadStats.reportExtra, its task removed and the app launched. A connectivity change resumes
 * all downloads on Wi-Fi, or calls NetworkUtils.checkMobileData on other connections. Repeat
 * install broadcasts for the same package within 2000 ms are dropped, using the last package and
 * time kept on the instance.
 */
package com.talnobex.qy.download.ext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.talnobex.qy.cache.NetworkUtils;
import com.talnobex.qy.download.DownloadService;
import com.talnobex.qy.download.data.DownloadRepository;
import com.talnobex.qy.download.util.DownloadUtils;
import com.talnobex.qy.download.dl.DownloadInfo;

import java.util.List;

public class QYDObserver extends BroadcastReceiver {
    public DownloadRepository downloader;

    /**
     * Kept across broadcasts, which works because ObserverRegistry reuses one receiver instance.
     */
    public long lastInstallTime = 0;

    private String lastInstallPackage = null;

    public QYDObserver(DownloadRepository downloader) {
        this.downloader = downloader;
    }

    /**
     * 启动应用
     */
    public static void launchApp(Context context, String packageName) {
        // getLaunchIntentForPackage returns null for a package with no launcher activity; the
        // resulting exception is caught and printed. FLAG_ACTIVITY_NEW_TASK is needed to start an
        // activity from a non-activity context.
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
            // The data string looks like "package:com.x", and substring(8) strips the 8-character
            // "package:" prefix.
            String packageName = intent.getDataString().substring(8);
            //2秒内重复的安装广播忽略
            if (packageName.equals(lastInstallPackage) && System.currentTimeMillis() - lastInstallTime < 2000) return;
            // The window is per package: a second, different package installed within 2000 ms is
            // still handled.
            lastInstallPackage = packageName;
            lastInstallTime = System.currentTimeMillis();
            DownloadUtils.log("install received package======>" + packageName);
            // Scans every download, so several finished entries for the same package are each
            // reported, removed and launched.
            List<DownloadInfo> infos = downloader.getAllDownloads();
            for (int i = 0; i < infos.size(); i++) {
                if (packageName.equals(infos.get(i).getPkgname()) && infos.get(i).getStatus() == 5) {
                    DownloadStats.reportExtra("install", context, infos.get(i));
                    DownloadUtils.removeTask(context, infos.get(i).getId());
                    launchApp(context, infos.get(i).getPkgname());
                }
            }
            return;
        }

        //网络变化时，WiFi下恢复全部下载
        if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(intent.getAction())) {
            try {
                // Nothing happens while disconnected.
                if (NetworkUtils.isConnected(context)) {
                    if (NetworkUtils.isWifi(context)) {
                        DownloadService.resumeAll(context);
                    } else {
                        NetworkUtils.checkMobileData(context);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
