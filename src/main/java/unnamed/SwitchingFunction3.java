/*
 * A Function3 holding one Function0 and one Function1. How it reads the three call arguments
 * depends on mode. Modes 0 and 2 treat them as a MeasureScope, a Measurable and Constraints, for
 * floating action button measure lambdas in material3. Mode 1 treats them as a Modifier, a
 * Composer and a boxed Integer, for the animated selection magnifier.
 */
package unnamed;

import androidx.compose.foundation.text.selection.SelectionMagnifierKt;
import androidx.compose.material3.FloatingActionButtonMenuKt;
import androidx.compose.material3.ToggleFloatingActionButtonDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class SwitchingFunction3 implements Function3 {
    public final byte mode;
    public final Function0 function0;
    public final Function1 function1;

    public SwitchingFunction3(Function1 function1, Function0 function0, byte mode) {
        this.mode = mode;
        this.function1 = function1;
        this.function0 = function0;
    }

    /**
     * This constructor always sets mode 1. The other constructor takes its mode from the caller.
     */
    public SwitchingFunction3(Function0 function0, Function1 function1) {
        this.mode = (byte) 1;
        this.function0 = function0;
        this.function1 = function1;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.mode) {
            case 0:
                // Modes 0 and 2 pass function1 first, while mode 1 passes function0 first. Each
                // case's order must stay as written.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingActionButtonMenuKt", "ToggleFloatingActionButton$lambda$3$4$0", this.function1, this.function0, (MeasureScope) p1, (Measurable) p2, (Constraints) p3);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionMagnifierKt", "animatedSelectionMagnifier$lambda$0", this.function0, this.function1, (Modifier) p1, (Composer) p2, ((Integer) p3).intValue());
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ToggleFloatingActionButtonDefaults", "animateIcon$lambda$0$0", this.function1, this.function0, (MeasureScope) p1, (Measurable) p2, (Constraints) p3);
        }
    }
}
