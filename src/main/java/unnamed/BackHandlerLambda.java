/*
 * Adapts a stored BackHandler call into a two-argument function. invoke takes a Composer and an
 * Integer, then forwards them, together with the saved enabled flag, onBack callback and changed
 * and defaults ints, to a BackHandler lambda. The lambda is looked up by class and method name
 * through LibraryLambdasKt.callLibraryLambda. Mode 0 targets the androidx.activity.compose lambda;
 * every other mode targets the material3 internal one.
 */
package unnamed;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.material3.internal.BackHandler_androidKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BackHandlerLambda implements Function2 {
    public final byte mode;
    public final boolean enabled;
    public final Function0 onBack;
    public final int changed;
    public final int defaults;

    public BackHandlerLambda(boolean enabled, Function0 onBack, int changed, int defaults, byte mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.onBack = onBack;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 an Integer in both branches, or the casts throw
        // ClassCastException.
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();

                // Because the call is resolved by name, the argument order enabled, onBack,
                // changed, defaults, composer, int must match the target lambda; its result is
                // cast to kotlin.Unit.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.activity.compose.BackHandlerKt", "BackHandler$lambda$7", this.enabled, this.onBack, this.changed, this.defaults, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();

                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.internal.BackHandler_androidKt", "BackHandler$lambda$0", this.enabled, this.onBack, this.changed, this.defaults, composer2, intValue2);
        }
    }
}
