/*
 * Supplier that reads a fling velocity from a ViewConfiguration on each get call. Type 0 gives the
 * scaled maximum, and any other value the scaled minimum.
 */
package unnamed;

import android.view.ViewConfiguration;

import androidx.core.util.Supplier;

public final class ViewConfigFlingVelocitySupplier implements Supplier {
    public final byte type;
    public final ViewConfiguration configuration;

    public ViewConfigFlingVelocitySupplier(ViewConfiguration viewconfiguration, byte b) {
        this.type = b;
        this.configuration = viewconfiguration;
    }

    @Override
    public final Object get() {
        int velocity;
        switch (type) {
            case 0:
                velocity = this.configuration.getScaledMaximumFlingVelocity();
                break;
            default:
                velocity = this.configuration.getScaledMinimumFlingVelocity();
                break;
        }
        // The int is autoboxed to Integer because Supplier returns an object.
        return velocity;
    }
}
