/*
 * Wraps a captured elevation and shape as a one-argument function that takes a GraphicsLayerScope
 * and forwards all three values to a Material3 chip lambda through
 * LibraryLambdasKt.callLibraryLambda.
 */
package unnamed;

import androidx.compose.material3.ChipKt;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function1;

public final class ChipGraphicsLayerBlock implements Function1 {
    public final byte variant;
    public final float elevation;
    public final Shape shape;

    public ChipGraphicsLayerBlock(float f, Shape shape, byte b) {
        this.variant = b;
        this.elevation = f;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object obj) {
        // All three branches pass the same class name, lambda name and arguments, so the variant
        // byte does not change the result; the argument is cast to GraphicsLayerScope, and any
        // other type throws ClassCastException.
        switch (this.variant) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ChipKt", "InputChip$lambda$0$0$0", this.elevation, this.shape, (GraphicsLayerScope) obj);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ChipKt", "InputChip$lambda$0$0$0", this.elevation, this.shape, (GraphicsLayerScope) obj);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ChipKt", "InputChip$lambda$0$0$0", this.elevation, this.shape, (GraphicsLayerScope) obj);
        }
    }
}
