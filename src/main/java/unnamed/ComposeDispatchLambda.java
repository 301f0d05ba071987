/*
 * Replays one of three captured Material3 composable lambdas when Compose calls it with a Composer
 * and a changed-flags integer: a docked search bar for selector 0, a range slider track for 1, and
 * a single slider track for any other value. The cases share fields, so owner, shapeOrState and
 * colors hold different types per selector and invoke() casts them back. The first constructor
 * always sets 0; the second takes the selector from its caller, who must match it to the runtime
 * type of the state it passes.
 */
package unnamed;

import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SearchBarColors;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeDispatchLambda implements Function2 {
    public final byte selector;
    /**
     * The Function1 callback for selector 0, the SliderDefaults receiver otherwise.
     */
    public final Object owner;
    /**
     * A Shape for selector 0, a RangeSliderState or SliderState for the slider cases.
     */
    public final Object shapeOrState;
    public final Modifier modifier;
    public final boolean enabled;
    /**
     * SearchBarColors for selector 0, SliderColors otherwise.
     */
    public final Object colors;
    public final Function2 slotContent;
    public final Function3 mainContent;
    public final float firstSize;
    public final float secondSize;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The Function1 argument is stored in owner rather than in a function-typed field, and
     * invoke() casts it back only for selector 0.
     */
    public ComposeDispatchLambda(Function2 slotContent, boolean enabled, Function1 callback, Modifier modifier, Shape shape, SearchBarColors searchBarColors, float firstSize, float secondSize, Function3 mainContent, int changedFlags, int defaultFlags) {
        this.selector = (byte) 0;
        this.slotContent = slotContent;
        this.enabled = enabled;
        this.owner = callback;
        this.modifier = modifier;
        this.shapeOrState = shape;
        this.colors = searchBarColors;
        this.firstSize = firstSize;
        this.secondSize = secondSize;
        this.mainContent = mainContent;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The integer is the call's own changed value, passed after the composer and separate from
        // the captured changedFlags.
        int intValue = ((Integer) changedArg).intValue();
        byte selector = this.selector;
        Function2 slotContent = this.slotContent;
        switch (selector) {
            case 0:
                // For the search bar slotContent leads the argument list, while for the tracks it
                // follows colors.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "DockedSearchBar_EQC0FA8$lambda$2", slotContent, this.enabled, (Function1) this.owner, this.modifier, (Shape) this.shapeOrState, (SearchBarColors) this.colors, this.firstSize, this.secondSize, this.mainContent, this.changedFlags, this.defaultFlags, composer, intValue);
            case 1:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SliderDefaults", "Track_4EFweAY$lambda$5", (SliderDefaults) this.owner, (RangeSliderState) this.shapeOrState, this.modifier, this.enabled, (SliderColors) this.colors, slotContent, this.mainContent, this.firstSize, this.secondSize, this.changedFlags, this.defaultFlags, composer, intValue);
            default:
                // Reached for every selector except 0 and 1, so state is cast to SliderState; a
                // RangeSliderState stored with such a selector throws ClassCastException here.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SliderDefaults", "Track_4EFweAY$lambda$2", (SliderDefaults) this.owner, (SliderState) this.shapeOrState, this.modifier, this.enabled, (SliderColors) this.colors, slotContent, this.mainContent, this.firstSize, this.secondSize, this.changedFlags, this.defaultFlags, composer, intValue);
        }
    }

    /**
     * Pass 1 with a RangeSliderState and another nonzero value with a SliderState; 0 would send
     * invoke() down the search bar branch, where casting SliderDefaults to Function1 throws
     * ClassCastException.
     */
    public ComposeDispatchLambda(SliderDefaults sliderDefaults, Object state, Modifier modifier, boolean enabled, SliderColors sliderColors, Function2 slotContent, Function3 mainContent, float firstSize, float secondSize, int changedFlags, int defaultFlags, byte selector) {
        this.selector = selector;
        this.owner = sliderDefaults;
        this.shapeOrState = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = sliderColors;
        this.slotContent = slotContent;
        this.mainContent = mainContent;
        this.firstSize = firstSize;
        this.secondSize = secondSize;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
