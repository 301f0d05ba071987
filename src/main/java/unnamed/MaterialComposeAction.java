/*
 * Holds the arguments for one of three Material3 composable lambdas and replays them through
 * LibraryLambdasKt.callLibraryLambda when Compose calls invoke with a Composer and an Integer
 * mask. actionType 0 targets PredictiveBackStateHandler in BasicEdgeToEdgeDialogKt, 1 the
 * TrailingIcon of ExposedDropdownMenuDefaults, and any other value SupportingText in TimePickerKt.
 * firstArg and secondArg are untyped, so each type works only when they hold what its branch casts
 * them to.
 */
package unnamed;

import androidx.compose.material3.ExposedDropdownMenuDefaults;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.material3.internal.BasicEdgeToEdgeDialogKt;
import androidx.compose.material3.internal.PredictiveBackState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MaterialComposeAction implements Function2 {
    public final byte actionType;
    public final Object firstArg;
    public final boolean flag;
    public final Object secondArg;
    public final int intArg1;
    public final int intArg2;

    /**
     * Sets actionType to 2, the TimePicker branch, and stores the arguments in the slots that
     * branch reads.
     */
    public MaterialComposeAction(Modifier modifier, int intArg1, TimePickerState state, boolean flag, int intArg2) {
        this.actionType = (byte) 2;
        this.firstArg = modifier;
        this.intArg1 = intArg1;
        this.secondArg = state;
        this.flag = flag;
        this.intArg2 = intArg2;
    }

    /**
     * For type 0, firstArg must be a PredictiveBackState and secondArg a Function0; for type 1, an
     * ExposedDropdownMenuDefaults and a Modifier. A mismatch throws ClassCastException in invoke.
     */
    public MaterialComposeAction(Object firstArg, boolean flag, Object secondArg, int intArg1, int intArg2, byte actionType) {
        this.actionType = actionType;
        this.firstArg = firstArg;
        this.flag = flag;
        this.secondArg = secondArg;
        this.intArg1 = intArg1;
        this.intArg2 = intArg2;
    }


    @Override
    public final Object invoke(Object composer, Object mask) {
        switch (this.actionType) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.internal.BasicEdgeToEdgeDialogKt", "PredictiveBackStateHandler$lambda$2", (PredictiveBackState) this.firstArg, this.flag, (Function0) this.secondArg, this.intArg1, this.intArg2, (Composer) composer, ((Integer) mask).intValue());

            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ExposedDropdownMenuDefaults", "TrailingIcon$lambda$0", (ExposedDropdownMenuDefaults) this.firstArg, this.flag, (Modifier) this.secondArg, this.intArg1, this.intArg2, (Composer) composer, ((Integer) mask).intValue());

            default:
                // This branch passes intArg1 before secondArg and flag after it, unlike the other
                // two, matching the parameter order of its own constructor.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "SupportingText_73flGVI$lambda$2", (Modifier) this.firstArg, this.intArg1, (TimePickerState) this.secondArg, this.flag, this.intArg2, (Composer) composer, ((Integer) mask).intValue());
        }
    }
}
