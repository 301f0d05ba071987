/*
 * Adapts three Compose library lambdas to one Function2 taking a Composer and an int. Each call
 * forwards the stored modifier, content lambda and changed value, then the composer and the call's
 * int, to LibraryLambdasKt.callLibraryLambda. The class and lambda names depend on mode: 0 gives
 * the default text context menu dropdown provider, 1 gives both default providers, and any other
 * value gives the sheet drag handle with tooltip.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class ComposableProviderFunction implements Function2 {
    public final byte mode;
    public final Modifier object;
    public final Function2 object2;
    /**
     * Fixed at construction and passed before the composer. The per-call int read from obj2 goes
     * last.
     */
    public final int changed;

    public ComposableProviderFunction(Modifier modifier, Function2 function2, int changed, byte mode) {
        this.mode = mode;
        this.object = modifier;
        this.object2 = function2;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.mode;
        int i = this.changed;
        Function2 function2 = this.object2;
        Modifier modifier = this.object;
        Composer composer = (Composer) obj;
        // obj2 must be a Number, and the lambda's result must be Unit or null, or the casts throw
        // ClassCastException.
        int intValue = ((Number) obj2).intValue();
        switch (b) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt", "ProvideDefaultTextContextMenuDropdown$lambda$1", modifier, function2, i, composer, intValue);
            case 1:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt", "ProvideBothDefaultProviders$lambda$5", modifier, function2, i, composer, intValue);
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SheetDefaultsKt", "DragHandleWithTooltip$lambda$1", modifier, function2, i, composer, intValue);
        }
    }
}
