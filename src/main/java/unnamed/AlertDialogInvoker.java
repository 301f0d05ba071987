/*
 * Stores one fixed set of AlertDialog arguments and exposes them as a two-argument function taking
 * a Composer and an Integer. Each call replays the same stored arguments into one of two
 * AlertDialogKt entry points, chosen by the kind byte given at construction.
 */
package unnamed;

import androidx.compose.material3.AlertDialogKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.DialogProperties;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AlertDialogInvoker implements Function2 {
    public final int $changed;
    public final int $changed1;
    public final Function2 $content;
    public final Modifier $modifier;
    public final Function0 $onDismiss;
    public final DialogProperties $properties;
    /**
     * Kind 0 selects AlertDialogKt.i; every other value, not only 1, selects AlertDialogKt.g.
     */
    public final byte kind;

    public AlertDialogInvoker(Function0 function0, Modifier modifier, DialogProperties dialogProperties, Function2 function2, int i, int i10, byte b) {
        this.kind = b;
        this.$onDismiss = function0;
        this.$modifier = modifier;
        this.$properties = dialogProperties;
        this.$content = function2;
        this.$changed = i;
        this.$changed1 = i10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 an Integer, or the cast throws ClassCastException; a
        // null obj2 throws NullPointerException when unboxed.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return AlertDialogKt.i(this.$onDismiss, this.$modifier, this.$properties, this.$content, this.$changed, this.$changed1, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return AlertDialogKt.g(this.$onDismiss, this.$modifier, this.$properties, this.$content, this.$changed, this.$changed1, composer2, intValue2);
        }
    }
}
