/*
 * A placement callback that hands its captured rulers, source coordinates and measurable, together
 * with the PlacementScope it receives, to one of two RulerAlignmentKt functions chosen by kind.
 */
package unnamed;

import androidx.compose.foundation.layout.RulerAlignmentKt;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.RectRulers;

import kotlin.jvm.functions.Function1;

public final class RulerPlacementFunction implements Function1 {
    /**
     * 0 selects RulerAlignmentKt.c; any other value selects RulerAlignmentKt.b, with the same
     * arguments.
     */
    public final byte kind;
    public final RectRulers rulers;
    public final int sourceX;
    public final int sourceY;
    public final Measurable measurable;

    public RulerPlacementFunction(RectRulers rectRulers, int i, int i2, Measurable measurable, byte kind) {
        this.kind = kind;
        this.rulers = rectRulers;
        this.sourceX = i;
        this.sourceY = i2;
        this.measurable = measurable;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a Placeable.PlacementScope or the cast throws; the result is
        // whatever the chosen function returns.
        switch (this.kind) {
            case 0:
                Measurable measurable = this.measurable;
                return RulerAlignmentKt.c(this.rulers, this.sourceX, this.sourceY, measurable, (Placeable.PlacementScope) obj);
            default:
                Measurable measurable2 = this.measurable;
                return RulerAlignmentKt.b(this.rulers, this.sourceX, this.sourceY, measurable2, (Placeable.PlacementScope) obj);
        }
    }
}
