/*
 * Content lambda for an extended floating action button. It forwards the extended flag, the icon
 * and label slots, the composer and the change value to the matching Material3 library lambda
 * through LibraryLambdasKt.
 */
package unnamed;

import androidx.compose.material3.FloatingActionButtonKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class FabContent implements Function2 {
    public final boolean extended;
    public final Function2 icon;
    public final Function2 label;

    public FabContent(boolean extended, Function2 icon, Function2 label) {
        this.extended = extended;
        this.icon = icon;
        this.label = label;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second argument is unboxed from Integer, so a null there would throw
        // NullPointerException.
        int changed = (Integer) obj2;
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingActionButtonKt", "ExtendedFloatingActionButton_ElI5_7k$lambda$0", this.extended, this.icon, this.label, composer, changed);
    }
}
