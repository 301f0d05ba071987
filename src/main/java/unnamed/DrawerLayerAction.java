/*
 * Graphics-layer block for a navigation drawer. It holds a DrawerPredictiveBackState and a
 * boolean, and when invoked with a GraphicsLayerScope it hands all three to a NavigationDrawerKt
 * function chosen by kind.
 */
package unnamed;

import androidx.compose.material3.DrawerPredictiveBackState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class DrawerLayerAction implements Function1 {

    public final byte kind;

    public DrawerLayerAction(DrawerPredictiveBackState drawerState, boolean vertical, byte kind) {
        this.kind = kind;
        this.state = drawerState;
        this.visible = vertical;
    }

    public final DrawerPredictiveBackState state;

    public final boolean visible;

    @Override
    public Object invoke(Object p1) {
        // Kind 0 calls F and every other value calls g. Both get the same arguments, and their
        // result is returned as is.
        switch (this.kind) {
            case 0:
                boolean z = this.visible;
                GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) p1;
                return NavigationDrawerKt.F(this.state, z, graphicsLayerScope);
            default:
                boolean z2 = this.visible;
                GraphicsLayerScope graphicsLayerScope2 = (GraphicsLayerScope) p1;
                return NavigationDrawerKt.g(this.state, z2, graphicsLayerScope2);
        }
    }
}
