/*
 * Function0 that captures a Density, a width and a MutableIntState. When invoked, it passes all
 * three to one of two NavigationItemKt helpers chosen by the variant byte, 0 calling l and any
 * other value p. The helper's result is returned unchanged.
 */
package unnamed;

import androidx.compose.material3.NavigationItemKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function0;

public final class NavigationItemLambda implements Function0 {
    public final byte variant;
    public final Density density;
    public final float width;
    public final MutableIntState widthState;

    public NavigationItemLambda(Density density, float width, MutableIntState widthState, byte b) {
        this.variant = b;
        this.density = density;
        this.width = width;
        this.widthState = widthState;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        float f = this.width;
        MutableIntState mutableIntState = this.widthState;
        Density density = this.density;
        switch (i) {
            case 0:
                return NavigationItemKt.l(density, f, mutableIntState);
            default:
                return NavigationItemKt.p(density, f, mutableIntState);
        }
    }
}
