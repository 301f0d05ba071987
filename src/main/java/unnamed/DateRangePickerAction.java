/*
 * Routes a one-argument callback of the date range picker to one of two library lambdas, each
 * given the stored state and the argument.
 */
package unnamed;

import androidx.compose.material3.DateRangePickerKt;
import androidx.compose.material3.DateRangePickerState;
import androidx.compose.material3.DisplayMode;

import kotlin.jvm.functions.Function1;

public final class DateRangePickerAction implements Function1 {
    public final DateRangePickerState state;
    public final byte type;

    public DateRangePickerAction(DateRangePickerState state, byte type) {
        this.type = type;
        this.state = state;
    }

    @Override
    public final Object invoke(Object param) {
        byte type = this.type;
        DateRangePickerState state = this.state;
        // Type 0 expects a DisplayMode and any other type expects a Long. An argument of the other
        // kind fails the cast with ClassCastException.
        switch (type) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DateRangePickerKt", "DateRangePicker$lambda$6$0$0", state, ((DisplayMode) param));
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DateRangePickerKt", "DateRangePicker$lambda$7$1$0", state, ((Long) param));
        }
    }
}
