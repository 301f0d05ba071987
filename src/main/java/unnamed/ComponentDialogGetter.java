/*
 * Wraps a ComponentDialog as a no-argument Kotlin function whose invoke passes the dialog to one
 * of two static ComponentDialog methods, chosen by the type byte.
 */
package unnamed;

import androidx.activity.ComponentDialog;

import kotlin.jvm.functions.Function0;

public final class ComponentDialogGetter implements Function0 {
    public final byte type;
    public final ComponentDialog dialog;

    public ComponentDialogGetter(ComponentDialog dialog, byte type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        byte b = this.type;
        ComponentDialog dialog = this.dialog;
        // Only 0 selects the first call; every other byte goes to the default.
        switch (b) {
            case 0:
                return ComponentDialog.a(dialog);
            default:
                return ComponentDialog.c(dialog);
        }
    }
}
