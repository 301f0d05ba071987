/*
 * Three-argument function that wraps stored composable content. It casts its arguments to an
 * Object array, a Composer and an Integer, then forwards them with the content to
 * MovableContentKt.d when the byte is 0, or to MovableContentKt.n otherwise.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MovableContentKt;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function6;

public final class MovableContentInvoker implements Function3 {
    public final byte field;
    public final Function6 content;

    public MovableContentInvoker(Function6 function6, byte b) {
        this.field = b;
        this.content = function6;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.field) {
            case 0:
                // Unboxing obj3 throws NullPointerException if it is null.
                return MovableContentKt.d(this.content, (Object[]) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return MovableContentKt.n(this.content, (Object[]) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
