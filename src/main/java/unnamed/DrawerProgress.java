/*
 * FloatProducer that supplies a value for the Material3 modal drawer sheet by calling a navigation
 * drawer library lambda through LibraryLambdasKt with the stored drawer state. The action byte
 * selects a branch, but both branches make the same call.
 */
package unnamed;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.internal.FloatProducer;

public final class DrawerProgress implements FloatProducer {
    public final byte action;
    public final DrawerState state;

    public DrawerProgress(DrawerState drawerState, byte b) {
        this.action = b;
        this.state = drawerState;
    }

    @Override // androidx.compose.material3.internal.FloatProducer
    public final float invoke() {
        byte b = this.action;
        DrawerState drawerState = this.state;
        switch (b) {
            case 0:
                // The result is cast to Float and unboxed for the float return, so a null result
                // would throw NullPointerException.
                return (Float) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationDrawerKt", "ModalDrawerSheet_Snr_uVM$lambda$0$0$0", drawerState);
            default:
                return (Float) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationDrawerKt", "ModalDrawerSheet_Snr_uVM$lambda$0$0$0", drawerState);
        }
    }
}
