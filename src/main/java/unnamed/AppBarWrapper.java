/*
 * Captures every argument of a top app bar composable so the call can be repeated later through a
 * two-argument function that receives a Composer and a boxed int. invoke unboxes that int and
 * passes it, with the stored values, to one of two static AppBarKt methods chosen by variant. Both
 * branches use the same argument order.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AppBarWrapper implements Function2 {
    // Selects which app bar invoke() calls.
    public final byte variant;
    public final Function3 actions;
    public final TopAppBarColors colors;
    public final float collapsedHeight;
    public final float expandedHeight;
    /**
     * mask0 and mask1 are forwarded unchanged after the scroll behavior in both calls.
     */
    public final int mask0;
    public final int mask1;
    public final Modifier modifier;
    public final Function2 navigationIcon;
    public final TopAppBarScrollBehavior scrollBehavior;
    public final Function2 title;
    public final WindowInsets windowInsets;

    /**
     * The constructor only stores references and checks nothing, so a null argument surfaces only
     * when invoke forwards it.
     */
    public AppBarWrapper(Function2 title, Modifier modifier, Function2 navigationIcon, Function3 actions, float expandedHeight, float collapsedHeight, WindowInsets windowInsets, TopAppBarColors colors, TopAppBarScrollBehavior scrollBehavior, int mask0, int mask1, byte variant) {
        this.variant = variant;
        this.title = title;
        this.modifier = modifier;
        this.navigationIcon = navigationIcon;
        this.actions = actions;
        this.expandedHeight = expandedHeight;
        this.collapsedHeight = collapsedHeight;
        this.windowInsets = windowInsets;
        this.colors = colors;
        this.scrollBehavior = scrollBehavior;
        this.mask0 = mask0;
        this.mask1 = mask1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // Variant 0 calls AppBarKt.G, and every other value calls AppBarKt.l with identical
        // arguments. The callee's return value is handed back as is.
        switch (this.variant) {
            case 0:
                return AppBarKt.G(this.title, this.modifier, this.navigationIcon, this.actions, this.expandedHeight, this.collapsedHeight, this.windowInsets, this.colors, this.scrollBehavior, this.mask0, this.mask1, (Composer) composer, ((Integer) changed).intValue());
            default:
                return AppBarKt.l(this.title, this.modifier, this.navigationIcon, this.actions, this.expandedHeight, this.collapsedHeight, this.windowInsets, this.colors, this.scrollBehavior, this.mask0, this.mask1, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
