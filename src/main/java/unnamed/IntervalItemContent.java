/*
 * Adapts a stored three-argument Compose lambda to a four-argument function whose meaning depends
 * on a kind code fixed at construction. Kinds 0 to 3 read the arguments as an item scope, an item
 * index, a Composer and a changed mask. They route these through LibraryLambdasKt to the item
 * lambda of the grid, list or staggered-grid interval content, or to the sticky-header lambda of
 * LazyListScope. Every other kind reads the arguments as two offset-and-float pairs and routes
 * them to the TransformableState lambda. The library call's result is returned directly.
 */
package unnamed;

import androidx.compose.foundation.gestures.TransformableStateKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class IntervalItemContent implements Function4 {
    public final Function3 content;
    public final byte kind;

    public IntervalItemContent(Function3 content, byte kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        // Each branch unboxes its Integer or Float arguments, so a null index, changed mask or
        // float value throws NullPointerException before any library call.
        switch (this.kind) {
            case 0: {
                LazyGridItemScope lazyGridItemScope = (LazyGridItemScope) first;
                int index = (Integer) second;
                Composer composer = (Composer) third;
                int changed = (Integer) fourth;
                // The stored content lambda goes first, followed by the scope, index, composer and
                // changed mask in that order; the result is cast to Unit.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.grid.LazyGridIntervalContent", "item$lambda$3", this.content, lazyGridItemScope, index, composer, changed);
            }
            case 1: {
                LazyItemScope lazyItemScope = (LazyItemScope) first;
                int index = (Integer) second;
                Composer composer = (Composer) third;
                int changed = (Integer) fourth;
                // Kinds 1 and 2 both take a LazyItemScope but reach different lambdas: the list
                // item lambda here, the sticky-header lambda in kind 2.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyListIntervalContent", "item$lambda$2", this.content, lazyItemScope, index, composer, changed);
            }
            case 2: {
                LazyItemScope lazyItemScope = (LazyItemScope) first;
                int index = (Integer) second;
                Composer composer = (Composer) third;
                int changed = (Integer) fourth;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyListScope", "stickyHeader$lambda$0", this.content, lazyItemScope, index, composer, changed);
            }
            case 3: {
                LazyStaggeredGridItemScope lazyStaggeredGridItemScope = (LazyStaggeredGridItemScope) first;
                int index = (Integer) second;
                Composer composer = (Composer) third;
                int changed = (Integer) fourth;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent", "item$lambda$3", this.content, lazyStaggeredGridItemScope, index, composer, changed);
            }
            case 4: {
                Offset firstOffset = (Offset) first;
                float firstValue = (Float) second;
                Offset secondOffset = (Offset) third;
                float secondValue = (Float) fourth;
                // The pairs pass through unchanged in argument order: first offset, first float,
                // second offset, second float.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.TransformableStateKt", "TransformableState$lambda$0", this.content, firstOffset, firstValue, secondOffset, secondValue);
            }
            // This branch repeats kind 4 exactly, so any kind above 4 or below 0 also reaches the
            // TransformableState lambda.
            default: {
                Offset firstOffset = (Offset) first;
                float firstValue = (Float) second;
                Offset secondOffset = (Offset) third;
                float secondValue = (Float) fourth;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.TransformableStateKt", "TransformableState$lambda$0", this.content, firstOffset, firstValue, secondOffset, secondValue);
            }
        }
    }
}
