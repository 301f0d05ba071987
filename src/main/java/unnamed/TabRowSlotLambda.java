/*
 * Three-argument function that holds a tab index and a mode byte, and forwards to one of eight
 * TabRowKt functions chosen by mode. Each call passes the index, the first argument, the Composer
 * and the unboxed int. Modes 3 and 5 cast the first argument to a List, and every other mode casts
 * it to a TabIndicatorScope, so callers must pass the type that matches the mode.
 */
package unnamed;

import androidx.compose.material3.TabIndicatorScope;
import androidx.compose.material3.TabRowKt;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function3;

public final class TabRowSlotLambda implements Function3 {
    /**
     * Passed unchanged as the first argument to every TabRowKt call.
     */
    public final int index;
    public final byte mode;

    public TabRowSlotLambda(int i, byte b) {
        this.mode = b;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
            case 0:
                return TabRowKt.v(this.index, (TabIndicatorScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return TabRowKt.n(this.index, (TabIndicatorScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                return TabRowKt.q(this.index, (TabIndicatorScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 3:
                return TabRowKt.C(this.index, (List) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 4:
                return TabRowKt.s(this.index, (TabIndicatorScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 5:
                return TabRowKt.g(this.index, (List) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 6:
                return TabRowKt.F(this.index, (TabIndicatorScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            // Mode 7 and every mode outside 0 to 6, negative values included, end up here.
            default:
                return TabRowKt.A(this.index, (TabIndicatorScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
