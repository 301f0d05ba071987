/*
 * Fills a String map with tracking values (touch coordinates and times, slot position and
 * visibility, view size and screen density) and substitutes them into a URL template. The put
 * methods write fixed keys, and replaceParams maps each key to a placeholder text through
 * commonUrlParams. A DOWN and an UP event recorded into the same map together fill both coordinate
 * sets.
 */
package com.talnobex.ixvovo.openadsdk.util;

import android.view.MotionEvent;

import java.util.Map;

public class TrackingParams {

    public static void putTouchParams(Map<String, String> map, MotionEvent event, int viewWidth, int viewHeight) {
        if (map == null || event == null) {
            return;
        }
        int eventAction = event.getAction();
        // Moves, cancels and other actions are ignored and leave the map untouched.
        if (eventAction != MotionEvent.ACTION_DOWN && eventAction != MotionEvent.ACTION_UP) {
            return;
        }
        // SLD "0" marks real touch data, while putEmptyTouchParams writes "2" with blank
        // coordinates.
        map.put("SLD", "0");
        // 设备像素密度
        map.put("DENSITY", "" + DensityUtils.getDensity());
        if (eventAction == MotionEvent.ACTION_UP) {
            // Coordinates are relative to the view that received the event and truncated, so 12.7
            // becomes "12".
            map.put("UP_X", "" + (int)event.getX());
            map.put("UP_Y", "" + (int)event.getY());
            String timeValue = "" + System.currentTimeMillis();
            map.put("UP_TIME", timeValue);
        }
        else {
            map.put("DOWN_X", "" + (int)event.getX());
            map.put("DOWN_Y", "" + (int)event.getY());
            String timeValue = "" + System.currentTimeMillis();
            map.put("DOWN_TIME", timeValue);
        }
        // 广告位 view 宽度 高度
        map.put("SHOW_W", String.valueOf(viewWidth));
        map.put("SHOW_H", String.valueOf(viewHeight));
    }

    public static void putEmptyTouchParams(Map<String, String> map, int viewWidth, int viewHeight) {
        // map must not be null here.
        map.put("SLD", "2");
        // 设备像素密度
        map.put("DENSITY", "" + DensityUtils.getDensity());
        map.put("UP_X", "");
        map.put("UP_Y", "");
        map.put("UP_TIME", "");
        map.put("DOWN_X", "");
        map.put("DOWN_Y", "");
        map.put("DOWN_TIME", "");
        // 广告位 view 宽度 高度
        map.put("SHOW_W", String.valueOf(viewWidth));
        map.put("SHOW_H", String.valueOf(viewHeight));
    }

    public static void putShowParams(Map<String, String> map, long showTimeLen, int maxShowRatio, int slotScreenX, int slotScreenY,
                                     long eventTime, int viewWidth, int viewHeight) {
        if (map == null) {
            return;
        }
        // showTimeLen and eventTime are written as given; their units come from the caller.
        map.put("SHOW_TIME", String.valueOf(showTimeLen)); // slotVisibleTime
        map.put("MAX_SHOW_RATIO", String.valueOf(maxShowRatio)); // maxShowRate

        map.put("SLOT_SCREEN_X", String.valueOf(slotScreenX));
        map.put("SLOT_SCREEN_Y", String.valueOf(slotScreenY));
        map.put("EVENT_TIME", String.valueOf(eventTime));
        // 广告位 view 宽度 高度
        map.put("SHOW_W", String.valueOf(viewWidth));
        map.put("SHOW_H", String.valueOf(viewHeight));
        // 设备像素密度
        map.put("DENSITY", "" + DensityUtils.getDensity());
    }

    // 替换宏
    public static String replaceParams(String target, Map<String, String> map, Map<String, String> commonUrlParams) {
        // 无需替换
        if (commonUrlParams == null || commonUrlParams.isEmpty()) {
            return target;
        }
        // 不是map 不能替换
        if (map == null || map.isEmpty()) {
            return target;
        }
        // For each key in map, commonUrlParams gives the placeholder to look for in target.
        // Example: map {"UP_X": "120"}, commonUrlParams {"UP_X": "__UP_X__"} and target
        // "a?x=__UP_X__" give "a?x=120".
        for (String expK : map.keySet()) {
            String expV = map.get(expK);

            String connectType = null;
            // 有这个值替换
            if (commonUrlParams.containsKey(expK)) {
                // A key with no placeholder, an empty placeholder, a null value or a null target
                // is skipped. Each occurrence is replaced, and keys follow map's iteration order,
                // so a value holding another placeholder may be replaced by a later key.
                connectType = commonUrlParams.get(expK);
            }
            // 有一个没匹配上，不替换
            if (connectType != null
                && !connectType.isEmpty()
                && expV != null
                && target != null
                && target.contains(connectType)) {

                // replace substitutes the macro and the value literally, so characters such as
                // "$", "." or "[" in either are kept as they are.
                target = target.replace(connectType, expV);
            }
        }
        return target;
    }
}
