/*
 * Acts as a two-argument Compose lambda: it holds two Function2 slots and one Function3 slot and
 * forwards them, with its call arguments, to a library function chosen by type. For every type
 * except 3, the arguments are a Composer and an Integer that is passed on as the changed value.
 * For type 3, they are a SubcomposeMeasureScope and Constraints for the TabRowWithSubcomposeImpl
 * measure lambda. Type 0 goes to the date picker dialog, types 1 and 2 go to TabRowKt, and any
 * other value goes to the time picker dialog.
 */
package unnamed;

import androidx.compose.material3.DatePickerDialog_androidKt;
import androidx.compose.material3.TabRowKt;
import androidx.compose.material3.TimePickerDialogKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.layout.SubcomposeMeasureScope;
import androidx.compose.ui.unit.Constraints;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SwitchComposableFunction2 implements Function2 {
    /**
     * Selects the target function in invoke.
     */
    public final byte type;
    public final Function2 firstContent;
    public final Function2 secondContent;
    public final Function3 thirdContent;

    /**
     * Both constructors fill the same four fields and differ only in parameter order; this one
     * takes the Function3 third.
     */
    public SwitchComposableFunction2(Function2 firstContent, Function2 secondContent, Function3 thirdContent, byte type) {
        this.type = type;
        this.firstContent = firstContent;
        this.secondContent = secondContent;
        this.thirdContent = thirdContent;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (type) {
            case 0: {
                final Function2 dateContent = firstContent;
                final Function2 timeContent = secondContent;
                final Function3 switchIcon = thirdContent;
                Composer localcomposer = (Composer) arg1;
                // The Integer is unboxed here, so a null second argument throws
                // NullPointerException.
                int realChanged = (Integer) arg2;
                return DatePickerDialog_androidKt.a(dateContent, timeContent, switchIcon, localcomposer, realChanged);
            }
            case 1: {
                final Function2 icon2 = firstContent;
                final Function2 text2 = secondContent;
                final Function3 tab = thirdContent;
                Composer localcomposer = (Composer) arg1;
                int realChanged = (Integer) arg2;
                // Types 1 and 2 pass the same three slots in the same order and differ only in
                // which TabRowKt function receives them.
                return TabRowKt.f(icon2, text2, tab, localcomposer, realChanged);
            }
            case 2: {
                final Function2 icon = firstContent;
                final Function2 text = secondContent;
                final Function3 tab = thirdContent;
                Composer localcomposer = (Composer) arg1;
                int realChanged = (Integer) arg2;
                return TabRowKt.l(icon, text, tab, localcomposer, realChanged);
            }
            case 3: {
                final Function2 container = firstContent;
                final Function2 divider = secondContent;
                final Function3 tabPositions = thirdContent;
                SubcomposeMeasureScope localsubcomposeMeasureScope = (SubcomposeMeasureScope) arg1;
                Constraints localconstraints = (Constraints) arg2;
                // This branch receives a measure scope and constraints instead of a Composer, and
                // passes the slots in container, divider, tab positions order.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TabRowKt", "TabRowWithSubcomposeImpl_DTcfvLk$lambda$0$0$0", container, divider, tabPositions, localsubcomposeMeasureScope, localconstraints);
            }
            default: {
                final Function2 dateContent = firstContent;
                final Function2 timeContent = secondContent;
                final Function3 switchIcon = thirdContent;
                Composer localcomposer = (Composer) arg1;
                int realChanged = (Integer) arg2;
                // Every type other than 0 to 3, including negative values, falls through to this
                // call.
                return TimePickerDialogKt.e(dateContent, timeContent, switchIcon, localcomposer, realChanged);
            }
        }
    }

    /**
     * Takes the Function3 first; given the same arguments, it produces the same field values as
     * the other constructor.
     */
    public SwitchComposableFunction2(Function3 thirdContent, Function2 firstContent, Function2 secondContent, byte type) {
        this.type = type;
        this.thirdContent = thirdContent;
        this.firstContent = firstContent;
        this.secondContent = secondContent;
    }
}
