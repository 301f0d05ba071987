/*
 * A Function8 that casts its eight untyped arguments to the modifier, label, enabled flag, colors,
 * icon lambda, click lambda, composer and changed Integer. It forwards them through
 * callLibraryLambda to a named lambda of the compose context-menu singletons and returns the
 * result as Unit.
 */
package unnamed;

import androidx.compose.foundation.contextmenu.ComposableSingletons$ContextMenuUiKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function8;

public final class ContextMenuInvoker implements Function8 {
    @Override // kotlin.jvm.functions.Function8
    public final Object invoke(Object modifier, Object label, Object enabled, Object colors, Object icon, Object onClick, Object composer, Object changed) {
        // An argument of the wrong type fails here with ClassCastException before anything is
        // forwarded.
        return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.contextmenu.ComposableSingletons$ContextMenuUiKt", "lambda__1571120048$lambda$0", (Modifier) modifier, (String) label, (Boolean) enabled, (ContextMenuColors) colors, (Function3) icon, (Function0) onClick, (Composer) composer, (Integer) changed);
    }
}
