/*
 * Wraps one of two text-link lambdas as a Function1 that shares a captured TextLinkScope and
 * callback, chosen by the kind byte.
 */
package unnamed;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.text.TextLayoutResult;

import kotlin.jvm.functions.Function1;

public final class TextLinkDispatcher implements Function1 {
    public final byte kind;
    public final Function1 function;
    public final TextLinkScope scope;

    public TextLinkDispatcher(TextLinkScope scope, Function1 function, byte kind) {
        this.kind = kind;
        this.scope = scope;
        this.function = function;
    }

    @Override
    public final Object invoke(Object p1) {
        Object result;
        switch (this.kind) {
            // Kind 0 expects a TextLayoutResult argument. Any other kind, not just 1, expects a
            // DisposableEffectScope, and a mismatched argument fails the cast.
            case 0: {
                result = LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.BasicTextKt", "LayoutWithLinksAndInlineContent_Qznsdbo$lambda$6$0", this.scope, this.function, ((TextLayoutResult)p1));
                break;
            }
            default: {
                result = LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.TextLinkScope", "StyleAnnotation$lambda$0$0", this.scope, this.function, ((DisposableEffectScope)p1));
            }
        }
        // The forwarded result is returned uncast, whatever its type.
        return result;
    }
}
