/*
 * A (Composer, Integer) function that re-invokes a captured composable call through
 * LibraryLambdasKt.callLibraryLambda. The constructors store every argument in shared Object
 * slots. invoke casts those slots back according to kind and passes them, with the incoming
 * composer and int, to the library lambda named for that kind. Kind 0 targets LazyColumn, 1
 * LazyRow, 2 the multi-choice SegmentedButton and any other value the single-choice one. A field
 * holds different types per kind, so it must be read through the kind that wrote it.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow;
import androidx.compose.material3.MultiChoiceSegmentedButtonRowScope;
import androidx.compose.material3.SegmentedButtonColors;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SegmentedButtonLambda implements Function2 {
    /**
     * Holds the lazy list's cross-axis alignment (Alignment.Horizontal for kind 0,
     * Alignment.Vertical for 1), the BorderStroke for kind 2, or the SegmentedButtonColors for
     * kind 3.
     */
    public final Object alignment;
    /**
     * Holds Arrangement.Vertical for kind 0, Arrangement.Horizontal for kind 1,
     * SegmentedButtonColors for kind 2, or the Shape for kind 3.
     */
    public final Object arrangement;
    /**
     * The Function1 item content for kinds 0 and 1, the Function1 passed third for kind 2, and the
     * last Function2 argument for kind 3.
     */
    public final Function content;
    /**
     * The boolean passed right after the padding in the lazy-list calls and right after the scope
     * in the segmented-button calls.
     */
    public final boolean flag;
    /**
     * Set to 2 or 3 by the segmented-button constructors and taken from the caller in the
     * lazy-list constructor; it alone decides how invoke casts the slots.
     */
    public final byte kind;
    /**
     * The LazyListState for kinds 0 and 1; otherwise the segmented-button row scope the button is
     * called on.
     */
    public final Object scope;
    /**
     * PaddingValues for the lazy lists, the Shape for kind 2, and the Function0 for kind 3.
     */
    public final Object padding;
    /**
     * Typed and passed unchanged for every kind: first in the lazy-list calls and fifth in the
     * segmented-button calls.
     */
    public final Modifier modifier;
    /**
     * Boolean passed after the fling behavior in the lazy-list calls and after the modifier in the
     * segmented-button calls.
     */
    public final boolean enabled;
    /**
     * FlingBehavior for kinds 0 and 1, MutableInteractionSource for kind 2, and BorderStroke for
     * kind 3.
     */
    public final Object interaction;
    /**
     * OverscrollEffect for the lazy lists, the first Function2 for kind 2, and
     * MutableInteractionSource for kind 3.
     */
    public final Object option;
    /**
     * LazyLayoutCacheWindow for the lazy lists, the second Function2 for kind 2, and the first of
     * the two Function2 arguments for kind 3.
     */
    public final Object extra;
    /**
     * The three int fields are copied from the constructor and passed, in this order, just before
     * the composer and incoming int for every kind; nothing here reads or changes them.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;

    /**
     * Fixes kind to 2 and stores the shape in padding, the colors in arrangement and the border in
     * alignment, matching the casts in the kind 2 branch.
     */
    public SegmentedButtonLambda(MultiChoiceSegmentedButtonRowScope multiChoiceSegmentedButtonRowScope, boolean flag, Function1 function1, Shape shape, Modifier modifier, boolean enabled, SegmentedButtonColors segmentedButtonColors, BorderStroke borderStroke, MutableInteractionSource mutableInteractionSource, Function2 option, Function2 extra, int changedFlags, int changedFlags1, int defaultFlags) {
        this.kind = (byte) 2;
        this.scope = multiChoiceSegmentedButtonRowScope;
        this.flag = flag;
        this.content = function1;
        this.padding = shape;
        this.modifier = modifier;
        this.enabled = enabled;
        this.arrangement = segmentedButtonColors;
        this.alignment = borderStroke;
        this.interaction = mutableInteractionSource;
        this.option = option;
        this.extra = extra;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        Modifier modifier = this.modifier;
        Object obj3 = this.padding;
        Object obj4 = this.content;
        Object obj5 = this.scope;
        switch (b) {
            case 0:
                androidx.compose.foundation.gestures.FlingBehavior flingBehavior = (androidx.compose.foundation.gestures.FlingBehavior) this.interaction;
                androidx.compose.foundation.OverscrollEffect overscrollEffect = (androidx.compose.foundation.OverscrollEffect) this.option;
                androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow lazyLayoutCacheWindow = (androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow) this.extra;
                Function1 function1 = (Function1) obj4;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                androidx.compose.foundation.layout.PaddingValues paddingValues = (androidx.compose.foundation.layout.PaddingValues) obj3;
                androidx.compose.ui.Alignment.Horizontal horizontal = (androidx.compose.ui.Alignment.Horizontal) this.alignment;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyDslKt", "LazyColumn$lambda$0", modifier, (androidx.compose.foundation.lazy.LazyListState) obj5, paddingValues, this.flag, (Arrangement.Vertical) this.arrangement, horizontal, flingBehavior, this.enabled, overscrollEffect, lazyLayoutCacheWindow, function1, this.changedFlags, this.changedFlags1, this.defaultFlags, composer, intValue);
            case 1:
                FlingBehavior flingBehavior2 = (FlingBehavior) this.interaction;
                OverscrollEffect overscrollEffect2 = (OverscrollEffect) this.option;
                LazyLayoutCacheWindow lazyLayoutCacheWindow2 = (LazyLayoutCacheWindow) this.extra;
                Function1 function12 = (Function1) obj4;
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                PaddingValues paddingValues2 = (PaddingValues) obj3;
                // Differs from kind 0 only by axis: arrangement is read as Horizontal, alignment
                // as Vertical, and the target is LazyRow$lambda$0.
                Alignment.Vertical vertical = (Alignment.Vertical) this.alignment;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyDslKt", "LazyRow$lambda$0", modifier, (LazyListState) obj5, paddingValues2, this.flag, (Arrangement.Horizontal) this.arrangement, vertical, flingBehavior2, this.enabled, overscrollEffect2, lazyLayoutCacheWindow2, function12, this.changedFlags, this.changedFlags1, this.defaultFlags, composer2, intValue2);
            case 2:
                BorderStroke borderStroke = (BorderStroke) this.alignment;
                MutableInteractionSource mutableInteractionSource = (MutableInteractionSource) this.interaction;
                Function2 function2 = (Function2) this.option;
                Function2 function22 = (Function2) this.extra;
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                MultiChoiceSegmentedButtonRowScope multiChoiceSegmentedButtonRowScope = (MultiChoiceSegmentedButtonRowScope) obj5;
                Function1 function13 = (Function1) obj4;
                Shape shape = (Shape) obj3;
                SegmentedButtonColors segmentedButtonColors = (SegmentedButtonColors) this.arrangement;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SegmentedButtonKt", "SegmentedButton$lambda$10", multiChoiceSegmentedButtonRowScope, this.flag, function13, shape, modifier, this.enabled, segmentedButtonColors, borderStroke, mutableInteractionSource, function2, function22, this.changedFlags, this.changedFlags1, this.defaultFlags, composer3, intValue3);
            // Any kind other than 0, 1 or 2 lands here and is read with the single-choice layout
            // written by the second constructor.
            default:
                BorderStroke borderStroke2 = (BorderStroke) this.interaction;
                MutableInteractionSource mutableInteractionSource2 = (MutableInteractionSource) this.option;
                Function2 function23 = (Function2) this.extra;
                Function2 function24 = (Function2) this.content;
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                SingleChoiceSegmentedButtonRowScope singleChoiceSegmentedButtonRowScope = (SingleChoiceSegmentedButtonRowScope) obj5;
                Function0 function0 = (Function0) obj3;
                Shape shape2 = (Shape) this.arrangement;
                SegmentedButtonColors segmentedButtonColors2 = (SegmentedButtonColors) this.alignment;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SegmentedButtonKt", "SegmentedButton$lambda$12", singleChoiceSegmentedButtonRowScope, this.flag, function0, shape2, modifier, this.enabled, segmentedButtonColors2, borderStroke2, mutableInteractionSource2, function23, function24, this.changedFlags, this.changedFlags1, this.defaultFlags, composer4, intValue4);
        }
    }

    /**
     * Fixes kind to 3 with a slot layout unlike kind 2. The Function0 goes into padding, the shape
     * into arrangement, the colors into alignment, the border into interaction and the interaction
     * source into option. This layout must stay in step with the default branch of invoke.
     */
    public SegmentedButtonLambda(SingleChoiceSegmentedButtonRowScope singleChoiceSegmentedButtonRowScope, boolean flag, Function0 function0, Shape shape, Modifier modifier, boolean enabled, SegmentedButtonColors segmentedButtonColors, BorderStroke borderStroke, MutableInteractionSource mutableInteractionSource, Function2 extra, Function2 content, int changedFlags, int changedFlags1, int defaultFlags) {
        this.kind = (byte) 3;
        this.scope = singleChoiceSegmentedButtonRowScope;
        this.flag = flag;
        this.padding = function0;
        this.arrangement = shape;
        this.modifier = modifier;
        this.enabled = enabled;
        this.alignment = segmentedButtonColors;
        this.interaction = borderStroke;
        this.option = mutableInteractionSource;
        this.extra = extra;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Lazy list form: kind must be 0 for a vertical list or 1 for a horizontal one, with arrangement
     * and alignment typed to match.
     */
    public SegmentedButtonLambda(Modifier modifier, LazyListState lazyListState, PaddingValues paddingValues, boolean flag, Object arrangement, Object alignment, FlingBehavior flingBehavior, boolean enabled, OverscrollEffect overscrollEffect, LazyLayoutCacheWindow lazyLayoutCacheWindow, Function1 function1, int changedFlags, int changedFlags1, int defaultFlags, byte kind) {
        // Unlike the other constructors, kind comes from the caller, so one slot layout serves
        // both lazy-list directions.
        this.kind = kind;
        this.modifier = modifier;
        this.scope = lazyListState;
        this.padding = paddingValues;
        this.flag = flag;
        this.arrangement = arrangement;
        this.alignment = alignment;
        this.interaction = flingBehavior;
        this.enabled = enabled;
        this.option = overscrollEffect;
        this.extra = lazyLayoutCacheWindow;
        this.content = function1;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultFlags = defaultFlags;
    }
}
