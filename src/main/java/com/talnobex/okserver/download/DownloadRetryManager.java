/*
 * Limits how often a download, identified by a tag, may be retried: each tag gets at most two
 * approved retries, spaced at least two seconds apart. Counts and times are kept in two shared
 * static maps keyed by the tag. shouldRetry both checks and records an attempt, so each true
 * answer uses up one retry, and clearRetry drops the tag's state.
 */
package com.talnobex.okserver.download;

import com.talnobex.okhttp.OkHttp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StringDecryptor;

/**
 * 下载重试管理器，用于管理下载任务的重试逻辑
 * 支持最大重试次数限制和重试间隔控制
 */
public class DownloadRetryManager {
    public static final String TAG = StringDecryptor.decryptString("XN`EpxoSfuszNbobhfs");
    public static final int MAX_RETRY_COUNT = 2;
    public static final long RETRY_INTERVAL = 2000L; // 2秒

    public static final Map<String, Integer> retryCountMap = new ConcurrentHashMap<>();
    public static final Map<String, Long> lastRetryTimeMap = new ConcurrentHashMap<>();

    /**
     * 检查是否可以重试下载
     * @param tag 下载任务的标识
     * @return 如果可以重试返回true，否则返回false
     */
    public static synchronized boolean shouldRetry(String tag) {
        // Example: the first call sees 0, records 1 and the current time, and returns true. A call
        // within 2000 ms returns false and leaves the count at 1. A later call records 2 and
        // returns true.
        int retryCount = retryCountMap.getOrDefault(tag, 0);
        if (retryCount >= MAX_RETRY_COUNT) {
            if (OkHttp.enableHttpLog) StringDecryptor.decryptString("\ua20e\u9c16\u7b62\u75b1\u9dc6\ua691!");
            // 超过最大重试次数时清理缓存
            retryCountMap.remove(tag);
            lastRetryTimeMap.remove(tag);
            return false;
        }

        // 检查是否需要等待重试间隔
        Long lastRetryTime = lastRetryTimeMap.get(tag);
        if (lastRetryTime != null && (System.currentTimeMillis() - lastRetryTime < RETRY_INTERVAL)) {
            if (OkHttp.enableHttpLog) StringDecryptor.decryptString("\ua20e\u9c16\u7b62\u75b1\ua635\ua6d5\u696b\u882e=3111!");
            return false;
        }

        // 更新重试计数和时间
        retryCountMap.put(tag, retryCount + 1);
        lastRetryTimeMap.put(tag, System.currentTimeMillis());
        if (OkHttp.enableHttpLog) StringDecryptor.decryptString("\u7f22\u9df4\ua20e\u9c16!");
        return true;
    }

    /**
     * 清理指定下载任务的重试计数
     * @param tag 下载任务的标识
     */
    public static void clearRetry(String tag) {
        if (OkHttp.enableHttpLog) StringDecryptor.decryptString("\u7e46\u8447\ua20e\u9c16\u7b62\u75b1!");
        retryCountMap.remove(tag);
        lastRetryTimeMap.remove(tag);
    }
}
