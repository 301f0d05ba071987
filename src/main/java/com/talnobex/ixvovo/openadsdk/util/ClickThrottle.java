/*
 * Process-wide throttle that accepts a click only when 500 ms have passed since the last accepted
 * one.
 */
package com.talnobex.ixvovo.openadsdk.util;

public class ClickThrottle {
    private static final long INTERVAL = 500;
    public static long lastClickTime;

    /**
     * @return true 点击过快
     */
    public static boolean isRapidClick() {
        long timeNow = System.currentTimeMillis();
        boolean isRapid = timeNow - lastClickTime < INTERVAL;
        // Rejected clicks leave lastClickTime unchanged.
        if (isRapid) {
            return true;
        }
        // 可以点击
        lastClickTime = timeNow;
        return false;
    }
}
