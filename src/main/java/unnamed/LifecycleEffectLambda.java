/*
 * Function2 that composes one of two lifecycle effects. It passes the owner, the content callback
 * and two integers fixed at construction, along with the Composer and the changed bits it
 * receives.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LifecycleEffectLambda implements Function2 {
    public final byte kind;
    public final Function1 content;
    public final LifecycleOwner owner;
    public final int value1;
    public final int value2;

    public LifecycleEffectLambda(LifecycleOwner owner, Function1 content, int value1, int value2, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.content = content;
        this.value1 = value1;
        this.value2 = value2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        final byte kind = this.kind;
        switch (kind) {
            case 0: {
                Composer pc = (Composer) composer;
                // The changed argument must be a boxed Integer. Anything else makes the cast throw
                // ClassCastException.
                int bits = (Integer) changed;
                // Kind 0 calls LifecycleEffectKt.g, and every other kind calls
                // LifecycleEffectKt.e, with the same arguments.
                return LifecycleEffectKt.g(this.owner, this.content, value1, value2, pc, bits);
            }
            default: {
                Composer pc = (Composer) composer;
                int bits = (Integer) changed;
                return LifecycleEffectKt.e(this.owner, this.content, value1, value2, pc, bits);
            }
        }
    }
}
