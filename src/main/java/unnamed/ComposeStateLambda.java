/*
 * Wraps one of ten Compose library callbacks as a single Function1 that carries a State. The type
 * byte, fixed at construction, picks which library function invoke forwards to. Each call passes
 * the stored state and the argument cast to the type that function takes, and returns the result
 * cast to the expected return type. Callers must pair each byte with the matching argument type,
 * because a mismatch fails the cast at call time.
 */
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

public final class ComposeStateLambda implements Function1 {
    /**
     * Selects the forwarded callback: 0 to 8 each name one library function, and any other value,
     * negatives included, falls to the tab indicator offset case.
     */
    public final byte type;
    /**
     * Never changed here; it is passed unchanged as the first argument of every forwarded call.
     */
    public final State state;

    public ComposeStateLambda(State state, byte b) {
        this.type = b;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        State state = this.state;
        // Each case hands a class name and a member name to LibraryLambdasKt.callLibraryLambda,
        // with the state first. For example, type 3 expects a Float drag delta and returns Unit,
        // while type 8 expects a Float and returns a Float.
        switch (this.type) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarKt", "SingleRowTopAppBar_TCVpFMg$lambda$6$0", state, (DrawScope) obj);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.CrossfadeKt", "Crossfade$lambda$7$0$3$0", state, (GraphicsLayerScope) obj);
            case 2:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.Draggable2DKt", "rememberDraggable2DState$lambda$0$0", state, (Offset) obj);
            case 3:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.DraggableKt", "rememberDraggableState$lambda$0$0", state, (Float) obj);
            case 4:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingActionButtonKt", "ExtendedFloatingActionButton_qtIzBjc$lambda$0$5$2$0", state, (GraphicsLayerScope) obj);
            case 5:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationBarKt", "NavigationBarItem$lambda$7$3$0$0", state, (GraphicsLayerScope) obj);
            case 6:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationRailKt", "NavigationRailItem$lambda$3$3$0$0", state, (GraphicsLayerScope) obj);
            case 7:
                return (androidx.compose.ui.geometry.Offset) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.Scrollable2DStateKt", "rememberScrollable2DState$lambda$0$0", state, (Offset) obj);
            case 8:
                return (Float) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.ScrollableStateKt", "rememberScrollableState$lambda$0$0", state, (Float) obj);
            default:
                return (androidx.compose.ui.unit.IntOffset) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TabRowDefaults", "tabIndicatorOffset$lambda$1$2$0", state, (Density) obj);
        }
    }
}
