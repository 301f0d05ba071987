/*
 * Compose function object that passes the given CompositionLocalAccessorScope and a fixed Owner to
 * one of five static CompositionLocalsKt functions, chosen by the byte set at construction.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.node.Owner;
import androidx.compose.ui.platform.CompositionLocalsKt;

import kotlin.jvm.functions.Function1;

public final class CompositionLocalAccessor implements Function1 {
    // Selects which composition local invoke() resolves
    public final byte variant;
    public final Owner owner;

    public CompositionLocalAccessor(Owner owner, byte variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        byte variant = this.variant;
        Owner owner = this.owner;
        CompositionLocalAccessorScope scope = (CompositionLocalAccessorScope) value;
        // Variants 0 to 3 each map to one function; any other value, including negatives, falls
        // through to h.
        switch (variant) {
            case 0:
                return CompositionLocalsKt.g(owner, scope);
            case 1:
                return CompositionLocalsKt.l(owner, scope);
            case 2:
                return CompositionLocalsKt.k(owner, scope);
            case 3:
                return CompositionLocalsKt.a(owner, scope);
            default:
                return CompositionLocalsKt.h(owner, scope);
        }
    }
}
