/*
 * Replays one of ten captured composable calls from material3 and the foundation lazy lists as a
 * Function2 taking a Composer and a boxed changed value. Six constructors share the same slots:
 * modifier, enabled, six Object slots named first to sixth, and two ints, and each constructor
 * fills them in its own order. kind then picks a branch in invoke that casts the slots back and
 * arranges them in the parameter order of the target lambda. It passes them, plus the two ints,
 * the Composer and the unboxed changed value, to LibraryLambdasKt.callLibraryLambda. Kind and slot
 * layout must agree, or the casts fail.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerFormatter;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DatePickerState;
import androidx.compose.material3.DateRangePickerKt;
import androidx.compose.material3.DateRangePickerState;
import androidx.compose.material3.FloatingActionButtonMenuKt;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconButtonShapes;
import androidx.compose.material3.ScrollFieldColors;
import androidx.compose.material3.ScrollFieldKt;
import androidx.compose.material3.ScrollFieldState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.drawscope.Stroke;
import androidx.compose.ui.state.ToggleableState;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

public final class ComposeLambdaAdapter implements Function2 {

    /**
     * Branch selector for invoke: values 0 to 8 each have a case, and every other value falls
     * through to the ScrollField default.
     */
    public final byte kind;

    /**
     * Slot layout matching kinds 7 and 8. The state goes in first and the padding in second. The
     * arrangement and alignment go in third and fourth as untyped Objects, so either the vertical
     * or the horizontal variants fit. Fling behavior goes in fifth and the item content in sixth,
     * and mask0 and mask1 become firstInt and secondInt.
     */
    public ComposeLambdaAdapter(Modifier modifier, LazyListState state, PaddingValues contentPadding, boolean enabled, Object arrangement, Object alignment, FlingBehavior flingBehavior, Function1 content, int mask0, int mask1, byte kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.first = state;
        this.second = contentPadding;
        this.enabled = enabled;
        this.third = arrangement;
        this.fourth = alignment;
        this.fifth = flingBehavior;
        this.sixth = content;
        this.firstInt = mask0;
        this.secondInt = mask1;
    }

    /**
     * Slot layout matching kind 5 and the ScrollField default. first and second hold the leading
     * values: a click callback and button shapes, or a field state and a String value. The
     * Modifier goes to modifier and the boolean to enabled, then come third and fourth, the
     * MutableInteractionSource in fifth and the content function in sixth. The parameter names do
     * not describe what is stored.
     */
    public ComposeLambdaAdapter(Object modifier, Object disabledSelectedColor, Modifier disabledContentColor, boolean scrollState, Object selectedContentColor, Object disabledContainerColor, MutableInteractionSource selectedColor, Function content, int textStyle, int imageStyle, byte kind) {
        this.kind = kind;
        this.first = modifier;
        this.second = disabledSelectedColor;
        this.modifier = disabledContentColor;
        this.enabled = scrollState;
        this.third = selectedContentColor;
        this.fourth = disabledContainerColor;
        this.fifth = selectedColor;
        this.sixth = content;
        this.firstInt = textStyle;
        this.secondInt = imageStyle;
    }

    /**
     * Slot layout matching kinds 0 and 6. The Function0 callback goes in first and the Shape in
     * second. Colors and elevation or border go in third and fourth, the interaction source in
     * fifth and the content function in sixth.
     */
    public ComposeLambdaAdapter(Function0 selected, Modifier modifier, boolean interactionSource, Shape enabled, Object shape, Object containerColor, MutableInteractionSource elevation, Function icon, int disabledContainerColor, int disabledContentColor, byte kind) {
        this.kind = kind;
        this.first = selected;
        this.modifier = modifier;
        this.enabled = interactionSource;
        this.second = enabled;
        this.third = shape;
        this.fourth = containerColor;
        this.fifth = elevation;
        this.sixth = icon;
        this.firstInt = disabledContainerColor;
        this.secondInt = disabledContentColor;
    }

    /**
     * Fixes kind 1 for the tri-state checkbox. The state goes to second and the click callback to
     * first, and the CheckboxColors go to sixth while the interaction source goes to fifth, which
     * is the order case 1 reads back.
     */
    public ComposeLambdaAdapter(ToggleableState stroke, Function0 checkmarkStroke, Stroke checkmarkPath, Stroke modifier, Modifier pixelMap, boolean disabledContentColor, CheckboxColors disabledCheckedColor, MutableInteractionSource disabledBoxColor, int disabledCheckmarkColor, int reverseAnimationSpec) {
        this.kind = 1;
        this.second = stroke;
        this.first = checkmarkStroke;
        this.third = checkmarkPath;
        this.fourth = modifier;
        this.modifier = pixelMap;
        this.enabled = disabledContentColor;
        this.sixth = disabledCheckedColor;
        this.fifth = disabledBoxColor;
        this.firstInt = disabledCheckmarkColor;
        this.secondInt = reverseAnimationSpec;
    }

    /**
     * Slot layout matching kinds 2 and 3. The date or date-range picker state goes in first, the
     * formatter in second and the colors in third. The two Function2 values go in fourth and
     * fifth, and the FocusRequester goes in sixth.
     */
    public ComposeLambdaAdapter(Object state, Modifier modifier, DatePickerFormatter datePickerFormatter, DatePickerColors datePickerColors, Function2 dateFormatter, Function2 colors, boolean yearPickerContainerColor, FocusRequester yearPickerContentColor, int dateValidator, int focusRequester, byte kind) {
        this.kind = kind;
        this.first = state;
        this.modifier = modifier;
        this.second = datePickerFormatter;
        this.third = datePickerColors;
        this.fourth = dateFormatter;
        this.fifth = colors;
        this.enabled = yearPickerContainerColor;
        this.sixth = yearPickerContentColor;
        this.firstInt = dateValidator;
        this.secondInt = focusRequester;
    }

    /**
     * Fixes kind 4 for the toggle floating action button. Its leading boolean goes to enabled, the
     * Alignment goes to third and the Function3 content goes to sixth.
     */
    public ComposeLambdaAdapter(boolean focusRequester, Function1 expanded, Modifier onExpandedChange, Function1 modifier, Alignment onDismissRequest, Function1 disabledContainerColor, Function1 disabledContentColor, Function3 iconColor, int icon, int disabledIconColor) {
        this.kind = 4;
        this.enabled = focusRequester;
        this.first = expanded;
        this.modifier = onExpandedChange;
        this.second = modifier;
        this.third = onDismissRequest;
        this.fourth = disabledContainerColor;
        this.fifth = disabledContentColor;
        this.sixth = iconColor;
        this.firstInt = icon;
        this.secondInt = disabledIconColor;
    }

    /**
     * The only slot typed as Modifier. Every branch passes it, but its position in the argument
     * list differs per target.
     */
    public final Modifier modifier;

    /**
     * Untyped slots whose meaning depends on kind; invoke casts each one to the type its branch
     * expects.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    /**
     * The only boolean slot. Every branch passes it at the position its target lambda expects, for
     * example first in kind 4 and third in kind 6.
     */
    public final boolean enabled;

    public final Object fifth;

    public final Object sixth;

    /**
     * Passed through unchanged as the two ints ahead of the Composer in every branch.
     */
    public final int firstInt;

    public final int secondInt;

    /**
     * composerArg must be a Composer and changedArg a boxed Integer; a null changedArg fails on unboxing.
     */
    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Each branch casts all slots before calling, so a slot holding the wrong type throws
        // ClassCastException before callLibraryLambda runs.
        switch (this.kind) {
            case 0:
                Function0 function0 = (Function0) this.first;
                Shape shape = (Shape) this.second;
                CardColors cardColors = (CardColors) this.third;
                CardElevation cardElevation = (CardElevation) this.fourth;
                MutableInteractionSource mutableInteractionSource = (MutableInteractionSource) this.fifth;
                Function3 function3 = (Function3) this.sixth;
                Modifier modifier2 = this.modifier;
                boolean z = this.enabled;
                Composer composer = (Composer) composerArg;
                // The value unboxed here is passed as the final argument, after firstInt,
                // secondInt and the Composer.
                int intValue = ((Integer) changedArg).intValue();
                // Argument order for the elevated card: callback, modifier, enabled, then shape,
                // colors, elevation, interaction source and content, followed by firstInt,
                // secondInt, the Composer and the changed value.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.CardKt", "ElevatedCard$lambda$1", function0, modifier2, z, shape, cardColors, cardElevation, mutableInteractionSource, function3, this.firstInt, this.secondInt, composer, intValue);
            case 1:
                ToggleableState toggleableState = (ToggleableState) this.second;
                Function0 function02 = (Function0) this.first;
                Stroke stroke = (Stroke) this.third;
                Stroke stroke2 = (Stroke) this.fourth;
                Modifier modifier3 = this.modifier;
                boolean z2 = this.enabled;
                CheckboxColors checkboxColors = (CheckboxColors) this.sixth;
                MutableInteractionSource mutableInteractionSource2 = (MutableInteractionSource) this.fifth;
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                // The state read from second is passed before the callback read from first,
                // reversing the order in which the fourth constructor stored them.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.CheckboxKt", "TriStateCheckbox$lambda$1", toggleableState, function02, stroke, stroke2, modifier3, z2, checkboxColors, mutableInteractionSource2, this.firstInt, this.secondInt, composer2, intValue2);
            // Kinds 2 and 3 pass identical positions and differ only in the state type and the
            // target lambda, DatePicker versus DateRangePicker.
            case 2:
                DatePickerState datePickerState = (DatePickerState) this.first;
                Modifier modifier4 = this.modifier;
                DatePickerFormatter datePickerFormatter = (DatePickerFormatter) this.second;
                DatePickerColors datePickerColors = (DatePickerColors) this.third;
                Function2 function2 = (Function2) this.fourth;
                Function2 function22 = (Function2) this.fifth;
                boolean z3 = this.enabled;
                FocusRequester focusRequester = (FocusRequester) this.sixth;
                Composer composer3 = (Composer) composerArg;
                int intValue3 = ((Integer) changedArg).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerKt", "DatePicker$lambda$7", datePickerState, modifier4, datePickerFormatter, datePickerColors, function2, function22, z3, focusRequester, this.firstInt, this.secondInt, composer3, intValue3);
            case 3:
                DateRangePickerState dateRangePickerState = (DateRangePickerState) this.first;
                Modifier modifier5 = this.modifier;
                DatePickerFormatter datePickerFormatter2 = (DatePickerFormatter) this.second;
                DatePickerColors datePickerColors2 = (DatePickerColors) this.third;
                Function2 function23 = (Function2) this.fourth;
                Function2 function24 = (Function2) this.fifth;
                boolean z4 = this.enabled;
                FocusRequester focusRequester2 = (FocusRequester) this.sixth;
                Composer composer4 = (Composer) composerArg;
                int intValue4 = ((Integer) changedArg).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DateRangePickerKt", "DateRangePicker$lambda$8", dateRangePickerState, modifier5, datePickerFormatter2, datePickerColors2, function23, function24, z4, focusRequester2, this.firstInt, this.secondInt, composer4, intValue4);
            // The boolean from enabled is passed first here, matching the parameter order of the
            // sixth constructor.
            case 4:
                boolean z5 = this.enabled;
                Function1 function1 = (Function1) this.first;
                Modifier modifier6 = this.modifier;
                Function1 function12 = (Function1) this.second;
                Alignment alignment = (Alignment) this.third;
                Function1 function13 = (Function1) this.fourth;
                Function1 function14 = (Function1) this.fifth;
                Function3 function32 = (Function3) this.sixth;
                Composer composer5 = (Composer) composerArg;
                int intValue5 = ((Integer) changedArg).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingActionButtonMenuKt", "ToggleFloatingActionButton$lambda$1", z5, function1, modifier6, function12, alignment, function13, function14, function32, this.firstInt, this.secondInt, composer5, intValue5);
            // Kinds 5 and 6 both target OutlinedIconButton lambdas. Kind 5 reads IconButtonShapes
            // from second and passes it right after the callback, while kind 6 reads a Shape and
            // passes it after modifier and enabled.
            case 5:
                Function0 function03 = (Function0) this.first;
                IconButtonShapes iconButtonShapes = (IconButtonShapes) this.second;
                Modifier modifier7 = this.modifier;
                boolean z6 = this.enabled;
                IconButtonColors iconButtonColors = (IconButtonColors) this.third;
                BorderStroke borderStroke = (BorderStroke) this.fourth;
                MutableInteractionSource mutableInteractionSource3 = (MutableInteractionSource) this.fifth;
                Function2 function25 = (Function2) this.sixth;
                Composer composer6 = (Composer) composerArg;
                int intValue6 = ((Integer) changedArg).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconButtonKt", "OutlinedIconButton$lambda$1", function03, iconButtonShapes, modifier7, z6, iconButtonColors, borderStroke, mutableInteractionSource3, function25, this.firstInt, this.secondInt, composer6, intValue6);
            case 6:
                Function0 function04 = (Function0) this.first;
                Modifier modifier8 = this.modifier;
                boolean z7 = this.enabled;
                Shape shape2 = (Shape) this.second;
                IconButtonColors iconButtonColors2 = (IconButtonColors) this.third;
                BorderStroke borderStroke2 = (BorderStroke) this.fourth;
                MutableInteractionSource mutableInteractionSource4 = (MutableInteractionSource) this.fifth;
                Function2 function26 = (Function2) this.sixth;
                Composer composer7 = (Composer) composerArg;
                int intValue7 = ((Integer) changedArg).intValue();
                // Kind 6 sends callback, modifier, enabled, shape, colors, border, interaction
                // source, content, firstInt, secondInt, Composer, changed.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconButtonKt", "OutlinedIconButton$lambda$0", function04, modifier8, z7, shape2, iconButtonColors2, borderStroke2, mutableInteractionSource4, function26, this.firstInt, this.secondInt, composer7, intValue7);
            case 7:
                LazyListState lazyListState = (LazyListState) this.first;
                Modifier modifier9 = this.modifier;
                PaddingValues paddingValues = (PaddingValues) this.second;
                boolean z8 = this.enabled;
                Arrangement.Vertical vertical = (Arrangement.Vertical) this.third;
                Alignment.Horizontal horizontal = (Alignment.Horizontal) this.fourth;
                FlingBehavior flingBehavior = (FlingBehavior) this.fifth;
                Function1 function15 = (Function1) this.sixth;
                Composer composer8 = (Composer) composerArg;
                int intValue8 = ((Integer) changedArg).intValue();
                // modifier is passed before the list state here even though the state was stored
                // in first. Kind 7 sends modifier, state, padding, enabled, vertical arrangement,
                // horizontal alignment, fling behavior and content.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyDslKt", "LazyColumn$lambda$3", modifier9, lazyListState, paddingValues, z8, vertical, horizontal, flingBehavior, function15, this.firstInt, this.secondInt, composer8, intValue8);
            // Same as kind 7, but third and fourth are cast to the horizontal arrangement and
            // vertical alignment types for a row.
            case 8:
                LazyListState lazyListState2 = (LazyListState) this.first;
                Modifier modifier10 = this.modifier;
                PaddingValues paddingValues2 = (PaddingValues) this.second;
                boolean z9 = this.enabled;
                Arrangement.Horizontal horizontal2 = (Arrangement.Horizontal) this.third;
                Alignment.Vertical vertical2 = (Alignment.Vertical) this.fourth;
                FlingBehavior flingBehavior2 = (FlingBehavior) this.fifth;
                Function1 function16 = (Function1) this.sixth;
                Composer composer9 = (Composer) composerArg;
                int intValue9 = ((Integer) changedArg).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyDslKt", "LazyRow$lambda$3", modifier10, lazyListState2, paddingValues2, z9, horizontal2, vertical2, flingBehavior2, function16, this.firstInt, this.secondInt, composer9, intValue9);
            // Every remaining kind lands here. second must hold a String, and a null one passes
            // the cast unchanged.
            default:
                ScrollFieldState scrollFieldState = (ScrollFieldState) this.first;
                String value = (String) this.second;
                Modifier modifier11 = this.modifier;
                boolean z10 = this.enabled;
                ScrollFieldColors scrollFieldColors = (ScrollFieldColors) this.third;
                Function1 function17 = (Function1) this.fourth;
                MutableInteractionSource mutableInteractionSource5 = (MutableInteractionSource) this.fifth;
                Function5 function5 = (Function5) this.sixth;
                Composer composer10 = (Composer) composerArg;
                int intValue10 = ((Integer) changedArg).intValue();
                // ScrollField receives state, value, modifier, enabled, colors, the Function1 from
                // fourth, the interaction source and the Function5 content, then the two ints, the
                // Composer and the changed value.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ScrollFieldKt", "ScrollField$lambda$2", scrollFieldState, value, modifier11, z10, scrollFieldColors, function17, mutableInteractionSource5, function5, this.firstInt, this.secondInt, composer10, intValue10);
        }
    }
}
