/*
 * Supplies a Boolean on demand for Compose selection handles by calling a library lambda, found by
 * owner class and method name, with the stored OffsetProvider.
 */
package unnamed;

import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;

import kotlin.jvm.functions.Function0;

public final class HandleVisibilityProvider implements Function0 {
    public final byte classId;
    public final OffsetProvider provider;

    public HandleVisibilityProvider(OffsetProvider offsetProvider, byte b) {
        this.classId = b;
        this.provider = offsetProvider;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean visible;
        // Both branches make the same call with the same argument, so every classId gives the same
        // result.
        switch (this.classId) {
            case 0:
                // The result must be a non-null Boolean: another type fails the cast, and null
                // fails when unboxed into visible.
                visible = (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt", "SelectionHandle_wLIcFTc$lambda$1$0$0$0$0", this.provider);
                break;
            default:
                visible = (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt", "SelectionHandle_wLIcFTc$lambda$1$0$0$0$0", this.provider);
                break;
        }
        return Boolean.valueOf(visible);
    }
}
