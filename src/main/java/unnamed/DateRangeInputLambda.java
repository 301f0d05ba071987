/*
 * Packs the arguments of one of three composable calls into a single Function2, so Compose can
 * call it again with a new Composer and change mask. The kind byte chosen at construction decides
 * how the nine generic slots are cast. Kind 0 hands them on behalf of a ComposableLambdaImpl, kind
 * 1 treats them as date range input content arguments, and any other kind treats them as search
 * bar layout arguments. Each branch forwards the stored flags, the composer and the changed value
 * to a library lambda through LibraryLambdasKt.
 */
package unnamed;

import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerFormatter;
import androidx.compose.material3.DateRangeInputKt;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SelectableDates;
import androidx.compose.material3.internal.CalendarModel;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

public final class DateRangeInputLambda implements Function2 {
    /**
     * Passed through unchanged as the extra int argument of whichever lambda runs.
     */
    public final int flags;
    public final byte kind;
    /**
     * The slot names fit only the date range case (kind 1); in the other kinds the same fields
     * carry values of different types.
     */
    public final Object selectableDates;
    public final Object startValue;
    public final Object endValue;
    public final Object onChange;
    public final Object model;
    public final Object range;
    public final Object formatter;
    public final Object colors;
    public final Object requester;

    /**
     * The argument order differs from the field declaration order. Callers must pass values in
     * this constructor order, because each branch casts by slot.
     */
    public DateRangeInputLambda(Object startValue, Object endValue, Object onChange, Object model, Object range, Object formatter, Object selectableDates, Object colors, Object requester, int flags, byte kind) {
        this.kind = kind;
        this.startValue = startValue;
        this.endValue = endValue;
        this.onChange = onChange;
        this.model = model;
        this.range = range;
        this.formatter = formatter;
        this.selectableDates = selectableDates;
        this.colors = colors;
        this.requester = requester;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch(this.kind) {
            case 0: {
                // In this branch startValue holds the lambda object itself, and the other eight
                // slots plus flags are passed on in order.
                ComposableLambdaImpl impl = (ComposableLambdaImpl)startValue;
                Composer composer = (Composer)composerArg;
                // Compose passes the change mask boxed as an Integer, and unboxing it here would
                // throw NullPointerException if it were null.
                int changed = (Integer)changedArg;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.internal.ComposableLambdaImpl", "invoke$lambda$7", impl, endValue, onChange, model, range, formatter, selectableDates, colors, requester, flags, composer, changed);
            }
            case 1: {
                // Start and end stay boxed Longs, so a null date passes through the cast without
                // being unboxed.
                Long start = (Long)startValue;
                Long end = (Long)endValue;
                Function2 onChangeFunction = (Function2)onChange;
                CalendarModel calendarModel = (CalendarModel)model;
                IntRange yearRange = (IntRange)range;
                DatePickerFormatter dateFormatter = (DatePickerFormatter)formatter;
                SelectableDates dates = (SelectableDates)selectableDates;
                DatePickerColors pickerColors = (DatePickerColors)colors;
                FocusRequester focusRequester = (FocusRequester)requester;
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DateRangeInputKt", "DateRangeInputContent$lambda$4", start, end, onChangeFunction, calendarModel, yearRange, dateFormatter, dates, pickerColors, focusRequester, flags, composer, changed);
            }
            default: {
                // Default covers every kind other than 0 and 1. These casts throw
                // ClassCastException if the slots were filled for a different kind.
                Animatable animatable = (Animatable)startValue;
                MutableFloatState floatState = (MutableFloatState)endValue;
                MutableState firstState = (MutableState)onChange;
                MutableState secondState = (MutableState)model;
                Modifier modifier = (Modifier)range;
                WindowInsets insets = (WindowInsets)formatter;
                Function2 firstFunction = (Function2)selectableDates;
                Function2 secondFunction = (Function2)colors;
                Function2 thirdFunction = (Function2)requester;
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "SearchBarLayout$lambda$4", animatable, floatState, firstState, secondState, modifier, insets, firstFunction, secondFunction, thirdFunction, flags, composer, changed);
            }
        }
    }
}
