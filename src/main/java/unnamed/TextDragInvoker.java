/*
 * Adapts a TextDragObserver to a one-argument Kotlin function. The variant byte picks one of three
 * Compose text gesture lambdas, and invoke passes the stored observer and the incoming argument to
 * it through LibraryLambdasKt.callLibraryLambda.
 */
package unnamed;

import androidx.compose.foundation.text.LongPressTextDragObserverKt;
import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.foundation.text.selection.SelectionGesturesKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.jvm.functions.Function1;

public final class TextDragInvoker implements Function1 {
    public final byte variant;
    public final TextDragObserver observer;

    public TextDragInvoker(TextDragObserver textDragObserver, byte variant) {
        this.variant = variant;
        this.observer = textDragObserver;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // Variant 0 expects an Offset and targets the long-press drag observer lambda.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.LongPressTextDragObserverKt", "detectDragGesturesWithObserver$lambda$0", this.observer, (Offset) obj);
            case 1:
                // Variant 1 and every other value expect a PointerInputChange and split first
                // presses from later ones. An argument of another type throws ClassCastException
                // at the cast.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionGesturesKt", "touchSelectionFirstPress$lambda$0", this.observer, (PointerInputChange) obj);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionGesturesKt", "touchSelectionSubsequentPress$lambda$0", this.observer, (PointerInputChange) obj);
        }
    }
}
