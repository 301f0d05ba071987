/*
 * Adapts a Compose content lambda to Function2 by forwarding it to a library lambda. Id 0 calls
 * the Label lambda of LabelKt, and any other id calls the TooltipBox lambda of TooltipKt, each
 * with the captured state and overridden action plus the composer and change flags.
 */
package unnamed;

import androidx.compose.material3.LabelKt;
import androidx.compose.material3.TooltipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

public final class ComposeLambdaWrapper4 implements Function2 {
    public final byte $id;
    public final MutableState $state;
    public final Function2 $overriddenAction;

    public ComposeLambdaWrapper4(MutableState state, Function2 function2, byte b) {
        this.$id = b;
        this.$state = state;
        this.$overriddenAction = function2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedFlags) {
        // The flags arrive boxed, so a value that is not an Integer fails this cast with a
        // ClassCastException before any lambda runs.
        int flags = ((Integer) changedFlags).intValue();
        switch (this.$id) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.LabelKt", "Label$lambda$4", this.$state, this.$overriddenAction, (Composer) composer, flags);
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TooltipKt", "TooltipBox$lambda$2", this.$state, this.$overriddenAction, (Composer) composer, flags);
        }
    }
}
