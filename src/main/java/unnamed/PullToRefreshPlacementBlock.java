/*
 * Placement callback for a pull-to-refresh indicator box. It captures the placeable, the refresh
 * state, the enabled flag, the threshold, the offset and the shape. On invoke it forwards them,
 * plus the placement scope it receives, to the library's IndicatorBox placement lambda through
 * LibraryLambdasKt.callLibraryLambda, addressed by class and method name.
 */
package unnamed;

import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults;
import androidx.compose.material3.pulltorefresh.PullToRefreshState;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class PullToRefreshPlacementBlock implements Function1 {
    public PullToRefreshPlacementBlock(Placeable placeable, PullToRefreshState pullToRefreshState, boolean enabled, float threshold, float offset, Shape shape) {
        this.placeable = placeable;
        this.state = pullToRefreshState;
        this.enabled = enabled;
        this.threshold = threshold;
        this.offset = offset;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object obj) {
        Shape shape = this.shape;
        Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
        // Arguments keep the order the named lambda expects: placeable, state, enabled, threshold,
        // offset, shape, then the scope. The result of the call is returned unchanged.
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.pulltorefresh.PullToRefreshDefaults", "IndicatorBox_1CPYgEU$lambda$1$0$0", placeable, state, enabled, threshold, offset, shape, placementScope);
    }

    public final boolean enabled;
    public final float offset;
    public final Placeable placeable;
    public final Shape shape;
    public final PullToRefreshState state;
    public final float threshold;
}
