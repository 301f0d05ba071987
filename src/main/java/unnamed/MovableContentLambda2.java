/*
 * Five-argument Compose lambda that pairs a stored target with call arguments. It casts the fourth
 * argument to Composer and unboxes the fifth as an int. Variants 0 and 1 pass the target as
 * MovableContent to MovableContentKt.j and MovableContentKt.l. Any other value passes it as
 * TimePickerState to a TimePicker library lambda.
 */
package unnamed;

import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentKt;

import kotlin.jvm.functions.Function5;

public final class MovableContentLambda2 implements Function5 {
    public final byte variant;
    public final Object target;

    public MovableContentLambda2(Object obj, byte b) {
        this.variant = b;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function5
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        switch (this.variant) {
            case 0:
                // The first three arguments pass through untyped; a null fifth argument fails on
                // unboxing.
                return MovableContentKt.j((MovableContent) this.target, obj, obj2, obj3, (Composer) obj4, ((Integer) obj5).intValue());
            case 1:
                return MovableContentKt.l((MovableContent) this.target, obj, obj2, obj3, (Composer) obj4, ((Integer) obj5).intValue());
            default:
                // This branch casts the first three arguments to Integer, Boolean and Boolean, so
                // callers of this variant must supply those types or get ClassCastException.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "TimeScrollImpl$lambda$6$1$1", (TimePickerState) this.target, (Integer) obj, (Boolean) obj2, (Boolean) obj3, (Composer) obj4, ((Integer) obj5).intValue());
        }
    }
}
