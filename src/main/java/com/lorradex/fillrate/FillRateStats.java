/*
 * Counts ad requests, fills and shows per FillRateKey in three shared concurrent maps that the
 * record methods update without locking. drain empties all three and emits one JSON object per key
 * and event type, with requests first, then fills, then shows. Each object carries its type tag,
 * the key fields and the count.
 */
package com.lorradex.fillrate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 三个进程内计数器 Map 的封装：各事件点写入，取走时转成 JSON 并清空。
 */
@com.lorradex.meta.Metadata2({0, 1, 1042, 32})
public class FillRateStats {

    /** 请求计数 */
    public static final Map<FillRateKey, Integer> requestCounts = new ConcurrentHashMap<>();
    /** 填充计数 */
    public static final Map<FillRateKey, Integer> fillCounts = new ConcurrentHashMap<>();
    /** 展示计数 */
    public static final Map<FillRateKey, Integer> showCounts = new ConcurrentHashMap<>();

    public static void recordRequest(FillRateKey key) {
        increment(requestCounts, key);
    }

    public static void recordFill(FillRateKey key) {
        increment(fillCounts, key);
    }

    public static void recordShow(FillRateKey key) {
        increment(showCounts, key);
    }

    /**
     * 取走 {@link #requestCounts}、{@link #fillCounts}、{@link #showCounts} 三张表的计数并清空，空则返回 null。
     */
    public static JSONArray drain() {
        JSONArray out = new JSONArray();
        appendAndClear(out, requestCounts, "req_count");
        appendAndClear(out, fillCounts, "fill_count");
        appendAndClear(out, showCounts, "show_count");
        // A null result, not an empty array, tells the caller there is nothing to report.
        return out.length() == 0 ? null : out;
    }

    private static void increment(Map<FillRateKey, Integer> map, FillRateKey key) {
        if (key == null || map == null) return;
        // 无锁自增：putIfAbsent / replace 失败说明被并发修改，重试
        for (; ; ) {
            // Each retry rereads the count. If two threads both read 3, one replace(key, 3, 4)
            // succeeds, and the other fails and retries from 4 to 5.
            Integer current = map.get(key);
            if (current == null) {
                if (map.putIfAbsent(key, 1) == null) return;
            } else if (map.replace(key, current, current + 1)) {
                return;
            }
        }
    }

    private static void appendAndClear(JSONArray out, Map<FillRateKey, Integer> map, String type) {
        if (map == null || map.isEmpty()) return;
        for (FillRateKey key : map.keySet()) {
            if (key == null) continue;
            // remove hands each count to only one drain. An increment landing after the remove
            // starts a fresh entry at 1, which a later drain reports.
            Integer count = map.remove(key);
            if (count == null) continue;
            // A failure building one entry skips only that entry, and the remaining keys are still
            // appended.
            try {
                JSONObject obj = new JSONObject();
                obj.put("type", type);
                obj.put("slot_type", key.adSlotType);
                obj.put("ca_libra_group", key.libraGroup);
                obj.put("ab_test_version", key.abTestVersion);
                obj.put("count", count);
                out.put(obj);
            } catch (Throwable ignored) {
            }
        }
    }
}
