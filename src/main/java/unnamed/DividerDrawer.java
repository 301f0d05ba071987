/*
 * Wraps one of two divider draw routines as a Function1 over a DrawScope, passing the stored
 * thickness and color on every call.
 */
package unnamed;

import androidx.compose.material3.DividerKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

// Divider draw lambdas, picked by kind.
public final class DividerDrawer implements Function1 {
    public final byte kind;
    public final float thickness;
    /**
     * The color as a packed long, passed through unchanged.
     */
    public final long color;

    public DividerDrawer(float thickness, long color, byte kind) {
        this.kind = kind;
        this.thickness = thickness;
        this.color = color;
    }

    @Override
    public final Object invoke(Object dispatchParameter) {
        // Kind 0 calls DividerKt.b and any other kind calls DividerKt.e. An argument that is not a
        // DrawScope fails at the cast.
        switch (kind) {
            case 0:
                return DividerKt.b(thickness, color, (DrawScope) dispatchParameter);
            default:
                return DividerKt.e(thickness, color, (DrawScope) dispatchParameter);
        }
    }
}
