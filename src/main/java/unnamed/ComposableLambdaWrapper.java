/*
 * Holds three arguments, a flag and changed flags, and on invoke renders one of two composables
 * with the Composer and changed value that Compose passes in. Mode 0 draws the app's simple alert
 * dialog from two Function0 callbacks and a string. Any other mode forwards to a library lambda
 * for the time-picker clock face.
 */
package unnamed;

import androidx.compose.material3.AnalogTimePickerState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.velvoto.compose.theme.core.AppAlertDialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * One Function2 serving two composables, selected by mode. composerArg is the Composer and
 * changedArg the Integer changed-flags argument.
 */
public final class ComposableLambdaWrapper implements Function2 {
    public final boolean flag;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final int changedFlags;
    public final byte mode;

    public ComposableLambdaWrapper(Object firstArg, Object secondArg, Object thirdArg, boolean flag, int changedFlags, byte b1) {
        this.mode = b1;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.flag = flag;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                Function0<Unit> function0 = (Function0) this.firstArg;
                Function0<Unit> function02 = (Function0) this.secondArg;
                String str = (String) this.thirdArg;
                ((Integer) changedArg).getClass();
                // Mode 0 sets the low bit of the stored flags before passing them through
                // updateChangedFlags. The incoming changed Integer is only null-checked, and the
                // final 0 is passed unchanged.
                AppAlertDialogs.AppSimpleAlertDialog(function0, function02, str, this.flag, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), 0);
                return Unit.INSTANCE;
            default:
                // Other modes pass the stored flags unchanged, pass the incoming changed value as
                // an int, and cast the lambda's result to Unit. The three stored arguments must
                // then be a Modifier, an AnalogTimePickerState and TimePickerColors, or the casts
                // fail.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "ClockFace$lambda$5", (Modifier) this.firstArg, (AnalogTimePickerState) this.secondArg, (TimePickerColors) this.thirdArg, this.flag, this.changedFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }
}
