/*
 * Wraps the arguments of a context-menu composable so it can be called again with a Composer and
 * an Integer of change flags. The first argument is cast to Composer and the second is unboxed, so
 * other types throw ClassCastException and a null Integer throws NullPointerException. The
 * captured menu state, dismiss callback, modifier, item builder and two change ints are forwarded
 * in a fixed order. switching_field selects the target: 0 calls ContextMenuAreaKt.d, and any other
 * value calls ContextMenuAreaKt.b.
 */
package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContextMenuAreaLambda implements Function2 {
    public final /* synthetic */ int $$changed;
    public final /* synthetic */ int $$changed1;
    public final /* synthetic */ ContextMenuState $manager;
    public final /* synthetic */ Function0 $onDismissRequest;
    public final /* synthetic */ Modifier $modifier;
    public final /* synthetic */ Function1 $items;
    /**
     * Selector read on every invoke: 0 picks the first target, and all other values pick the
     * second.
     */
    public final /* synthetic */ byte switching_field;

    public ContextMenuAreaLambda(ContextMenuState contextMenuState, Function0 function0, Modifier modifier, Function1 function1, int i, int i2, byte i3) {
        this.switching_field = i3;
        this.$manager = contextMenuState;
        this.$onDismissRequest = function0;
        this.$modifier = modifier;
        this.$items = function1;
        this.$$changed = i;
        this.$$changed1 = i2;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.switching_field) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                ContextMenuState contextMenuState = this.$manager;
                Modifier modifier = this.$modifier;
                Function1 function1 = this.$items;
                int i = this.$$changed;
                int i2 = this.$$changed1;
                // The argument order is state, dismiss callback, modifier, items, both change
                // ints, and then the composer and the flags from the caller.
                return ContextMenuAreaKt.d(contextMenuState, this.$onDismissRequest, modifier, function1, i, i2, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                ContextMenuState contextMenuState2 = this.$manager;
                Modifier modifier2 = this.$modifier;
                Function1 function12 = this.$items;
                int i3 = this.$$changed;
                int i4 = this.$$changed1;
                return ContextMenuAreaKt.b(contextMenuState2, this.$onDismissRequest, modifier2, function12, i3, i4, composer2, intValue2);
        }
    }
}
