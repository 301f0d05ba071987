/*
 * Captures the settings of a navigation drawer sheet so they can be replayed as a three-argument
 * Compose lambda receiving a predictive-back state, a Composer and an int. invoke forwards the
 * captured values plus those three arguments to one of two NavigationDrawerKt statics picked by
 * kind.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.DrawerPredictiveBackState;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function3;

public final class DrawerLambda implements Function3 {
    public final WindowInsets insets;
    public final Modifier modifier;
    public final Shape shape;
    /**
     * Colors are held as raw long values and forwarded unchanged; nothing here reads or converts
     * them.
     */
    public final long containerColor;
    public final long contentColor;
    public final float tonalElevation;
    public final DrawerState drawerState;
    public final Function3 content;
    public final byte kind;

    public DrawerLambda(WindowInsets windowInsets, Modifier modifier, Shape shape, long j, long j2, float f, DrawerState drawerState, Function3 function3, byte b) {
        this.kind = b;
        this.insets = windowInsets;
        this.modifier = modifier;
        this.shape = shape;
        this.containerColor = j;
        this.contentColor = j2;
        this.tonalElevation = f;
        this.drawerState = drawerState;
        this.content = function3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // obj is cast to DrawerPredictiveBackState, obj2 to Composer and obj3 unboxed from
        // Integer, in that fixed order; kind 0 uses d, any other value p.
        switch (this.kind) {
            case 0:
                return NavigationDrawerKt.d(this.insets, this.modifier, this.shape, this.containerColor, this.contentColor, this.tonalElevation, this.drawerState, this.content, (DrawerPredictiveBackState) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return NavigationDrawerKt.p(this.insets, this.modifier, this.shape, this.containerColor, this.contentColor, this.tonalElevation, this.drawerState, this.content, (DrawerPredictiveBackState) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
