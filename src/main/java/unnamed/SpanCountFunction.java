package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Fixed span count supplier picked by kind: 25 is the story block's unlock grid, laid out in two
 * columns (the GridLayoutManagerFixed it feeds is built with 2).
 */
public final class SpanCountFunction implements Function0 {
    public final byte kind;

    public SpanCountFunction(byte b) {
        this.kind = b;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 25:
                return 2;
            default:
                throw new IllegalArgumentException("Unknown span count kind: " + this.kind);
        }
    }
}
