/*
 * Function2 that takes a Composer and an Integer and calls one of two MaterialThemeKt helpers with
 * the stored typography and content. Type 0 picks g, and any other value picks h.
 */
package unnamed;

import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class MaterialThemeLambda implements Function2 {
    public final byte type;
    public final Typography typography;
    public final Function2 content;

    public MaterialThemeLambda(Typography typography, Function2 function2, byte b) {
        this.type = b;
        this.typography = typography;
        this.content = function2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (type) {
            case 0:
                // The second argument is unboxed with intValue, so it must be a non-null Integer.
                return MaterialThemeKt.g(this.typography, this.content, ((Composer) object), ((Integer) object2).intValue());
            default:
                return MaterialThemeKt.h(this.typography, this.content, ((Composer) object), ((Integer) object2).intValue());
        }
    }
}
