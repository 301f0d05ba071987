/*
 * Adapts four semantics-block variants from the floating toolbar's library functions to one
 * Function1 class, holding the label, content description, state and action that all of them take.
 */
package unnamed;

import androidx.compose.material3.FloatingToolbarKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class FloatingToolbarSemantics implements Function1 {
    public final byte type;
    public final String label;
    public final String contentDescription;
    public final State state;
    public final Function1 action;

    /**
     * The type byte comes last, so instances that capture the same values differ only in that
     * byte.
     */
    public FloatingToolbarSemantics(String str, String str2, State state, Function1 function1, byte b) {
        this.type = b;
        this.label = str;
        this.contentDescription = str2;
        this.state = state;
        this.action = function1;
    }

    @Override
    public final Object invoke(Object p0) {
        Object result;
        // The byte picks the target: 0, 1 and 2 each map to their own function, and every other
        // value goes to the fourth. Each target receives the same four stored values, followed by
        // the argument cast to a semantics receiver.
        switch (this.type) {
            case 0:
                result = FloatingToolbarKt.R(this.label, this.contentDescription, this.state, this.action, (SemanticsPropertyReceiver) p0);
                break;
            case 1:
                result = FloatingToolbarKt.F(this.label, this.contentDescription, this.state, this.action, (SemanticsPropertyReceiver) p0);
                break;
            case 2:
                result = FloatingToolbarKt.v(this.label, this.contentDescription, this.state, this.action, (SemanticsPropertyReceiver) p0);
                break;
            default:
                result = FloatingToolbarKt.P(this.label, this.contentDescription, this.state, this.action, (SemanticsPropertyReceiver) p0);
                break;
        }
        return result;
    }
}
