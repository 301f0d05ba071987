/*
 * Wraps a ComposeViewContext as a one-argument function: invoke passes the stored context and the
 * CompositionLocalAccessorScope it receives to a static ComposeViewContext method, i for lambdaId
 * 0 and b for any other value, and returns that call's result unchanged.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.platform.ComposeViewContext;

import kotlin.jvm.functions.Function1;

public final class CompositionLocalAccessor2 implements Function1 {
    public final byte lambdaId;
    public final ComposeViewContext context;

    public CompositionLocalAccessor2(ComposeViewContext context, byte lambdaId) {
        this.lambdaId = lambdaId;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object scopeArg) {
        switch (this.lambdaId) {
            case 0:
                return ComposeViewContext.i(this.context, (CompositionLocalAccessorScope) scopeArg);
            default:
                return ComposeViewContext.b(this.context, (CompositionLocalAccessorScope) scopeArg);
        }
    }
}
