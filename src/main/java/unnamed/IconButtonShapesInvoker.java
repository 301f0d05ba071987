/*
 * A Function0 that, when invoked, calls IconButtonShapes.a or IconButtonShapes.b on the stored
 * instance and returns that call's result unchanged.
 */
package unnamed;

import androidx.compose.material3.IconButtonShapes;

import kotlin.jvm.functions.Function0;

public final class IconButtonShapesInvoker implements Function0 {
    public final IconButtonShapes object;
    public final byte closureType;

    public IconButtonShapesInvoker(IconButtonShapes iconButtonShapes, byte b) {
        this.closureType = b;
        this.object = iconButtonShapes;
    }

    /**
     * closureType 0 selects a; every other value, negatives included, selects b.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.closureType;
        IconButtonShapes iconButtonShapes = this.object;
        switch (b) {
            case 0:
                return IconButtonShapes.a(iconButtonShapes);
            default:
                return IconButtonShapes.b(iconButtonShapes);
        }
    }
}
