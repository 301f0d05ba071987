/*
 * Holds one network environment's endpoints and credentials as read from JSON, and picks a working
 * URL by failing over among them. Failed URLs go into a static list that every instance shares.
 * getValidUrl marks or checks a URL against that list. When the URL is marked, turnToNextUrl
 * returns the first unmarked backup URL, then safBackupUrl, and finally an empty string once
 * safBackupUrl itself has been reported.
 */
package com.veldavan.face.network.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkEnv {

    public static final int DOMAIN_EXCEPTION_CODE_TIMEOUT = -3;

    @JSONField(name = "backupUrls")
    public List<String> backupUrls;

    @JSONField(name = "safBackupUrl")
    public String safBackupUrl;

    @JSONField(name = "appKey")
    public String appKey;

    @JSONField(name = "appSecret")
    public String appSecret;

    @JSONField(name = "envName")
    public String envName;

    @JSONField(name = "dnsUrls")
    public Map<String, List<String>> dnsUrls;

    @JSONField(name = "safUrl")
    public String safUrl;

    @JSONField(name = "safHost")
    public String safHost;

    @JSONField(name = "isIPv6")
    public boolean isIPv6;

    /**
     * Because this list is static, a URL marked failed through one instance is skipped by all
     * instances until resetInvalidUrls runs.
     */
    public static CopyOnWriteArrayList<String> invalidUrls = new CopyOnWriteArrayList<>();

    public static void resetInvalidUrls() {
        invalidUrls.clear();
    }

    /**
     * 获取有效链接，已失效的链接会被替换为下一个可选链接
     * @param url 当前的链接
     * @param isOld 是否遍历备份链接
     * @param isClear 为 true 时将当前链接标记为失效
     * @return 有效链接
     */
    synchronized public String getValidUrl(String url, boolean isOld, boolean isClear) {
        CopyOnWriteArrayList<String> usedUrl = invalidUrls;
        if (isClear) { // 失败
            // The contains check keeps each URL in the list at most once.
            if (!usedUrl.contains(url)) {
                usedUrl.add(url);
            }
            return turnToNextUrl(url, isOld, usedUrl);
        }

        if (usedUrl.contains(url)) {
            return turnToNextUrl(url, isOld, usedUrl);
        } else {
            return url;
        }
    }

    /**
     * 根据当前 URL 提供下一个可选的 URL：当前为 safBackupUrl 时返回空串，
     * 否则优先返回未失效的备份 URL，最后返回 safBackupUrl
     * @param url 当前 URL
     * @param isOld 是否遍历备份 URL
     * @param usedUrl 已失效的 URL 列表
     * @return 下一个 URL
     */
    private String turnToNextUrl(String url, boolean isOld, CopyOnWriteArrayList<String> usedUrl) {
        // Example: with backupUrls [A, B] and both marked, the result is safBackupUrl; reporting
        // safBackupUrl after that gives an empty string.
        if (safBackupUrl.equals(url)) {
            return "";
        }
        // When isOld is false, the backups are skipped and safBackupUrl is returned directly.
        if (isOld && backupUrls != null && backupUrls.size() > 0) {
            for(String tempUrl : backupUrls) {
                if(!usedUrl.contains(tempUrl)) {
                    return tempUrl;
                }
            }
        }
        return safBackupUrl;
    }
}
