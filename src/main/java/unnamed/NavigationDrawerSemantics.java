/*
 * Adapts two navigation drawer semantics lambdas to Function1 over a SemanticsPropertyReceiver.
 * Each one gets the same captured label, drawer state and coroutine scope. kind 0 calls the modal
 * drawer's lambda and every other value calls the dismissible drawer's, naming the target by class
 * and member name through callLibraryLambda. The result is returned unchanged; an argument that is
 * not a SemanticsPropertyReceiver throws ClassCastException before either call.
 */
package unnamed;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class NavigationDrawerSemantics implements Function1 {
    public final byte kind;
    public final String label;

    public NavigationDrawerSemantics(String label, DrawerState drawerState, CoroutineScope scope, byte kind) {
        this.kind = kind;
        this.label = label;
        this.drawerState = drawerState;
        this.scope = scope;
    }

    public final DrawerState drawerState;
    public final CoroutineScope scope;

    @Override
    public final Object invoke(Object obj1) {
        byte b = this.kind;
        CoroutineScope cs = this.scope;
        DrawerState state = this.drawerState;
        String str = this.label;
        SemanticsPropertyReceiver propertyReceiver = (SemanticsPropertyReceiver) obj1;
        switch (b) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationDrawerKt", "ModalNavigationDrawer_FHprtrg$lambda$9$4$0", str, state, cs, propertyReceiver);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationDrawerKt", "DismissibleNavigationDrawer$lambda$6$0$0$0", str, state, cs, propertyReceiver);
        }
    }
}
