/*
 * Adapts a set of captured arguments to the two-argument composable shape, where Compose supplies
 * the Composer and an int of changed flags. The kind byte picks which library lambda
 * callLibraryLambda invokes. Kind 0 forwards to the composable lambda implementation's invoke
 * lambda with seven further captured values. Any other kind forwards to the date input content
 * lambda with typed arguments. Fields are passed in the order they were stored.
 */
package unnamed;

import androidx.compose.material3.DateInputKt;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerFormatter;
import androidx.compose.material3.SelectableDates;
import androidx.compose.material3.internal.CalendarModel;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

public final class ComposableArgsLambda implements Function2 {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;
    /**
     * Captured flags passed alongside the Compose-supplied int, so both reach the target lambda.
     */
    public final int changedFlags;

    public ComposableArgsLambda(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh, Object eighth, int changedFlags, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        byte b = this.kind;
        Object firstArg = this.first;
        switch (b) {
            case 0:
                // changed arrives boxed as Object and is unboxed here; a non-Integer value throws
                // ClassCastException.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.internal.ComposableLambdaImpl", "invoke$lambda$6", (ComposableLambdaImpl) firstArg, this.second, this.third, this.fourth, this.fifth, this.sixth, this.seventh, this.eighth, this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
            default:
                // The casts expect a Long, a Function1, a calendar model, an IntRange, a
                // formatter, selectable dates, colors and a focus requester in that order. A
                // mismatch throws at invoke time, not at construction.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DateInputKt", "DateInputContent$lambda$5", (Long) firstArg, (Function1) this.second, (CalendarModel) this.third, (IntRange) this.fourth, (DatePickerFormatter) this.fifth, (SelectableDates) this.sixth, (DatePickerColors) this.seventh, (FocusRequester) this.eighth, this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
