/*
 * Captures a context-menu provider, a content Function0 and an index. On invoke it forwards them,
 * with the Composer and the changed flags, to the provider's ContextMenu library lambda, which is
 * looked up by class and method name.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable wrapper whose kind picks provider method b (0) or a (otherwise); composerArg must
 * be a Composer and changedArg a boxed Integer, or the casts throw.
 */
public final class ContextMenuContent implements Function2 {
    public final byte kind;
    public final BasicTextContextMenuProvider provider;
    public final Function0 content;
    /**
     * Passed through unchanged as the lambda's int argument.
     */
    public final int index;

    public ContextMenuContent(BasicTextContextMenuProvider provider, Function0 content, int index, byte b) {
        this.kind = b;
        this.provider = provider;
        this.content = content;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both branches make the same call with the same arguments, so the value of kind does not
        // change the result.
        switch (this.kind) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider", "ContextMenu$lambda$0", this.provider, this.content, this.index, (Composer) composerArg, ((Integer) changedArg).intValue());
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider", "ContextMenu$lambda$0", this.provider, this.content, this.index, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }
}
