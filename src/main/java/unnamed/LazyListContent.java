/*
 * Captures every argument of a lazy list call so Compose can replay it as a Function2 that takes
 * only the composer and change flags. Id 0 forwards to the LazyColumn lambda of LazyDslKt, and any
 * other id forwards to the LazyRow lambda. Both get the same captured fields in the same order.
 * Arrangement and alignment are kept as Object because a column takes a vertical arrangement with
 * a horizontal alignment, while a row takes the opposite pair.
 */
package unnamed;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LazyListContent implements Function2 {
    public final byte $id;
    public final Modifier $modifier;
    public final LazyListState $state;
    public final PaddingValues $contentPadding;
    public final boolean $reverseLayout;
    /**
     * Must be an Arrangement.Vertical for id 0 and an Arrangement.Horizontal otherwise; the wrong
     * kind fails the cast in invoke.
     */
    public final Object $arrangement;
    /**
     * Must be an Alignment.Horizontal for id 0 and an Alignment.Vertical otherwise.
     */
    public final Object $alignment;
    public final FlingBehavior $flingBehavior;
    public final boolean $userScrollEnabled;
    public final OverscrollEffect $overscrollEffect;
    public final Function1 $content;
    /**
     * Both change masks are fixed at construction and passed on unchanged, separate from the flags
     * handed to invoke on each call.
     */
    public final int $changed;
    public final int $changed1;

    public LazyListContent(Modifier modifier, LazyListState lazyListState, PaddingValues paddingValues, boolean reverseLayout, Object arrangement, Object alignment, FlingBehavior flingBehavior, boolean userScrollEnabled, OverscrollEffect overscrollEffect, Function1 content, int changed, int changed1, byte b) {
        this.$id = b;
        this.$modifier = modifier;
        this.$state = lazyListState;
        this.$contentPadding = paddingValues;
        this.$reverseLayout = reverseLayout;
        this.$arrangement = arrangement;
        this.$alignment = alignment;
        this.$flingBehavior = flingBehavior;
        this.$userScrollEnabled = userScrollEnabled;
        this.$overscrollEffect = overscrollEffect;
        this.$content = content;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedFlags) {
        switch (this.$id) {
            case 0:
                // These casts tie the id to the kinds of argument it needs; a row's arrangement
                // given with id 0 throws a ClassCastException here, before any library call.
                Arrangement.Vertical vertical = (Arrangement.Vertical) this.$arrangement;
                Alignment.Horizontal horizontal = (Alignment.Horizontal) this.$alignment;
                // The target lambda is found by class and method name, so this argument order must
                // match its parameters exactly, ending with the composer and the unboxed flags.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyDslKt", "LazyColumn$lambda$1", this.$modifier, this.$state, this.$contentPadding, this.$reverseLayout, vertical, horizontal, this.$flingBehavior, this.$userScrollEnabled, this.$overscrollEffect, this.$content, this.$changed, this.$changed1, (Composer) composer, ((Integer) changedFlags).intValue());
            default:
                // Mirrors the column branch with the axes swapped: a horizontal arrangement with a
                // vertical alignment.
                Arrangement.Horizontal horizontal2 = (Arrangement.Horizontal) this.$arrangement;
                Alignment.Vertical vertical2 = (Alignment.Vertical) this.$alignment;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyDslKt", "LazyRow$lambda$1", this.$modifier, this.$state, this.$contentPadding, this.$reverseLayout, horizontal2, vertical2, this.$flingBehavior, this.$userScrollEnabled, this.$overscrollEffect, this.$content, this.$changed, this.$changed1, (Composer) composer, ((Integer) changedFlags).intValue());
        }
    }
}
