/*
 * Provides a Comparator whose ordering is chosen by mode. Most modes cast both arguments to one
 * library type and pass them to a comparison lambda, looked up by class and method name through
 * LibraryLambdasKt.callLibraryLambda. Two modes call static comparison methods directly, and the
 * default compares Double values. Arguments of the wrong type for the mode throw
 * ClassCastException.
 */
package unnamed;

import androidx.compose.foundation.lazy.layout.AndroidPrefetchScheduler;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasuredItem;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasuredItemKt;
import androidx.compose.foundation.lazy.layout.PriorityTask;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.text.android.LayoutIntrinsics_androidKt;
import androidx.constraintlayout.core.utils.GridCore;
import androidx.media3.common.Format;
import androidx.media3.datasource.cache.CacheSpan;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.exoplayer.trackselection.BaseTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.metadata.mp4.SlowMotionData;

import com.dalrilor.fusion.asnp.adn.ad.model.impl.trace.AdTraceModel;

import java.util.Comparator;

import kotlin.ranges.IntRange;

public final class SortComparator implements Comparator {
    /**
     * Fixed at construction, so each instance always applies one ordering; the default branch
     * catches every value above 9 and all negatives.
     */
    public final byte mode;

    public SortComparator(byte mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // Mode 0 compares com.dalrilor.fusion.ze values through AdTraceModel.a.
                return AdTraceModel.a((com.dalrilor.fusion.ze) obj, (com.dalrilor.fusion.ze) obj2);
            case 1:
                PriorityTask lhs = (PriorityTask) obj;
                PriorityTask rhs = (PriorityTask) obj2;
                // The Object result is cast to Integer and auto-unboxed to int, so a null result
                // would throw NullPointerException. The same holds for every name-based mode
                // below.
                return (Integer) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.layout.AndroidPrefetchScheduler", "prefetchRequests$lambda$0", lhs, rhs);
            case 2:
                Format format = (Format) obj;
                Format format2 = (Format) obj2;
                // Orders media3 Format objects with BaseTrackSelection's static comparator lambda.
                return (Integer) LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.trackselection.BaseTrackSelection", "lambda$static$0", format, format2);
            case 3:
                // Compares boxed Integers through DefaultTrackSelector's static lambda rather than
                // through Integer.compare.
                return (Integer) LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.trackselection.DefaultTrackSelector", "lambda$static$0", (Integer) obj, (Integer) obj2);
            case 4:
                // Compares strings with the lambda GridCore uses while parsing spans.
                return (Integer) LibraryLambdasKt.callLibraryLambda("androidx.constraintlayout.core.utils.GridCore", "lambda$parseSpans$0", (String) obj, (String) obj2);
            case 5:
                // Orders kotlin IntRange values with the text layout's IntRangeComparator lambda.
                return (Integer) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.android.LayoutIntrinsics_androidKt", "IntRangeComparator$lambda$0", (IntRange) obj, (IntRange) obj2);
            case 6:
                // Orders LayoutNodes with LayoutNode's ZComparator lambda.
                return (Integer) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.node.LayoutNode", "ZComparator$lambda$0", (LayoutNode) obj, (LayoutNode) obj2);
            case 7:
                // Orders measured lazy-layout items with the lazy layout's index comparator
                // lambda.
                return (Integer) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.layout.LazyLayoutMeasuredItemKt", "LazyLayoutMeasuredItemIndexComparator$lambda$0", (LazyLayoutMeasuredItem) obj, (LazyLayoutMeasuredItem) obj2);
            case 8:
                // Looks up a method named compare on LeastRecentlyUsedCacheEvictor and passes it
                // two CacheSpan values.
                return (Integer) LibraryLambdasKt.callLibraryLambda("androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor", "compare", (CacheSpan) obj, (CacheSpan) obj2);
            case 9:
                SlowMotionData.Segment lhs2 = (SlowMotionData.Segment) obj;
                SlowMotionData.Segment rhs2 = (SlowMotionData.Segment) obj2;
                // Calls the static method a on SlowMotionData.Segment directly, without the
                // name-based lookup.
                return SlowMotionData.Segment.a(lhs2, rhs2);
            default:
                // Double.compareTo gives a total order: compare(1.5, 2.0) is negative, NaN sorts
                // after every number and -0.0 sorts before 0.0. Null arguments throw
                // NullPointerException.
                return ((Double) obj).compareTo((Double) obj2);
        }
    }
}
