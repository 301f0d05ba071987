/*
 * Two-argument function called with a Composer and a changed-flags Integer. It forwards both,
 * along with the stored modifier and flags, to a library lambda chosen by kind: 0 for the Box
 * lambda, and any other value for the TimePicker separator.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class ComposeModifierFunction implements Function2 {
    public final byte kind;
    public final Modifier modifier;
    public final int flags;

    public ComposeModifierFunction(Modifier modifier, int flags, byte kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        Composer composer = (Composer) obj;
        // The second argument must be an Integer; unboxing a null here throws
        // NullPointerException.
        int changed = ((Integer) obj2).intValue();
        switch (b) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.BoxKt", "Box$lambda$1", this.modifier, this.flags, composer, changed);
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "DisplaySeparator$lambda$2", this.modifier, this.flags, composer, changed);
        }
    }
}
