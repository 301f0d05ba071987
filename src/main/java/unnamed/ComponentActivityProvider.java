/*
 * Supplies a value from the wrapped activity on demand, choosing one of five ComponentActivity
 * static accessors by the kind byte fixed at construction.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

public final class ComponentActivityProvider implements Function0 {
    public final byte kind;

    public final ComponentActivity activity;

    public ComponentActivityProvider(ComponentActivity componentActivity, byte b) {
        this.kind = b;
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 3 map to G, B, D and y in that order; every other value falls through to x.
        switch ((byte) this.kind) {
            case 0:
                return ComponentActivity.G(this.activity);
            case 1:
                return ComponentActivity.B(this.activity);
            case 2:
                return ComponentActivity.D(this.activity);
            case 3:
                return ComponentActivity.y(this.activity);
            default:
                return ComponentActivity.x(this.activity);
        }
    }
}
