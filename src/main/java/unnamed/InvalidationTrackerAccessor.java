/*
 * A zero-argument function that uses a byte tag chosen at construction to call one of three static
 * helpers on the Room invalidation tracker, passing the stored tracker, and returns the helper's
 * result.
 */
package unnamed;

import androidx.room.InvalidationTracker;

import kotlin.jvm.functions.Function0;

public final class InvalidationTrackerAccessor implements Function0 {
    public final byte type;
    public final InvalidationTracker tracker;

    public InvalidationTrackerAccessor(InvalidationTracker invalidationTracker, byte type) {
        this.type = type;
        this.tracker = invalidationTracker;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        InvalidationTracker invalidationTracker = this.tracker;
        switch (type) {
            case 0:
                return InvalidationTracker.c(invalidationTracker);
            case 1:
                return InvalidationTracker.a(invalidationTracker);
            // Any tag other than 0 or 1 reaches this branch.
            default:
                return InvalidationTracker.b(invalidationTracker);
        }
    }
}
