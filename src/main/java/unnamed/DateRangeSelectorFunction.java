package unnamed;

import androidx.compose.material3.DateRangeInputKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The id picks the call; any id other than 0 takes the second one. The bound is passed with each
 * emitted value.
 */
public final class DateRangeSelectorFunction implements Function1 {
    public final byte $id$;
    public final Function2 function;
    public final Long bound;

    public DateRangeSelectorFunction(Function2 function2, Long l, byte b) {
        $id$ = b;
        this.function = function2;
        bound = l;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch ($id$) {
            case 0:
                Long l = (Long) obj;
                return DateRangeInputKt.c(function, bound, l);
            default:
                Long l2 = (Long) obj;
                return DateRangeInputKt.i(function, bound, l2);
        }
    }
}
