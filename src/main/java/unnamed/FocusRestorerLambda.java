package unnamed;

import androidx.compose.ui.focus.FocusEnterExitScope;
import androidx.compose.ui.focus.FocusRestorerNode;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a FocusRestorerNode into a one-argument Kotlin function over FocusEnterExitScope. Id 0
 * forwards the node and the scope to FocusRestorerNode.c, and any other id forwards them to
 * FocusRestorerNode.d.
 */
public final class FocusRestorerLambda implements Function1 {
    public final byte id;
    public final FocusRestorerNode node;

    public FocusRestorerLambda(FocusRestorerNode node, byte id) {
        this.id = id;
        this.node = node;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte type = this.id;
        FocusRestorerNode node = this.node;
        // The argument must be a FocusEnterExitScope, or this cast throws ClassCastException.
        FocusEnterExitScope scope = (FocusEnterExitScope) obj;
        switch (type) {
            case 0:
                return FocusRestorerNode.c(node, scope);
            default:
                return FocusRestorerNode.d(node, scope);
        }
    }
}
