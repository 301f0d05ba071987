/*
 * Supplies one of three values derived from the held ChipShapes, picked by the kind byte. Kind 0
 * calls ChipShapes.a, 1 calls b, and any other value calls c. The value is recomputed on every
 * invoke and never cached.
 */
package unnamed;

import androidx.compose.material3.ChipShapes;

import kotlin.jvm.functions.Function0;

public final class ChipShapesSupplier implements Function0 {
    public final byte kind;
    public final ChipShapes shapes;

    public ChipShapesSupplier(ChipShapes chipShapes, byte kind) {
        this.kind = kind;
        this.shapes = chipShapes;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ChipShapes.a(this.shapes);
            case 1:
                return ChipShapes.b(this.shapes);
            default:
                return ChipShapes.c(this.shapes);
        }
    }
}
