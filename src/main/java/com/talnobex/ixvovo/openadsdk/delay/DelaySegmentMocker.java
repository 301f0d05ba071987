/*
 * Supplies a fixed three-segment list for testing, only while the static enabled flag is set and
 * only into ads without segments of their own.
 */
package com.talnobex.ixvovo.openadsdk.delay;

import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;
import com.talnobex.ixvovo.openadsdk.common.NativeAdUtils;
import com.talnobex.ixvovo.openadsdk.entity.insight.DelaySegmentResult;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;

import java.util.ArrayList;
import java.util.List;

public final class DelaySegmentMocker {
    /**
     * Static and mutable, so it affects every ad processed after it is set; it starts as false.
     */
    public static boolean enabled;

    // Injects fixed test segments only when the ad has none of its own.
    public static void injectMockSegments(NativeAdImpl ad) {
        if (ad == null || !enabled) {
            return;
        }
        if (DelaySegments.isNonEmpty(NativeAdUtils.getDelaySegments(ad))) {
            return;
        }
        List<DelaySegmentResult> mockData = createMockSegments();
        NativeAdUtils.setDelaySegments(ad, mockData);
        SdkLogger.logDebug("DelaySegmentMocker", "Mock 已注入分段, 数量=" + mockData.size());
    }

    public static List<DelaySegmentResult> createMockSegments() {
        List<DelaySegmentResult> list = new ArrayList<>();
        // The three segments are contiguous ([0,2000), [2000,5000), [5000,15000)), so every time
        // below 15000 ms matches one; the middle one has ajdcsType 1 and the others 0.
        list.add(createSegment(0, 2000, "15", "8", 0));
        list.add(createSegment(2000, 5000, "10", "5", 1));
        list.add(createSegment(5000, 15000, "20", "12", 0));
        return list;
    }

    /**
     * Sensitivity and afexsType are given as strings because the helper parses them with
     * parseFloatOrZero.
     */
    public static DelaySegmentResult createSegment(long start, long end, String sensitivity,
                                                      String afexsType, int ajdcsType) {
        DelaySegmentResult segment = new DelaySegmentResult();
        segment.setStart(start);
        segment.setEnd(end);
        segment.setSensitivity(sensitivity);
        segment.setAfexsType(afexsType);
        segment.setAjdcsType(ajdcsType);
        return segment;
    }
}
