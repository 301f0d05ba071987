/*
 * Adapts a Function5 into the three-argument form (Triple, Composer, change flags) and forwards to
 * MovableContentKt.i for type 0 or MovableContentKt.f for any other type.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MovableContentKt;

import kotlin.Triple;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

public final class MovableContentLambda3 implements Function3 {
    public final byte type;
    public final Function5 function;

    public MovableContentLambda3(Function5 function, byte type) {
        this.type = type;
        this.function = function;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        byte type = this.type;
        Triple triple = (Triple) first;
        Composer composer = (Composer) second;
        // All three arguments are cast before the branch, so arguments of the wrong type fail with
        // ClassCastException whichever type is set.
        int changed = (Integer) third;
        Function5 function = this.function;
        switch (type) {
            case 0:
                return MovableContentKt.i(function, triple, composer, changed);
            default:
                return MovableContentKt.f(function, triple, composer, changed);
        }
    }
}
