/*
 * Single Function1 that stands in for one of three Compose style modifier lambdas, chosen by a
 * type byte fixed at construction. Type 0 resolves appearance, type 1 placement, and any other
 * type the graphics layer. Each call passes the captured StyleResolver and the received scope to
 * the named library lambda through LibraryLambdasKt.callLibraryLambda.
 */
package unnamed;

import androidx.compose.foundation.style.AppearanceKt;
import androidx.compose.foundation.style.AppearanceScope;
import androidx.compose.foundation.style.PlacementKt;
import androidx.compose.foundation.style.PlacementModifierScope;
import androidx.compose.foundation.style.StyleGraphicsLayerModifierKt;
import androidx.compose.foundation.style.StyleResolver;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class StyleModifierFunction implements Function1 {
    public StyleModifierFunction(StyleResolver styleResolver, byte b) {
        this.type = b;
        this.resolver = styleResolver;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte b = this.type;
        StyleResolver styleResolver = this.resolver;
        switch (b) {
            case 0:
                // The incoming object is cast to the scope this type expects. Passing a scope of
                // another kind throws ClassCastException, so the type byte and the modifier it is
                // installed on must agree.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.style.AppearanceKt", "styleAppearance$lambda$0", styleResolver, (AppearanceScope) obj);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.style.PlacementKt", "stylePlacement$lambda$0", styleResolver, (PlacementModifierScope) obj);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.style.StyleGraphicsLayerModifierKt", "styleGraphicsLayer$lambda$1", styleResolver, (GraphicsLayerScope) obj);
        }
    }

    public final byte type;
    public final StyleResolver resolver;
}
