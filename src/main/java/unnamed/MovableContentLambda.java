/*
 * Function4 adapter that unpacks two content arguments, a Composer and an Integer of changed
 * flags. It forwards them, with the stored MovableContent, to one of two MovableContentKt helpers:
 * variant 0 calls m, any other value calls e.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentKt;

import kotlin.jvm.functions.Function4;

public final class MovableContentLambda implements Function4 {
    public final byte variant;
    public final MovableContent content;

    public MovableContentLambda(MovableContent movableContent, byte b) {
        this.variant = b;
        this.content = movableContent;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i = this.variant;
        MovableContent movableContent = this.content;
        Composer composer = (Composer) obj3;
        // The fourth argument must be a non-null Integer, since unboxing null throws.
        int intValue = ((Integer) obj4).intValue();
        switch (i) {
            case 0:
                return MovableContentKt.m(movableContent, obj, obj2, composer, intValue);
            default:
                return MovableContentKt.e(movableContent, obj, obj2, composer, intValue);
        }
    }
}
