package unnamed;

import androidx.compose.animation.CrossfadeKt;
import androidx.compose.foundation.gestures.Draggable2DKt;
import androidx.compose.foundation.gestures.DraggableKt;
import androidx.compose.foundation.gestures.Scrollable2DStateKt;
import androidx.compose.foundation.gestures.ScrollableStateKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.FloatingActionButtonKt;
import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.material3.TabRowDefaults;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function1;

/**
 * One Function1 that serves several Compose library callbacks on a single State, with the type
 * byte picking which one.
 */
public final class ComposeStateLambda implements Function1 {
    public final byte type;
    public final State state;

    public ComposeStateLambda(State state, byte b) {
        this.type = b;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        State state = this.state;
        // Each case casts the argument to the type its target expects, so the byte and the
        // argument type must match.
        switch (this.type) {
            case 0:
                return AppBarKt.E(state, (DrawScope) obj);
            case 1:
                return CrossfadeKt.b(state, (GraphicsLayerScope) obj);
            case 2:
                return Draggable2DKt.b(state, (Offset) obj);
            case 3:
                return DraggableKt.b(state, (Float) obj);
            case 4:
                return FloatingActionButtonKt.e(state, (GraphicsLayerScope) obj);
            case 5:
                return NavigationBarKt.l(state, (GraphicsLayerScope) obj);
            case 6:
                return NavigationRailKt.q(state, (GraphicsLayerScope) obj);
            case 7:
                return Scrollable2DStateKt.a(state, (Offset) obj);
            case 8:
                return ScrollableStateKt.a(state, (Float) obj);
            // Every byte outside 0 to 8 falls through to the tab row call.
            default:
                return TabRowDefaults.c(state, (Density) obj);
        }
    }
}
