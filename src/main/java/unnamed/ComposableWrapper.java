/*
 * Adapts six Compose library composables to a Function2 that takes the composer and a
 * changed-flags Integer. invoke picks the target by kind and hands callLibraryLambda the declaring
 * class and lambda names as strings, along with the stored modifier, content, flags and changed
 * values and the two call arguments. The stored values are the same on every invocation, so only
 * the composer and the incoming flags vary between calls.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SimpleLayoutKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.SubcomposeLayoutKt;
import androidx.compose.ui.window.AndroidDialog_androidKt;

import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    /**
     * 0 dialog layout, 1 text context menu toolbar provider, 2 default text context menu
     * providers, 3 selection container, 4 simple layout; any other value, negatives included,
     * routes to SubcomposeLayout.
     */
    public final byte kind;
    public final Modifier modifier;
    public final Function2 content;
    /**
     * flags and changed are passed through unchanged, in the same positions, ahead of the composer
     * and its changed value.
     */
    public final int flags;
    public final int changed;


    public ComposableWrapper(Modifier modifier, Function2 content, int flags, int changed, byte kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.content = content;
        this.flags = flags;
        this.changed = changed;
    }

    /**
     * composer must be a Composer and changedFlags a non-null Integer.
     */
    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // The result of each call is cast to Unit, so the lambda looked up by name must return
        // Unit or null.
        switch (this.kind) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.window.AndroidDialog_androidKt", "DialogLayout$lambda$1", this.modifier, this.content, this.flags, this.changed, (Composer) composer, ((Integer) changedFlags).intValue());
            case 1:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt", "ProvidePlatformTextContextMenuToolbar$lambda$0", this.modifier, this.content, this.flags, this.changed, (Composer) composer, ((Integer) changedFlags).intValue());
            case 2:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt", "ProvideDefaultPlatformTextContextMenuProviders$lambda$1", this.modifier, this.content, this.flags, this.changed, (Composer) composer, ((Integer) changedFlags).intValue());
            case 3:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionContainerKt", "SelectionContainer$lambda$0", this.modifier, this.content, this.flags, this.changed, (Composer) composer, ((Integer) changedFlags).intValue());
            case 4:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SimpleLayoutKt", "SimpleLayout$lambda$1", this.modifier, this.content, this.flags, this.changed, (Composer) composer, ((Integer) changedFlags).intValue());
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.layout.SubcomposeLayoutKt", "SubcomposeLayout$lambda$1", this.modifier, this.content, this.flags, this.changed, (Composer) composer, ((Integer) changedFlags).intValue());
        }
    }
}
