/*
 * Stateless helpers over segment lists: a validity check, a lookup of the segment whose half-open
 * millisecond range covers a time, and a sorted list of boundaries still ahead, which the session
 * uses to schedule re-evaluation.
 */
package com.talnobex.ixvovo.openadsdk.delay;

import com.talnobex.ixvovo.openadsdk.entity.insight.DelaySegmentResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DelaySegments {

    public static boolean isValid(DelaySegmentResult segment) {
        if (segment == null) {
            return false;
        }
        long start = segment.getStart();
        long end = segment.getEnd();
        // Zero-length, reversed or negative segments fail this check and are skipped by both
        // findSegment and getBoundaries.
        return start >= 0 && end >= 0 && start < end;
    }

    public static boolean isNonEmpty(List<DelaySegmentResult> segments) {
        return segments != null && !segments.isEmpty();
    }

    // Returns the first valid segment covering [start, end) the given elapsed time.
    public static DelaySegmentResult findSegment(List<DelaySegmentResult> segments, long elapsedMs) {
        if (!isNonEmpty(segments) || elapsedMs < 0) {
            return null;
        }
        // With overlapping segments, list order decides: [0,5000) listed before [2000,3000) wins
        // at 2500.
        for (int i = 0; i < segments.size(); i++) {
            DelaySegmentResult segment = segments.get(i);
            if (isValid(segment)) {
                long start = segment.getStart();
                long end = segment.getEnd();
                if (elapsedMs >= start && elapsedMs < end) {
                    return segment;
                }
            }
        }
        return null;
    }

    // Distinct segment boundaries still ahead of the elapsed time, sorted ascending.
    public static List<Long> getBoundaries(List<DelaySegmentResult> segments, long elapsedMs) {
        // The set drops boundaries shared by adjacent segments, so where one ends and the next
        // starts at 2000, 2000 appears once.
        Set<Long> boundarySet = new HashSet<>();
        // A negative time is treated as 0, and boundaries must be strictly later, so a boundary
        // equal to the elapsed time is never returned.
        long safeElapsed = Math.max(0, elapsedMs);
        if (isNonEmpty(segments)) {
            for (int i = 0; i < segments.size(); i++) {
                DelaySegmentResult segment = segments.get(i);
                if (isValid(segment)) {
                    long start = segment.getStart();
                    long end = segment.getEnd();
                    // Example with the mock segments at 3000 ms: only 5000 and 15000 qualify,
                    // giving [5000, 15000].
                    if (start > safeElapsed) {
                        boundarySet.add(start);
                    }
                    if (end > safeElapsed) {
                        boundarySet.add(end);
                    }
                }
            }
        }
        List<Long> boundaries = new ArrayList<>(boundarySet);
        Collections.sort(boundaries);
        return boundaries;
    }
}
