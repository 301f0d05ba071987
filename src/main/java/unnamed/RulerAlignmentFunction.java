/*
 * Adapts a RectRulers value into a three-argument measure function. The function forwards the
 * scope, measurable and constraints to RulerAlignmentKt.e when identifier is 0 and to
 * RulerAlignmentKt.a otherwise. The rulers are fixed at construction and shared by both branches.
 */
package unnamed;

import androidx.compose.foundation.layout.RulerAlignmentKt;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.RectRulers;
import androidx.compose.ui.unit.Constraints;

import kotlin.jvm.functions.Function3;

public final class RulerAlignmentFunction implements Function3 {
    public final byte identifier;
    public final RectRulers rulers;

    public RulerAlignmentFunction(RectRulers horizontal, byte identifier) {
        this.identifier = identifier;
        this.rulers = horizontal;
    }

    @Override
    public final Object invoke(Object scope, Object measurable, Object constraints) {
        switch (this.identifier) {
            case 0:
                return RulerAlignmentKt.e(this.rulers,
                        (MeasureScope) scope,
                        (Measurable) measurable,
                        (Constraints) constraints);
            default:
                return RulerAlignmentKt.a(this.rulers,
                        (MeasureScope) scope,
                        (Measurable) measurable,
                        (Constraints) constraints);
        }
    }
}
