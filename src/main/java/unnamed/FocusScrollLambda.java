/*
 * Zero-argument lambda that passes a stored int to a Compose library lambda, found by class and
 * method name through LibraryLambdasKt. Variant 0 targets the focus restorer's saveFocusedChild
 * lambda, and any other value targets the rememberScrollState lambda.
 */
package unnamed;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.ui.focus.FocusRestorerKt;

import kotlin.jvm.functions.Function0;

public final class FocusScrollLambda implements Function0 {
    public final byte variant;
    public final int value;

    public FocusScrollLambda(int i, byte b) {
        this.variant = b;
        this.value = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.focus.FocusRestorerKt", "saveFocusedChild$lambda$0$0", this.value);
            default:
                // The result is cast to ScrollState, so a different return type fails here with
                // ClassCastException.
                return (androidx.compose.foundation.ScrollState) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.ScrollKt", "rememberScrollState$lambda$0$0", this.value);
        }
    }
}
