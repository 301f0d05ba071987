/*
 * Supplies a float on each call from one of two Material3 functions, picked by a mode byte fixed
 * at construction.
 */
package unnamed;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.internal.FloatProducer;

public final class SwitchFloatProducer implements FloatProducer {

    public final byte mode;

    public SwitchFloatProducer(byte mode) {
        this.mode = mode;
    }

    @Override
    public float invoke() {
        // Mode 0 reads AppBarKt.y(); any other value reads NavigationDrawerKt.i(), called again on
        // every invoke.
        return switch (mode) {
            case 0 -> AppBarKt.y();
            default -> NavigationDrawerKt.i();
        };
    }
}
