/*
 * Adapts several Compose calls into a two-argument function that takes a Composer and a boxed
 * changed-flags Integer. Types 0 to 3 call one of four list item functions with the color, token,
 * content lambda and changed value, and any other value calls the time picker selector through the
 * library lambda helper. The Object target holds a Function2 for list items and a TimePickerState
 * for the selector, and each branch casts it to match.
 */
package unnamed;

import androidx.compose.material3.ListItemKt;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ComposeLambdaWrapper7 implements Function2 {

    // 0..3 pick a list item composable, anything else the time picker one.
    public final byte type;

    public final long color;

    public final Object target;

    public final int token;

    public final int changed;

    /**
     * Always sets type 4, so an instance built with a TimePickerState only reaches the default
     * branch and its cast of target.
     */
    public ComposeLambdaWrapper7(int token, TimePickerState state, int changed, long color) {
        this.type = 4;
        this.token = token;
        this.target = state;
        this.changed = changed;
        this.color = color;
    }

    /**
     * Callers must pass a type from 0 to 3 here, because any other value sends the Function2
     * target to the TimePickerState cast, which throws ClassCastException.
     */
    public ComposeLambdaWrapper7(long color, int token, Function2 content, int changed, byte type) {
        this.type = type;
        this.color = color;
        this.token = token;
        this.target = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                return ListItemKt.U(this.color, this.token, (Function2) this.target, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return ListItemKt.N(this.color, this.token, (Function2) this.target, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return ListItemKt.g(this.color, this.token, (Function2) this.target, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return ListItemKt.G(this.color, this.token, (Function2) this.target, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                // Names the library class and method as strings, then passes token, state,
                // changed, color, the Composer and the unboxed Integer in that order.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "TimeSelector_iO60bNI$lambda$4", this.token, (TimePickerState) this.target, this.changed, this.color, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
