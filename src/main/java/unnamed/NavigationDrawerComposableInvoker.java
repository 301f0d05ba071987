/*
 * Stores the arguments of a navigation drawer sheet call: drawer state, modifier, shape, colors,
 * tonal elevation, window insets and content. invoke passes them, together with the Composer and
 * integer it receives, to one of two NavigationDrawerKt functions chosen by kind. All fields are
 * final, so only the Composer and integer differ between calls.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class NavigationDrawerComposableInvoker implements Function2 {
    /**
     * A kind of 0 calls NavigationDrawerKt.q, and every other value calls NavigationDrawerKt.k.
     */
    public final byte kind;
    public final DrawerState drawerState;
    public final Modifier modifier;
    public final Shape shape;
    /**
     * Colors are kept as raw longs and elevation as a float, and both are forwarded exactly as
     * given.
     */
    public final long containerColor;
    public final long contentColor;
    public final float tonalElevation;
    public final WindowInsets windowInsets;
    public final Function3 content;
    /**
     * The two flag values follow content in the target call and are not inspected here.
     */
    public final int flags;
    public final int flags1;

    public NavigationDrawerComposableInvoker(DrawerState drawerState, Modifier modifier, Shape shape, long containerColor, long contentColor, float tonalElevation, WindowInsets windowInsets, Function3 content, int flags, int flags1, byte kind) {
        this.kind = kind;
        this.drawerState = drawerState;
        this.modifier = modifier;
        this.shape = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = tonalElevation;
        this.windowInsets = windowInsets;
        this.content = content;
        this.flags = flags;
        this.flags1 = flags1;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) o;
                int intValue = (Integer) o2;
                return NavigationDrawerKt.q(drawerState, modifier, shape, containerColor, contentColor, tonalElevation, windowInsets, content, flags, flags1, composer, intValue);
            default:
                Composer composer2 = (Composer) o;
                int intValue2 = (Integer) o2;
                return NavigationDrawerKt.k(drawerState, modifier, shape, containerColor, contentColor, tonalElevation, windowInsets, content, flags, flags1, composer2, intValue2);
        }
    }
}
