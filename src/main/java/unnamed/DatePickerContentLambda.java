/*
 * Captures the arguments of Material 3's HorizontalMonthsList so it can be re-run as a Function2
 * of a Composer and an Integer change mask. invoke passes the twelve captured values, then the
 * composer and mask, to LibraryLambdasKt.callLibraryLambda.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerFormatter;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.SelectableDates;
import androidx.compose.material3.internal.CalendarDate;
import androidx.compose.material3.internal.CalendarModel;
import androidx.compose.material3.internal.CalendarMonth;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

public final class DatePickerContentLambda implements Function2 {
    public final LazyListState lazyListState;
    public final IntRange yearRange;
    public final CalendarModel calendarModel;
    public final CalendarMonth displayedMonth;
    public final Function1 onDateSelect;
    public final CalendarDate selectedDate;
    /**
     * A boxed Long, passed through as is, including null.
     */
    public final Long selectedDateMillis;
    public final DatePickerFormatter datePickerFormatter;
    public final SelectableDates selectableDates;
    public final DatePickerColors datePickerColors;
    public final FocusManager focusManager;
    public final Function0 onDismiss;

    /**
     * The parameters arrive in a different order from the fields. Each one is stored by name, so
     * only the argument order in invoke has to match the library lambda.
     */
    public DatePickerContentLambda(LazyListState lazyListState, DatePickerColors datePickerColors, DatePickerFormatter datePickerFormatter, SelectableDates selectableDates, CalendarDate selectedDate, CalendarModel calendarModel, CalendarMonth displayedMonth, FocusManager focusManager, Long selectedDateMillis, Function0 onDismiss, Function1 onDateSelect, IntRange yearRange) {
        this.lazyListState = lazyListState;
        this.yearRange = yearRange;
        this.calendarModel = calendarModel;
        this.displayedMonth = displayedMonth;
        this.onDateSelect = onDateSelect;
        this.selectedDate = selectedDate;
        this.selectedDateMillis = selectedDateMillis;
        this.datePickerFormatter = datePickerFormatter;
        this.selectableDates = selectableDates;
        this.datePickerColors = datePickerColors;
        this.focusManager = focusManager;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The order here is what the library lambda receives: list state, year range, calendar
        // model, displayed month, select callback, selected date and millis, formatter, selectable
        // dates, colors, focus manager and dismiss callback. A null mask fails on unboxing.
        return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerKt", "HorizontalMonthsList$lambda$1", this.lazyListState, this.yearRange, this.calendarModel, this.displayedMonth, this.onDateSelect, this.selectedDate, this.selectedDateMillis, this.datePickerFormatter, this.selectableDates, this.datePickerColors, this.focusManager, this.onDismiss, (Composer) obj, ((Integer) obj2).intValue());
    }
}
