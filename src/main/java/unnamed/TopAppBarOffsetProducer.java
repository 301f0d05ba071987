/*
 * Supplies a float on demand from a TopAppBarScrollBehavior: actionType 0 reads it through
 * AppBarKt.o, and any other value through AppBarKt.U. Nothing is cached, so each invoke calls the
 * chosen function again.
 */
package unnamed;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.material3.internal.FloatProducer;

public final class TopAppBarOffsetProducer implements FloatProducer {
    public final byte actionType;

    public final TopAppBarScrollBehavior behavior;

    public TopAppBarOffsetProducer(TopAppBarScrollBehavior behavior, byte actionType) {
        this.actionType = actionType;
        this.behavior = behavior;
    }

    @Override
    public final float invoke() {
        TopAppBarScrollBehavior self = this.behavior;
        switch (this.actionType) {
            case 0: {
                return AppBarKt.o(self);
            }
            default: {
                return AppBarKt.U(self);
            }
        }
    }
}
