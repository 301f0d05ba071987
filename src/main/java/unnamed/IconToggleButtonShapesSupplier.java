/*
 * A no-argument function that returns one of three results from IconToggleButtonShapes for the
 * stored shapes. Mode 0 calls b, mode 1 calls c, and any other value calls a.
 */
package unnamed;

import androidx.compose.material3.IconToggleButtonShapes;

import kotlin.jvm.functions.Function0;

public final class IconToggleButtonShapesSupplier implements Function0 {
    public final byte mode;
    public final IconToggleButtonShapes shapes;

    /**
     * Unlike the field order, the constructor takes the shapes first and the mode second.
     */
    public IconToggleButtonShapesSupplier(IconToggleButtonShapes iconToggleButtonShapes, byte b) {
        this.mode = b;
        this.shapes = iconToggleButtonShapes;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return IconToggleButtonShapes.b(this.shapes);
            case 1:
                return IconToggleButtonShapes.c(this.shapes);
            default:
                return IconToggleButtonShapes.a(this.shapes);
        }
    }
}
