/*
 * Zero-argument function over a scroll node that returns a boxed Float: type 0 yields ScrollNode.d
 * of the node, and any other type yields ScrollNode.f.
 */
package unnamed;

import androidx.compose.foundation.ScrollNode;

import kotlin.jvm.functions.Function0;

public final class ScrollNodeFunction implements Function0 {
    public final byte type;
    public final ScrollNode node;

    public ScrollNodeFunction(ScrollNode scrollNode, byte b) {
        this.type = b;
        this.node = scrollNode;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return Float.valueOf(ScrollNode.d(this.node));
            default:
                return Float.valueOf(ScrollNode.f(this.node));
        }
    }
}
