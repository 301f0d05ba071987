/*
 * Adapts two three-argument library lambdas to Function3, both sharing the Function1 captured at
 * construction, and mode picks between them. Mode 0 passes a Throwable, a value and a
 * CoroutineContext to a lambda of CancellableContinuationImpl's resume. Any other mode passes two
 * PointerInputChange objects and an Offset to a lambda of detectDragGestures. Both lambdas are
 * found by class and method name, and their results are cast to Unit. The argument casts throw
 * ClassCastException when the caller's types do not match the mode.
 */
package unnamed;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class ComposeDispatcher implements Function3 {
    public final byte mode;
    public final Function1 function;

    public ComposeDispatcher(Function1 function, byte b) {
        super();
        this.mode = b;
        this.function = function;
    }

    @Override
    public final Object invoke(Object a, Object b, Object c) {
        switch (mode) {
            case 0:
                CoroutineContext context = (CoroutineContext) c;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("kotlinx.coroutines.CancellableContinuationImpl", "resume$lambda$0$0", function, (Throwable) a, b, context);
            default:
                PointerInputChange pointerInputChange = (PointerInputChange) a;
                PointerInputChange pointerInputChange2 = (PointerInputChange) b;
                Offset offset = (Offset) c;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.DragGestureDetectorKt", "detectDragGestures$lambda$3", function, pointerInputChange, pointerInputChange2, offset);
        }
    }
}
