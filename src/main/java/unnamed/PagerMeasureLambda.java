/*
 * Holds the arguments of a Compose pager measure pass and, when given a page index, forwards them
 * with that index to one of two PagerMeasureKt lambdas. The lambda is found by name through
 * LibraryLambdasKt.callLibraryLambda, and the MeasuredPage it returns is the result. kind 0
 * selects lambda$10 and any other value selects lambda$12. All fields are fixed at construction,
 * so one instance can measure any number of pages with the same layout settings.
 */
package unnamed;

import androidx.collection.MutableIntObjectMap;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope;
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.foundation.pager.PagerMeasureKt;
import androidx.compose.ui.Alignment;

import kotlin.jvm.functions.Function1;

public final class PagerMeasureLambda implements Function1 {
    // Selects which pager measure helper is invoked
    public final byte kind;
    public final LazyLayoutMeasureScope measureScope;
    public final long contentPadding;
    public final PagerLazyLayoutItemProvider itemProvider;
    public final long pageSpacing;
    public final Orientation orientation;
    public final Alignment.Horizontal horizontalAlignment;
    public final Alignment.Vertical verticalAlignment;
    public final boolean reverseLayout;
    public final int pageCount;
    /**
     * The same mutable map instance is passed on every call, so it is shared by all pages measured
     * through this object.
     */
    public final MutableIntObjectMap itemInfoMap;

    /**
     * kind comes last in the parameters but is stored first. The other values are kept in the
     * order they are forwarded.
     */
    public PagerMeasureLambda(LazyLayoutMeasureScope lazyLayoutMeasureScope, long contentPadding, PagerLazyLayoutItemProvider pagerLazyLayoutItemProvider, long pageSpacing, Orientation orientation, Alignment.Horizontal horizontal, Alignment.Vertical vertical, boolean reverseLayout, int pageCount, MutableIntObjectMap mutableIntObjectMap, byte kind) {
        this.kind = kind;
        this.measureScope = lazyLayoutMeasureScope;
        this.contentPadding = contentPadding;
        this.itemProvider = pagerLazyLayoutItemProvider;
        this.pageSpacing = pageSpacing;
        this.orientation = orientation;
        this.horizontalAlignment = horizontal;
        this.verticalAlignment = vertical;
        this.reverseLayout = reverseLayout;
        this.pageCount = pageCount;
        this.itemInfoMap = mutableIntObjectMap;
    }

    @Override
    public final Object invoke(Object index) {
        switch (this.kind) {
            case 0:
                // The index must be a Number. Its int value becomes the final argument, after the
                // ten stored values in field order. A non-MeasuredPage result throws
                // ClassCastException.
                return ((androidx.compose.foundation.pager.MeasuredPage) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.pager.PagerMeasureKt", "measurePager_7L1iB3k$lambda$10", this.measureScope, this.contentPadding, this.itemProvider, this.pageSpacing, this.orientation, this.horizontalAlignment, this.verticalAlignment, this.reverseLayout, this.pageCount, this.itemInfoMap, ((Number) index).intValue()));
            // Every kind other than 0, negative bytes included, uses the lambda$12 variant.
            default:
                return ((androidx.compose.foundation.pager.MeasuredPage) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.pager.PagerMeasureKt", "measurePager_7L1iB3k$lambda$12", this.measureScope, this.contentPadding, this.itemProvider, this.pageSpacing, this.orientation, this.horizontalAlignment, this.verticalAlignment, this.reverseLayout, this.pageCount, this.itemInfoMap, ((Number) index).intValue()));
        }
    }
}
