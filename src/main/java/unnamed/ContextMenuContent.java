package unnamed;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable wrapper whose kind picks provider method b (0) or a (otherwise); obj must be a
 * Composer and obj2 a boxed Integer, or the casts throw.
 */
public final class ContextMenuContent implements Function2 {
    public final byte kind;
    public final BasicTextContextMenuProvider provider;
    public final Function0 content;
    public final int index;

    public ContextMenuContent(BasicTextContextMenuProvider basicTextContextMenuProvider, Function0 function0, int i, byte b) {
        this.kind = b;
        this.provider = basicTextContextMenuProvider;
        this.content = function0;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider", "ContextMenu$lambda$0", this.provider, this.content, this.index, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider", "ContextMenu$lambda$0", this.provider, this.content, this.index, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
