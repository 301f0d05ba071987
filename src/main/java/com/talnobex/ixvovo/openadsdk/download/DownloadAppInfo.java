/*
 * Holds the mutable record of one app download: its url, package, byte counts, progress, state and
 * file locations. DownloadTask reads and writes it, using the integer state codes (for instance 7
 * once the package is installed, 5 when the apk is already on disk) and the apk name from
 * getApkFileName to find the file. Most setters are plain assignments; setState, setUrl and
 * getApkFileName also fill in extra fields.
 */
package com.talnobex.ixvovo.openadsdk.download;

import android.text.TextUtils;

import unnamed.CryptoUtils;
import com.talnobex.ixvovo.openadsdk.util.UrlUtils2;

public class DownloadAppInfo {
    public String packageName;
    public String url;
    public String urlHash;
    /**
     * Starts at -1 rather than 0 until setDownloadedBytes is called.
     */
    public long downloadedBytes = -1;
    public long totalBytes;
    public String fileBaseName;
    /**
     * -1 is the starting state, the same value DownloadTask.getState returns when there is no info
     * and that enqueue sets when the task manager does not enable the task.
     */
    public int state = -1;
    public int previousState;
    public float progress;
    public String savedPath;
    public String filePath;
    public String name;

    // Keeps the old state before switching to the new one.
    public void setState(int state) {
        // previousState is overwritten on every call, so it keeps only one step of history; e.g.
        // states -1, 3, 2 leave previousState at 3.
        this.previousState = this.state;
        this.state = state;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public float getProgress() {
        return progress;
    }

    public DownloadAppInfo setUrl(String url) {
        this.url = url;
        // urlHash is recomputed on every setUrl, so it follows the current url.
        this.urlHash = UrlUtils2.getBaseApkUrl(url);
        return this;
    }

    public String getUrl() {
        return url;
    }

    // The apk file name is derived from the download url.
    public String getApkFileName() {
        // The md5 of url is computed once and cached in fileBaseName, so a later url change does
        // not rename the apk; e.g. setUrl(a), getApkFileName(), setUrl(b) still yields md5(a) plus
        // ".apk".
        if (TextUtils.isEmpty(fileBaseName)) {
            fileBaseName = CryptoUtils.md5(url);
        }
        return new StringBuilder().append(fileBaseName).append(".apk").toString();
    }

    @Override
    public String toString() {
        return "{DownloadAppInfo: packageName=" + packageName + ", url=" + url
                + ", state=" + state + "}";
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSavedPath() {
        return savedPath;
    }

    public void setSavedPath(String savedPath) {
        this.savedPath = savedPath;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setFilePath(String path) {
        this.filePath = path;
    }

    public String getUrlHash() {
        return urlHash;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getState() {
        return state;
    }
}
