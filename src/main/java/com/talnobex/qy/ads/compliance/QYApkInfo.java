/*
 * Holds the app details shown in an apk download confirmation dialog, parsed from a JSON response
 * string. The response must carry "ret" equal to 0 and an object under "data". The fields are read
 * from that object by the key constants declared below.
 */
package com.talnobex.qy.ads.compliance;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QYApkInfo {

    public String iconUrl;           //apk图标url 地址
    public String appName;           //apk的应用名称
    public String versionName;       //apk的版本号
    public String authorName;        //apk作者
    public String descriptionUrl;    //apk描述详情
    public List<String> permissions; //apk功能权限列表
    public String privacyAgreementUrl;//apk隐私协议地址
    /**
     * Always stored in milliseconds; jsonToObject converts values that look like seconds.
     */
    public long apkPublishTime;      //apk发布时间（单位：毫秒）
    public long fileSize;            //文件大小

    public static final String JSON_RESULT_KEY = "ret";
    public static final String JSON_DATA_KEY = "data";

    public static final String ICON_URL_KEY = "iconUrl";
    public static final String APP_NAME_KEY = "appName";
    public static final String VERSION_NAME_KEY = "versionName";
    public static final String AUTHOR_NAME_KEY = "authorName";
    public static final String DESC_URL_KEY = "descriptionUrl";
    public static final String PRIVACY_AGREEMENT_KEY = "privacyAgreement";
    public static final String PERMISSIONS_KEY = "permissions";
    public static final String UPDATE_TIME_KEY= "apkPublishTime";
    public static final String APK_FILE_SIZE_KEY= "fileSize";

    /**
     * Returns null for an empty string, a ret other than 0 or missing, or no data object. String
     * fields missing from data become empty strings by optString, and missing numbers become 0.
     */
    public static QYApkInfo jsonToObject(String apkInfoStr) {
        if (TextUtils.isEmpty(apkInfoStr)) {
            return null;
        }

        QYApkInfo apkInfo = null;
        // A JSONException from the constructor leaves apkInfo null. One thrown by
        // permarray.getString after creation returns a partly filled object, with permissions cut
        // short and the later fields left at their defaults.
        try {
            JSONObject obj = new JSONObject(apkInfoStr);
            if (obj.optInt(JSON_RESULT_KEY, -1) != 0) {
                return null;
            }

            JSONObject dataObj = obj.optJSONObject(JSON_DATA_KEY);
            if (dataObj == null) {
                return null;
            }

            apkInfo = new QYApkInfo();
            apkInfo.iconUrl = dataObj.optString(ICON_URL_KEY);
            apkInfo.appName = dataObj.optString(APP_NAME_KEY);
            apkInfo.versionName = dataObj.optString(VERSION_NAME_KEY);
            apkInfo.authorName = dataObj.optString(AUTHOR_NAME_KEY);
            apkInfo.descriptionUrl = dataObj.optString(DESC_URL_KEY);

            JSONArray permarray = dataObj.optJSONArray(PERMISSIONS_KEY);
            // permissions stays null when the key is absent, but is an empty list for an empty
            // array.
            if (permarray != null) {
                apkInfo.permissions = new ArrayList<>();
                for (int i = 0; i < permarray.length(); i++) {
                    apkInfo.permissions.add(permarray.getString(i));
                }
            }

            apkInfo.privacyAgreementUrl = dataObj.optString(PRIVACY_AGREEMENT_KEY);
            //compatible miss second timestamp
            long tempTime = dataObj.optLong(UPDATE_TIME_KEY);
            // Values at or below the threshold are taken as seconds. For example, 1600000000
            // becomes 1600000000000, while 1600000000000 is kept as is. A missing value gives 0.
            apkInfo.apkPublishTime = tempTime > 946688401000L ? tempTime : tempTime*1000L;
            apkInfo.fileSize = dataObj.optLong(APK_FILE_SIZE_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return apkInfo;
    }

    /**
     * Null fields print as "null"; the permissions list prints in the List's own format.
     */
    @Override
    public String toString() {
        StringBuilder desc = new StringBuilder();

        desc.append("icon:").append(iconUrl).append(" appname:").append(appName)
                .append(" version:").append(versionName).append(" author:").
                append(authorName).append(" private:").append(privacyAgreementUrl)
                .append(" publish:").append(apkPublishTime).append(" file:").append(fileSize)
                .append(" descriptionUrl:").append(descriptionUrl)
                .append(" permission:").append(permissions);
        return  desc.toString();
    }
}
