/*
 * Maps a list argument to a result by calling a companion method b of either the single-date or
 * the date-range picker state, passing along the stored SelectableDates and Locale. The kind byte
 * fixed at construction picks the target: 0 selects DatePickerStateImpl and any other value
 * selects DateRangePickerStateImpl.
 */
package unnamed;

import androidx.compose.material3.DatePickerStateImpl;
import androidx.compose.material3.DateRangePickerStateImpl;
import androidx.compose.material3.SelectableDates;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

public final class DateSelectionMapper implements Function1 {
    public final byte kind;
    public final SelectableDates dates;
    public final Locale locale;

    public DateSelectionMapper(SelectableDates selectableDates, Locale locale, byte b) {
        this.kind = b;
        this.dates = selectableDates;
        this.locale = locale;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    Locale locale = this.locale;
                    // The argument must be a List, and anything else fails this cast with
                    // ClassCastException.
                    List list = (List) obj;
                    return ((DatePickerStateImpl.Companion) null).b(this.dates, locale, list);
                }
            default:
                {
                    Locale locale = this.locale;
                    List list = (List) obj;
                    return ((DateRangePickerStateImpl.Companion) null).b(this.dates, locale, list);
                }
        }
    }
}
