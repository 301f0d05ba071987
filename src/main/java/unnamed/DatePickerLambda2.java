/*
 * Wraps one of two Compose Material3 month-list item lambdas as a Function4 that takes a
 * LazyItemScope, an item index, the Composer and a trailing Int. Each constructor fixes kind: the
 * eleven-argument one that ends in a FocusManager and a Function0 sets 0, for the date picker
 * month list. The one that takes an end date and a List sets 1, for the date range picker month
 * list. Two fields hold values of different types depending on kind. invoke casts them back and
 * passes everything to LibraryLambdasKt.callLibraryLambda under the target class and lambda names.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerFormatter;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DateRangePickerKt;
import androidx.compose.material3.SelectableDates;
import androidx.compose.material3.internal.CalendarDate;
import androidx.compose.material3.internal.CalendarModel;
import androidx.compose.material3.internal.CalendarMonth;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusManager;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

// kind 0 renders a date picker month item, kind 1 a date range picker month item.
public final class DatePickerLambda2 implements Function4 {
    public final byte kind;
    public final CalendarModel calendarModel;
    public final CalendarMonth calendarMonth;
    public final Long dateMillis;
    /**
     * Holds a FocusManager when kind is 0 and the Long end date when kind is 1. The cast in invoke
     * depends on this pairing.
     */
    public final Object focusManagerOrEndDate;
    public final Function1 onDateSelected;
    public final CalendarDate calendarDate;
    public final DatePickerFormatter formatter;
    public final SelectableDates selectableDates;
    public final DatePickerColors colors;
    public final LazyListState lazyListState;
    /**
     * Holds a Function0 when kind is 0 and a List when kind is 1.
     */
    public final Object callbackOrList;

    public DatePickerLambda2(CalendarModel calendarModel, CalendarMonth calendarMonth, Long dateMillis, Long endDateMillis, Function1 onDateSelected, CalendarDate calendarDate, DatePickerFormatter formatter, SelectableDates selectableDates, DatePickerColors colors, LazyListState lazyListState, List list) {
        this.kind = (byte) 1;
        this.calendarModel = calendarModel;
        this.calendarMonth = calendarMonth;
        this.dateMillis = dateMillis;
        this.focusManagerOrEndDate = endDateMillis;
        this.onDateSelected = onDateSelected;
        this.calendarDate = calendarDate;
        this.formatter = formatter;
        this.selectableDates = selectableDates;
        this.colors = colors;
        this.lazyListState = lazyListState;
        this.callbackOrList = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i;
        switch (this.kind) {
            // The arguments follow the target lambda's parameter order, which differs from kind 1:
            // onDateSelected and calendarDate come before dateMillis here. Reordering them would
            // pass values to the wrong parameters.
            case 0:
                FocusManager focusManager = (FocusManager) this.focusManagerOrEndDate;
                Function0 function0 = (Function0) this.callbackOrList;
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                i = ((Integer) obj2).intValue();
                Composer composer = (Composer) obj3;
                int iIntValue = ((Integer) obj4).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerKt", "HorizontalMonthsList$lambda$1$1$0$0", this.calendarModel, this.calendarMonth, this.onDateSelected, this.calendarDate, this.dateMillis, this.formatter, this.selectableDates, this.colors, this.lazyListState, focusManager, function0, lazyItemScope, i, composer, iIntValue);
            // Any kind other than 0 takes this branch. Only the constructors set kind, and they
            // set only 0 or 1.
            default:
                Long endDateMillis = (Long) this.focusManagerOrEndDate;
                List list = (List) this.callbackOrList;
                LazyItemScope lazyItemScope2 = (LazyItemScope) obj;
                i = ((Integer) obj2).intValue();
                Composer composer2 = (Composer) obj3;
                int iIntValue2 = ((Integer) obj4).intValue();
                // In this order dateMillis and endDateMillis precede onDateSelected, and the List
                // comes just before the item-scope arguments.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DateRangePickerKt", "VerticalMonthsList$lambda$1$2$0$0", this.calendarModel, this.calendarMonth, this.dateMillis, endDateMillis, this.onDateSelected, this.calendarDate, this.formatter, this.selectableDates, this.colors, this.lazyListState, list, lazyItemScope2, i, composer2, iIntValue2);
        }
    }

    public DatePickerLambda2(CalendarModel calendarModel, CalendarMonth calendarMonth, Function1 onDateSelected, CalendarDate calendarDate, Long dateMillis, DatePickerFormatter formatter, SelectableDates selectableDates, DatePickerColors colors, LazyListState lazyListState, FocusManager focusManager, Function0 function0) {
        this.kind = (byte) 0;
        this.calendarModel = calendarModel;
        this.calendarMonth = calendarMonth;
        this.onDateSelected = onDateSelected;
        this.calendarDate = calendarDate;
        this.dateMillis = dateMillis;
        this.formatter = formatter;
        this.selectableDates = selectableDates;
        this.colors = colors;
        this.lazyListState = lazyListState;
        this.focusManagerOrEndDate = focusManager;
        this.callbackOrList = function0;
    }
}
