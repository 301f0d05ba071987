/*
 * Holds a Function1 over Integer; the constructor rejects null with a NullPointerException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CallbackHolder {
    public final Function1 callback;

    public CallbackHolder(Function1<? super Integer, Object> function1) {
        function1.getClass();
        this.callback = function1;
    }
}
