/*
 * Stores the arguments of a lifecycle effect call so it can be invoked later as a two-argument
 * function of a Composer and an Integer; kind picks which of two LifecycleEffectKt functions
 * receives them.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LifecycleEffectWrapper implements Function2 {
    /**
     * 0 routes to LifecycleEffectKt.m; every other value routes to LifecycleEffectKt.i.
     */
    public final byte kind;
    public final Object key1;
    public final Object key2;
    public final LifecycleOwner lifecycleOwner;
    public final Function1 effects;
    public final int changed;
    public final int defaults;

    public LifecycleEffectWrapper(Object key1, Object key2, LifecycleOwner lifecycleOwner, Function1 effects, int changed, int defaults, byte kind) {
        this.kind = kind;
        this.key1 = key1;
        this.key2 = key2;
        this.lifecycleOwner = lifecycleOwner;
        this.effects = effects;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Both keys, the owner, the effects and both stored ints are passed unchanged, followed by the
     * caller's composer and int; a null second argument fails at unboxing and other argument types
     * fail the casts.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj1) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj1;
                return LifecycleEffectKt.m(this.key1, this.key2, this.lifecycleOwner, this.effects, this.changed, this.defaults, composer, intValue);
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj1;
                return LifecycleEffectKt.i(this.key1, this.key2, this.lifecycleOwner, this.effects, this.changed, this.defaults, composer, intValue);
            }
        }
    }
}
