/*
 * Function1 that receives a FocusProperties and passes it, with the stored FocusOrderToProperties,
 * to one of two FocusOrderModifierKt helpers. The variant byte picks the helper: 0 calls b, any
 * other value calls a.
 */
package unnamed;

import androidx.compose.ui.focus.FocusOrderModifierKt;
import androidx.compose.ui.focus.FocusOrderToProperties;
import androidx.compose.ui.focus.FocusProperties;

import kotlin.jvm.functions.Function1;

public final class FocusOrderLambda implements Function1 {
    public final byte variant;
    public final FocusOrderToProperties order;

    public FocusOrderLambda(FocusOrderToProperties order, byte b) {
        this.variant = b;
        this.order = order;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.variant;
        FocusOrderToProperties focusOrderToProperties = this.order;
        // The argument is cast unchecked, so callers must pass a FocusProperties.
        FocusProperties focusProperties = (FocusProperties) obj;
        switch (i) {
            case 0:
                return FocusOrderModifierKt.b(focusOrderToProperties, focusProperties);
            default:
                return FocusOrderModifierKt.a(focusOrderToProperties, focusProperties);
        }
    }
}
