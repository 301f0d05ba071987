/*
 * Adapts two NavigationDrawerKt graphics-layer functions into a Function1 that takes a
 * GraphicsLayerScope, with a float producer, a float limit and a flag bound at construction.
 * Switch byte 0 calls C and any other value calls l. Either way the bound values and the scope are
 * passed in, and the call's result is returned.
 */
package unnamed;

import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class GraphicsLayerLambda2 implements Function1 {
    /**
     * Fixed at construction, so each instance always takes the same branch.
     */
    public final byte switchId;
    public final FloatProducer producer;
    public final float limit;
    public final boolean enabled;

    public GraphicsLayerLambda2(FloatProducer producer, float limit, boolean enabled, byte switchId) {
        this.switchId = switchId;
        this.producer = producer;
        this.limit = limit;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (switchId) {
            case 0:
                return NavigationDrawerKt.C(producer, limit, enabled, (GraphicsLayerScope) obj);
            default:
                return NavigationDrawerKt.l(producer, limit, enabled, (GraphicsLayerScope) obj);
        }
    }
}
