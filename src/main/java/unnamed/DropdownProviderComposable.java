/*
 * Adapts a Compose library lambda into a Function2 that takes a Composer and an Integer change
 * mask. Each call forwards the three captured values together with these two arguments to
 * callLibraryLambda, naming the same target on every call.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class DropdownProviderComposable implements Function2 {
    /**
     * The switch only reads this value, and both of its branches behave the same, so it does not
     * alter the result.
     */
    public final byte id;
    public final int firstInt;
    public final long longValue;
    public final int secondInt;

    public DropdownProviderComposable(int firstInt, long longValue, int secondInt, byte id) {
        this.id = id;
        this.firstInt = firstInt;
        this.longValue = longValue;
        this.secondInt = secondInt;
    }

    /**
     * The composer argument must be a Composer and the second argument an Integer; any other type
     * throws ClassCastException.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.id) {
            case 0:
                // Arguments go in the order firstInt, longValue, secondInt, then the composer and
                // the unboxed mask.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt", "IconBox_RPmYEkk$lambda$1", this.firstInt, this.longValue, this.secondInt, (Composer) composer, ((Integer) changed).intValue());
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt", "IconBox_RPmYEkk$lambda$1", this.firstInt, this.longValue, this.secondInt, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
