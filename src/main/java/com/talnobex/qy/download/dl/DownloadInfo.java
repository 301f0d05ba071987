/*
 * Holds one download's state: source uri, target path, size and progress, status code, display
 * data and two flags, plus its thread segments and any error. The DAO mirrors the fields to the
 * qy_info table, which is why the flags have int getters and setters beside the boolean ones. New
 * records are made through Builder, which checks the uri, stamps the creation time and derives the
 * id. Equality and hashing use only that id.
 */
package com.talnobex.qy.download.dl;

import android.content.Context;
import android.text.TextUtils;

import com.talnobex.qy.cache.KeyTransform;
import com.talnobex.qy.download.util.DownloadUtils;
import com.talnobex.qy.download.exp.DownloadException;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;

public class DownloadInfo implements Serializable {

    /**
     * Codes stored in the status column; the DAO splits records into completed (5) and everything
     * else.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_PREPARE_DOWNLOAD = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_WAIT = 3;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_ERROR = 6;
    public static final int STATUS_REMOVED = 7;

    public static final String DOWNLOAD_CALLBACK_ACTION = "com.talnobex.qy.download.dl.CALLBACK";
    public static final String DOWNLOAD_STATUS_ACTION = "com.talnobex.qy.download.dl.st.CALLBACK";

    public static final String INFO_BREAKER = ">>";
    /**
     * Filled only by loadAll in the DAO; it is not a column of qy_info.
     */
    public List<DownloadThreadInfo> threadInfos;
    public int supportRanges;
    /**
     * Strings default to empty so a fresh object can be saved without breaking the NOT NULL
     * columns.
     */
    public String id = "";
    public long createAt;
    public String uri = "";
    public String path = "";
    public long size;
    public long progress;
    public int status;
    public String extraInfo = "";
    public String pkgname = "";
    public String title = "";
    public String icon = "";
    /**
     * Both flags default to true and are stored as 1.
     */
    public boolean withNotify = true;
    public boolean autoInstall = true;
    public String suffix = "";
    public int level = 0;
    /**
     * Held in memory only; no column stores it.
     */
    public DownloadException exception;

    public boolean isPause() {
        return status == STATUS_PAUSED;
    }

    public DownloadException getException() {
        return exception;
    }

    public void setException(DownloadException exception) {
        this.exception = exception;
    }

    /**
     * Inverted encoding: 0 means ranges are supported and 1 means not, so a fresh object with
     * supportRanges 0 reports true.
     */
    public boolean isSupportRanges() {
        return supportRanges == 0;
    }

    public List<DownloadThreadInfo> getDownloadThreadInfos() {
        return threadInfos;
    }

    public void setDownloadThreadInfos(List<DownloadThreadInfo> infos) {
        this.threadInfos = infos;
    }

    public void setSupportRanges(boolean support) {
        // true stores 0 and false stores 1, matching isSupportRanges.
        this.supportRanges = !support ? 1 : 0;
    }

    public int getSupportRanges() {
        return supportRanges;
    }

    public void setSupportRanges(int supportRanges) {
        this.supportRanges = supportRanges;
    }

    public void setAutoInstall(int autoInstall) {
        // Any non-zero value reads as true, e.g. 2 becomes true and getAutoInstall then returns 1.
        this.autoInstall = autoInstall == 0 ? false : true;
    }

    public int getAutoInstall() {
        return autoInstall ? 1 : 0;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public boolean isWithNotify() {
        return withNotify;
    }

    public void setWithNotify(boolean withNotify) {
        this.withNotify = withNotify;
    }

    /**
     * Static lookups by url that go through DownloadUtils instead of this object's fields.
     */
    public static int getProgress(Context context, String url) {
        return DownloadUtils.getProgress(context, url);
    }

    public static int getStatus(Context context, String url) {
        return DownloadUtils.getStatus(context, url);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWithNotify() {
        return withNotify ? 1 : 0;
    }

    public void setWithNotify(int notify) {
        this.withNotify = notify == 0 ? false : true;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getPkgname() {
        return pkgname;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class check, so a subclass instance never equals a DownloadInfo with the same id.
        if (o == null || DownloadInfo.class != o.getClass()) {
            return false;
        }
        DownloadInfo downloadInfo = (DownloadInfo) o;
        // TextUtils.equals treats two null ids as equal.
        return TextUtils.equals(id, downloadInfo.id);
    }

    @Override
    public int hashCode() {
        // Unlike equals, this needs a non-null id or it throws NullPointerException.
        return (id).hashCode();
    }

    public static final class Builder {

        public DownloadInfo info;
        /**
         * reportInfo becomes extraInfo and pid feeds the id; neither is kept on the built object.
         */
        public String reportInfo = "";
        public String pid = "";

        public Builder() {
            // Each builder wraps one DownloadInfo and build returns that same instance, so using
            // the builder after build changes the returned object.
            info = new DownloadInfo();
        }

        public Builder setUrl(String downloadUrl) {
            info.setUri(downloadUrl);
            return this;
        }

        public Builder setReportInfo(String reportInfo) {
            this.reportInfo = reportInfo;
            return this;
        }

        public Builder setDownloadUrl(JSONArray downUrl) {

            return this;
        }

        public Builder setDownloadStat(JSONArray downStat) {

            return this;
        }

        public Builder setInstallUrl(JSONArray installUrl) {
            return this;
        }

        public Builder setInstallStat(JSONArray installStat) {
            return this;
        }

        public Builder setAutoInstall(boolean autoInstall) {
            info.setAutoInstall(autoInstall);
            return this;
        }

        public Builder setPackageName(String pkgName) {
            info.setPkgname(pkgName);
            return this;
        }

        public Builder setWithNotify(boolean withNotify) {
            info.setWithNotify(withNotify);
            return this;
        }

        public Builder setFileType(String type) {
            info.setSuffix(type);
            return this;
        }

        public Builder setIconurl(String iconUrl) {
            info.setIcon(iconUrl);
            return this;
        }

        public Builder setTitle(String title) {
            info.setTitle(title);
            return this;
        }

        public Builder setPid(String pid) {
            this.pid = pid;
            return this;
        }

        public DownloadInfo build() {
            // An empty or null uri throws DownloadException with code 0 before any field is
            // changed.
            if (TextUtils.isEmpty(info.getUri())) {
                throw new DownloadException(0, "uri cannot be null.");
            }
            info.setCreateAt(System.currentTimeMillis());
            // Without pid the key comes from the uri alone, so two builds for the same uri give
            // the same id and saving overwrites the old record; with pid "p1" and package "com.a"
            // the key source is "p1com.a" followed by DownloadUtils.getIdSuffix().
            info.setId(KeyTransform.toKey(TextUtils.isEmpty(pid) ? info.getUri() : pid + info.getPkgname() + DownloadUtils.getIdSuffix()));
            // Any package name forces the suffix to apk, overriding setFileType whatever the call
            // order, since this runs at build time.
            if (!TextUtils.isEmpty(info.getPkgname())) {
                info.setSuffix("apk");
            }
            // Overwrites extraInfo with reportInfo, which stays the empty string unless
            // setReportInfo was called.
            info.setExtraInfo(reportInfo);
            return info;
        }
    }
}
