/*
 * Mutable record of an app's listing details, filled through setters, that toJson turns into a
 * JSONObject with snake_case keys.
 */
package com.lorradex.model2;

import org.json.JSONObject;

import com.lorradex.meta.Metadata2;
import com.lorradex.util.AppLog;

@Metadata2(value = {0, 1, 95, 20})
public class AppInfo {
    // Not written by toJson; it is only read back through getAppId.
    public String appId;
    public String appName;
    public int appSize;
    public int commentNum;
    public String downloadUrl;
    public String packageName;
    public int score;

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getAppName() {
        return this.appName;
    }

    public int getScore() {
        return this.score;
    }

    public int getCommentNum() {
        return this.commentNum;
    }

    // Writes name, size, comment count, download URL, package name and score, but not appId. With
    // org.json, putting a null value removes the key, so an unset name, URL or package name is
    // simply absent from the result.
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();

        try {
            jSONObject.put("app_name", this.getAppName());

            jSONObject.put("app_size", this.getAppSize());

            jSONObject.put("comment_num", this.getCommentNum());

            jSONObject.put("download_url", this.getDownloadUrl());

            jSONObject.put("package_name", this.getPackageName());

            jSONObject.put("score", this.getScore());
        } catch (Exception exception) {
            AppLog.debug(exception.toString());
        }

        return jSONObject;
    }

    public int getAppSize() {
        return this.appSize;
    }

    public void setDownloadUrl(String str) {
        this.downloadUrl = str;
    }

    public void setAppId(String str) {
        this.appId = str;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public void setAppName(String str) {
        this.appName = str;
    }

    public void setCommentNum(int i) {
        this.commentNum = i;
    }

    public void setScore(int i) {
        this.score = i;
    }

    public void setAppSize(int i) {
        this.appSize = i;
    }
}
