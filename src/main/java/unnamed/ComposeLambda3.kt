/*
 * Holds captured values for one of two Compose callbacks and forwards them, plus the two call
 * arguments, to callLibraryLambda with a library class and lambda name. Each constructor fixes
 * kind and fills the shared fields with the values for its variant, and invoke reads kind to
 * choose the target, the casts and the argument order.
 */
package unnamed

import androidx.compose.foundation.border.BorderLogic
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerFormatter
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.internal.CalendarModel
import androidx.compose.runtime.Composer
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.internal.Ref

// Shared lambda body: kind 0 draws a generic border, any other kind runs the date picker content.
class ComposeLambda3 : Function2<Any?, Any?, Any?> {
    /**
     * The first constructor sets this to 0 and the second sets it to 1. invoke treats any nonzero
     * value as the date-picker variant.
     */
    @JvmField val kind: Byte
    /**
     * Each shared field holds a different type depending on kind. The type named first applies
     * when kind is 0 and the second when kind is 1.
     */
    @JvmField val logicOrSelectedDate: Any?
    @JvmField val rectOrDateCallback: Any?
    @JvmField val outlineOrMonthCallback: Any?
    @JvmField val brushOrCalendarModel: Any?
    @JvmField val floatRefOrYearRange: Any?
    @JvmField val objectRefOrFormatter: Any?
    @JvmField val longArg: Long
    /**
     * An int that both variants pass through, placed near the end of the border argument list and
     * just before the composer in the date-picker list.
     */
    @JvmField val intArg: Int
    /**
     * For the border variant this is a Path, and for the date-picker variant it is a
     * SelectableDates.
     */
    @JvmField val pathOrSelectableDates: Any?
    @JvmField val colorFilterOrColors: Any?

    internal constructor(
        logic: BorderLogic?,
        rect: Rect?,
        outline: Outline.Generic?,
        brush: Brush?,
        floatRef: Ref.FloatRef?,
        objectRef: Ref.ObjectRef<*>?,
        longArg: Long,
        intArg: Int,
        path: Path?,
        colorFilter: ColorFilter?
    ) {
        // Marks the border variant, so invoke casts the fields back to border types.
        this.kind = 0
        this.logicOrSelectedDate = logic
        this.rectOrDateCallback = rect
        this.outlineOrMonthCallback = outline
        this.brushOrCalendarModel = brush
        this.floatRefOrYearRange = floatRef
        this.objectRefOrFormatter = objectRef
        this.longArg = longArg
        this.intArg = intArg
        this.pathOrSelectableDates = path
        this.colorFilterOrColors = colorFilter
    }

    /**
     * p1 and p2 are a DrawScope and a Float for kind 0, or a Composer and an Int otherwise. A
     * mismatched argument throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind.toInt()) {
            // Every field except the color filter is cast to a non-null type, so a null
            // constructor argument fails here rather than at construction.
            0 -> return callLibraryLambda("androidx.compose.foundation.border.BorderLogic", "createDrawGenericBorderWithImageBitmap_u2dx9i8\$lambda\$0", 
                logicOrSelectedDate,
                rectOrDateCallback as Rect,
                outlineOrMonthCallback as Outline.Generic,
                brushOrCalendarModel as Brush,
                floatRefOrYearRange as Ref.FloatRef,
                objectRefOrFormatter as Ref.ObjectRef<*>,
                longArg,
                intArg,
                pathOrSelectableDates as Path,
                colorFilterOrColors as ColorFilter?,
                p1 as DrawScope,
                p2 as Float
            )
            else -> return callLibraryLambda("androidx.compose.material3.DatePickerKt", "DatePickerContent\$lambda\$7", 
                logicOrSelectedDate as Long?,
                longArg,
                rectOrDateCallback as Function1<*, *>,
                outlineOrMonthCallback as Function1<*, *>,
                brushOrCalendarModel,
                floatRefOrYearRange as IntRange,
                objectRefOrFormatter as DatePickerFormatter,
                pathOrSelectableDates as SelectableDates,
                colorFilterOrColors as DatePickerColors,
                intArg,
                p1 as Composer,
                p2 as Int
            )
        }
    }

    /**
     * Nulls are accepted here, but invoke casts every field except the selected date and the
     * calendar model to non-null types.
     */
    internal constructor(
        selectedDate: Long?,
        longArg: Long,
        dateCallback: Function1<*, *>?,
        monthCallback: Function1<*, *>?,
        calendarModel: CalendarModel?,
        yearRange: IntRange?,
        formatter: DatePickerFormatter?,
        selectableDates: SelectableDates?,
        colors: DatePickerColors?,
        intArg: Int
    ) {
        // Marks the date-picker variant. In this variant longArg is forwarded second, right after
        // the selected date.
        this.kind = 1
        this.logicOrSelectedDate = selectedDate
        this.longArg = longArg
        this.rectOrDateCallback = dateCallback
        this.outlineOrMonthCallback = monthCallback
        this.brushOrCalendarModel = calendarModel
        this.floatRefOrYearRange = yearRange
        this.objectRefOrFormatter = formatter
        this.pathOrSelectableDates = selectableDates
        this.colorFilterOrColors = colors
        this.intArg = intArg
    }
}
