/*
 * Wraps a captured boolean and Function0 as a Function1 over GraphicsLayerScope; invoke forwards
 * both, plus the scope cast from its argument, to the library lambda the kind selects, and returns
 * the result cast to kotlin.Unit.
 */
package unnamed;

import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class GraphicsLayerBlock implements Function1 {
    public final byte kind;
    public final boolean visible;
    public final Function0 value;

    public GraphicsLayerBlock(boolean z, Function0 function0, byte b) {
        this.kind = b;
        this.visible = z;
        this.value = function0;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.EnterExitTransitionKt", "createEnterExitModifier$lambda$5$0", this.visible, this.value, (GraphicsLayerScope) obj);
            case 1:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationBarKt", "NavigationBarItemLayout$lambda$1$1$0", this.visible, this.value, (GraphicsLayerScope) obj);
            // Kind 2 and any other unmatched kind end here, so only 0 and 1 pick another target; a
            // non-GraphicsLayerScope argument throws ClassCastException in every branch.
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationRailKt", "NavigationRailItemLayout$lambda$1$1$0", this.visible, this.value, (GraphicsLayerScope) obj);
        }
    }
}
