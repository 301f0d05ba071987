/*
 * Static entry points that forward each call unchanged to DownloadCore and return its DownloadTask
 * or boolean result. The only one that adds a step is getDownloaderByTag, which supplies the
 * context from DownloadEnv.getContext() itself.
 */
package com.lorradex.download4;

import android.content.Context;
import android.net.Uri;

import com.lorradex.download2.DownloadEnv;
import com.lorradex.meta.Metadata2;
import com.lorradex.model.DownloadCallback;
import com.lorradex.model.DownloadModel;
import com.lorradex.task.DownloadListener;
import com.lorradex.task.DownloadTask;

@Metadata2(values = {0, 1, 224, 90})
public class DownloadFacade {
    public static DownloadTask getDownloader(Context context, String str) {
        return DownloadCore.getDownloader(context, str);
    }
    // Goes through getDownloader, and so DownloadCore.getDownloader, rather than
    // DownloadCore.getDownloaderWithTag as getDownloaderWithTag does; the two tag methods do not
    // share a path.
    public static DownloadTask getDownloaderByTag(String str) {
        return getDownloader(DownloadEnv.getContext(), str);
    }
    public static boolean isDownloaded(Context context, String str) {
        return DownloadCore.isDownloaded(context, str);
    }
    public static DownloadTask getDownloaderWithTag(Context context, String str) {
        return DownloadCore.getDownloaderWithTag(context, str);
    }
    public static DownloadTask getDownloaderWithListener(Context context, DownloadListener downloadListener, String str) {
        return DownloadCore.getDownloaderWithListener(context, downloadListener, str);
    }
    public static DownloadTask getDownloaderForUri(Context context, Uri uri) {
        return DownloadCore.getDownloaderForUri(context, uri);
    }
    public static DownloadTask getDownloaderWithCallback(Context context, String str, DownloadCallback downloadCallback) {
        return DownloadCore.getDownloaderWithCallback(context, str, downloadCallback);
    }
    // Takes no context. Both arguments pass straight through, as do the model and two strings in
    // getDownloaderForModel, in the same order.
    public static DownloadTask getDownloaderByTagWithCallback(String str, DownloadCallback downloadCallback) {
        return DownloadCore.getDownloaderByTagWithCallback(str, downloadCallback);
    }
    public static DownloadTask getDownloaderForModel(DownloadModel downloadModel, String str, String str2) {
        return DownloadCore.getDownloaderForModel(downloadModel, str, str2);
    }
}
