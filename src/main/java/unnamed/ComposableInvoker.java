/*
 * Holds the arguments of one of two Material 3 composables and replays them when called with a
 * Composer and an int. The constructor chosen fixes the type: the navigation rail constructor sets
 * type 1 and the time picker constructor sets type 0. Both write into the same shared fields, so
 * what a field holds depends on the type. invoke casts each field back to what that constructor
 * stored, then passes everything, with the Composer and int last, to callLibraryLambda under the
 * matching lambda name.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.TimeInputColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerShapes;
import androidx.compose.material3.TimePickerState;
import androidx.compose.material3.WideNavigationRailColors;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.material3.WideNavigationRailState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {
    public final byte type;
    public final Modifier modifier;
    /**
     * A TimePickerState for type 0, or a WideNavigationRailState for type 1.
     */
    public final Object stateValue;
    public final Object colors;
    /**
     * Holds a MeasurePolicy for type 0 but WindowInsets for type 1.
     */
    public final Object measurePolicy;
    public final Shape shape;
    /**
     * A second Shape for type 0, or an Arrangement.Vertical for type 1.
     */
    public final Object shapes;
    /**
     * A TimePickerShapes for type 0, or a Function2 for type 1.
     */
    public final Object extraFunction;
    public final Function2 content;
    /**
     * flagsA and flagsB are stored as given and forwarded unchanged, in that order, just before
     * the Composer.
     */
    public final int flagsA;
    public final int flagsB;

    public ComposableInvoker(Modifier modifier, WideNavigationRailState wideNavigationRailState, Shape shape, WideNavigationRailColors wideNavigationRailColors, Function2 content, WindowInsets windowInsets, Arrangement.Vertical vertical, Function2 extraFunction, int flagsA, int flagsB) {
        this.type = (byte) 1;
        this.modifier = modifier;
        this.stateValue = wideNavigationRailState;
        this.shape = shape;
        this.colors = wideNavigationRailColors;
        this.content = content;
        this.measurePolicy = windowInsets;
        this.shapes = vertical;
        this.extraFunction = extraFunction;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    public ComposableInvoker(Modifier modifier, TimePickerState timePickerState, TimeInputColors timeInputColors, MeasurePolicy measurePolicy, Shape shape, Shape secondShape, TimePickerShapes timePickerShapes, Function2 content, int flagsA, int flagsB) {
        this.type = (byte) 0;
        this.modifier = modifier;
        this.stateValue = timePickerState;
        this.colors = timeInputColors;
        this.measurePolicy = measurePolicy;
        this.shape = shape;
        this.shapes = secondShape;
        this.extraFunction = timePickerShapes;
        this.content = content;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                TimePickerState timePickerState = (TimePickerState) this.stateValue;
                // The argument order here must match the order in which the named lambda takes its
                // parameters. Moving a value to a different field in a constructor means changing
                // the cast here too, or the call fails with ClassCastException.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "PeriodToggleImpl$lambda$3", this.modifier, timePickerState, (TimeInputColors) this.colors, (MeasurePolicy) this.measurePolicy, this.shape, (Shape) this.shapes, (TimePickerShapes) this.extraFunction, this.content, this.flagsA, this.flagsB, composer, intValue);
            }
            // Any type other than 0 is treated as the navigation rail; only the first constructor
            // sets a nonzero type.
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                WideNavigationRailState wideNavigationRailState = (WideNavigationRailState) this.stateValue;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.WideNavigationRailKt", "WideNavigationRail$lambda$1", this.modifier, wideNavigationRailState, this.shape, (WideNavigationRailColors) this.colors, this.content, (WindowInsets) this.measurePolicy, (Arrangement.Vertical) this.shapes, (Function2) this.extraFunction, this.flagsA, this.flagsB, composer, intValue);
            }
        }
    }
}
