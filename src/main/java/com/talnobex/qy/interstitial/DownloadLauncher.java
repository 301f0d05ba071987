/*
 * Static helpers that hand download work to DownloadService and listen for its callbacks.
 * registerCallbackReceiver builds a QYReceiver2 and registers it for the download callback action.
 * startDownload and downloadUrl both pass a DownloadInfo to DownloadService.download: the first
 * also reports a stats event, and the second builds the info from a bare URL.
 */
package com.talnobex.qy.interstitial;

import android.content.Context;
import android.content.IntentFilter;

import com.talnobex.qy.ads.model.SketchArgs;
import com.talnobex.qy.cache.PermissionUtils;
import com.talnobex.qy.download.DownloadService;
import com.talnobex.qy.download.dl.DownloadInfo;
import com.talnobex.qy.download.ext.DownloadStats;

public class DownloadLauncher
{
    public static QYReceiver2 registerCallbackReceiver(Context context, SketchArgs args)
    {
        // Null input yields null, as does any Exception or Error while building or registering.
        if (context == null || args == null) {
            return null;
        }

        try
        {
            QYReceiver2 receiver = new QYReceiver2(context, args);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.talnobex.qy.download.dl.CALLBACK");
            // Only senders holding the permission from PermissionUtils reach the receiver, and the
            // null scheduler runs it on the main thread; the caller owns unregistering it.
            context.registerReceiver(receiver, filter, PermissionUtils.getBroadcastPermission(), null);
            return receiver;
        }
        catch (Error | Exception e)
        {
            return null;
        }
    }

    public static void startDownload(Context context, DownloadInfo info)
    {
        try
        {
            DownloadService.download(context, info);
            // Runs only if the download call returned without throwing; all failures are
            // swallowed.
            DownloadStats.reportExtra("startdownload", context, info);
        }
        catch (Exception | Error e)
        {
        }

    }

    public static void downloadUrl(Context context, String downloadUrl) {
        try {
            // Unlike startDownload, this sends no stats event and catches Exceptions but not
            // Errors.
            DownloadInfo downloadInfo = new DownloadInfo.Builder()
                    .setUrl(downloadUrl)
                    .setTitle("")
                    .build();
            DownloadService.download(context, downloadInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
