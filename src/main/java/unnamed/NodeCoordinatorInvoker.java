/*
 * Defers a call on a stored NodeCoordinator until invoked, choosing between two static helpers by
 * a byte fixed at construction.
 */
package unnamed;

import androidx.compose.ui.node.NodeCoordinator;

import kotlin.jvm.functions.Function0;

public final class NodeCoordinatorInvoker implements Function0 {
    public final byte switchingField;
    public final NodeCoordinator coordinator;

    @Override
    public final java.lang.Object invoke() {
        // Selector 0 calls NodeCoordinator.i, and every other value calls NodeCoordinator.m;
        // either result is returned unchanged.
        switch (switchingField) {
            case 0:
                return NodeCoordinator.i(coordinator);
            default:
                return NodeCoordinator.m(coordinator);
        }
    }

    public NodeCoordinatorInvoker(androidx.compose.ui.node.NodeCoordinator coordinator, byte sw) {
        this.switchingField = sw;
        this.coordinator = coordinator;
    }
}
