/*
 * A Function2 that holds all the inputs of a lifecycle effect call: the keys, the lifecycle owner,
 * the effects function, and the changed and defaults ints. Given a Composer and an int, it
 * forwards everything to one of two LifecycleEffectKt members picked by type.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LifecycleEffectInvoker implements Function2 {
    // selects which lifecycle effect is invoked
    public final byte type;
    public final Object[] keys;
    public final LifecycleOwner lifecycleOwner;
    public final Function1 effects;
    public final int changed;
    public final int defaults;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                // The second argument is unboxed from an Integer. Type 0 uses the first member;
                // any other type uses the second.
                return LifecycleEffectKt.h(this.keys, this.lifecycleOwner, this.effects, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return LifecycleEffectKt.b(this.keys, this.lifecycleOwner, this.effects, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    public LifecycleEffectInvoker(Object[] objArr, LifecycleOwner lifecycleOwner, Function1 function1, int changed, int defaults, byte type) {
        this.type = type;
        this.keys = objArr;
        this.lifecycleOwner = lifecycleOwner;
        this.effects = function1;
        this.changed = changed;
        this.defaults = defaults;
    }
}
