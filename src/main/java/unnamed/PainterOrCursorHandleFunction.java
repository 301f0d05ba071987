/*
 * Packs one of two Compose library lambdas into a single Function2 of a Composer and an Integer of
 * change flags. The type byte is set by whichever constructor ran. It decides whether target is
 * read as a Modifier for a cursor-handle call or as a Function4 for a vector-painter call, and
 * packedValue is passed along in both cases.
 */
package unnamed;

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.VectorPainterKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class PainterOrCursorHandleFunction implements Function2 {
    public final byte type;
    /**
     * Holds a Modifier when type is 0 and a Function4 when type is 1; invoke casts it according to
     * the type.
     */
    public final Object target;
    public final long packedValue;

    /**
     * Putting the long first together with a Function4 gives type 1.
     */
    public PainterOrCursorHandleFunction(long packedValue, Function4 function4) {
        this.type = 1;
        this.target = function4;
        this.packedValue = packedValue;
    }

    public PainterOrCursorHandleFunction(Modifier modifier, long packedValue) {
        this.type = 0;
        this.packedValue = packedValue;
        this.target = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int i = this.type;
        Object obj3 = this.target;
        switch (i) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.AndroidCursorHandle_androidKt", "CursorHandle_USBMPiE$lambda$1", this.packedValue, (Modifier) obj3, (Composer) composer, ((Integer) changed).intValue());
            default:
                Function4 function4 = (Function4) obj3;
                long j = this.packedValue;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.graphics.vector.VectorPainterKt", "rememberVectorPainter_vIP8VLU$lambda$2$0$0", function4, j, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
