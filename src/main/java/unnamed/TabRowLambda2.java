/*
 * Stores the arguments of a tab row call and passes them on, plus the (Composer, Integer) pair
 * given to invoke. Variant 0 calls TabRowKt.r, variant 1 calls TabRowKt.B, and any other value
 * calls TabRowKt.a.
 */
package unnamed;

import androidx.compose.material3.TabRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TabRowLambda2 implements Function2 {
    public final byte variant;

    public final Modifier profiles;
    public final long conversationId;
    public final long createJniImpl;
    public final Function3 detectFile;
    public final Function2 dst;
    public final Function2 dstUri;
    public final int selectedIndex;
    public final int defaults;
    public final int changed;

    /**
     * function2 is kept in dstUri and function22 in dst, and invoke passes dstUri before dst, so
     * the two Function2 arguments go out in the order they came in.
     */
    public TabRowLambda2(int selectedIndex, Modifier modifier, long conversationId, long j, Function3 function3, Function2 function2, Function2 function22, int changed, int defaults, byte variant) {
        this.variant = variant;
        this.selectedIndex = selectedIndex;
        this.profiles = modifier;
        this.conversationId = conversationId;
        this.createJniImpl = j;
        this.detectFile = function3;
        this.dstUri = function2;
        this.dst = function22;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj2 is only cast to Integer, never unboxed here, so a null passes straight through; obj
        // must be a Composer.
        switch (this.variant) {
            case 0:
                return TabRowKt.r(this.selectedIndex, this.profiles, this.conversationId, this.createJniImpl, this.detectFile, this.dstUri, this.dst, this.changed, this.defaults, (Composer) obj, (Integer) obj2);
            case 1:
                return TabRowKt.B(this.selectedIndex, this.profiles, this.conversationId, this.createJniImpl, this.detectFile, this.dstUri, this.dst, this.changed, this.defaults, (Composer) obj, (Integer) obj2);
            default:
                return TabRowKt.a(this.selectedIndex, this.profiles, this.conversationId, this.createJniImpl, this.detectFile, this.dstUri, this.dst, this.changed, this.defaults, (Composer) obj, (Integer) obj2);
        }
    }
}
