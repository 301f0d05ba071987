/*
 * Consumer that passes each value to a target chosen at construction. Type 0 adds the value to a
 * Collection, and any other type casts it to Location and hands it to an AndroidX Consumer.
 */
package unnamed;

import android.location.Location;

import java.util.Collection;
import java.util.function.Consumer;

public final class ForwardingConsumer implements Consumer {
    public final byte type;
    public final Object target;

    public ForwardingConsumer(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        switch (this.type) {
            case 0:
                ((Collection) this.target).add(value);
                return;
            default:
                ((androidx.core.util.Consumer) this.target).accept((Location) value);
                return;
        }
    }
}
