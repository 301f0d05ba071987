/*
 * Zero-argument function that passes a focus inset ring and its ripple node to one of four
 * RippleNode static helpers, chosen by the type byte, and returns that helper's result unchanged.
 */
package unnamed;

import androidx.compose.material3.ripple.RippleNode;
import androidx.compose.material3.ripple.RippleNodeConfiguration;

import kotlin.jvm.functions.Function0;

public final class RippleInvoker implements Function0 {
    public final byte type;
    public final RippleNodeConfiguration.FocusConfiguration.InsetRing ring;
    public final RippleNode node;

    public RippleInvoker(RippleNodeConfiguration.FocusConfiguration.InsetRing ring, RippleNode node, byte type) {
        this.type = type;
        this.ring = ring;
        this.node = node;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        RippleNode node = this.node;
        RippleNodeConfiguration.FocusConfiguration.InsetRing ring = this.ring;
        // Type 0 maps to c, 1 to e and 2 to f, and any other value, including negatives, maps to
        // g.
        switch (type) {
            case 0:
                return RippleNode.c(ring, node);
            case 1:
                return RippleNode.e(ring, node);
            case 2:
                return RippleNode.f(ring, node);
            default:
                return RippleNode.g(ring, node);
        }
    }
}
