/*
 * A DownloadRequest that holds an AdApkInfo and two URL lists. getDownloadInfo builds one
 * AdApkDownloadInfo lazily, reuses it on later calls and sets this task's lists on it each time.
 */
package com.talnobex.ixvovo.openadsdk.download.apk;

import com.talnobex.ixvovo.openadsdk.download.AppDownloadInfo;
import com.talnobex.ixvovo.openadsdk.download.DownloadRequest;
import com.talnobex.ixvovo.openadsdk.entity.insight.AdApkInfo;

import java.util.List;

public class AdApkTask implements DownloadRequest {
    public final AdApkInfo info;
    public final List<String> urls;
    public AdApkDownloadInfo downloadInfo;
    public final List<String> trackUrls;

    public AdApkTask(AdApkInfo info, List<String> urls, List<String> trackUrls) {
        this.info = info;
        this.urls = urls;
        this.trackUrls = trackUrls;
    }

    @Override
    public AppDownloadInfo getDownloadInfo() {
        if (downloadInfo == null) {
            downloadInfo = new AdApkDownloadInfo(info);
        }
        // The lists are set on every call, so the returned info carries this task's lists even on
        // the first call.
        downloadInfo.setUrls(urls);
        downloadInfo.setTrackUrls(trackUrls);
        return downloadInfo;
    }

    @Override
    public String getTitle() {
        // This request gives no title and always returns null.
        return null;
    }
}
