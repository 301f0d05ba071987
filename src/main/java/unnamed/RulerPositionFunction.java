/*
 * A Function2 over a Placeable.PlacementScope and a float. It computes a value from the stored
 * VerticalRuler array, using VerticalRuler.Companion.a for mode 0 and b for any other mode, and
 * boxes the result as a Float.
 */
package unnamed;

import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.VerticalRuler;

import kotlin.jvm.functions.Function2;

public final class RulerPositionFunction implements Function2 {
    public final byte mode;
    public final VerticalRuler[] object;

    public RulerPositionFunction(VerticalRuler[] verticalRulerArr, byte b) {
        this.mode = b;
        this.object = verticalRulerArr;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // obj2 may be any Number, because floatValue() converts it.
                return Float.valueOf(VerticalRuler.Companion.a(this.object, (Placeable.PlacementScope) obj, ((Number) obj2).floatValue()));
            default:
                return Float.valueOf(VerticalRuler.Companion.b(this.object, (Placeable.PlacementScope) obj, ((Number) obj2).floatValue()));
        }
    }
}
