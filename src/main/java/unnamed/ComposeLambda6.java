/*
 * Adapts a captured Function1 and int key into a two-argument function that takes a Composer and a
 * boxed Integer. The kind byte, fixed at construction, picks which library function receives the
 * captured values.
 */
package unnamed;

import androidx.activity.compose.ReportDrawnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.layout.TestModifierUpdaterKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda6 implements Function2 {
    public final byte kind;
    public final Function1 function;
    public final int key;

    public ComposeLambda6(Function1 function1, int key, byte kind) {
        this.kind = kind;
        this.function = function1;
        this.key = key;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Kind 0 calls ReportDrawnKt.c, kind 1 calls ReportDrawnKt.g, and any other value goes to
        // the named TestModifierUpdaterKt lambda; changed must be an Integer or the unboxing cast
        // fails.
        switch (this.kind) {
            case 0:
                return ReportDrawnKt.c(this.function, this.key, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return ReportDrawnKt.g(this.function, this.key, (Composer) composer, ((Integer) changed).intValue());
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.layout.TestModifierUpdaterKt", "TestModifierUpdaterLayout$lambda$2", this.function, this.key, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
