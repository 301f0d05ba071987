package unnamed;

import androidx.activity.compose.PredictiveBackHandlerKt;
import androidx.compose.material3.internal.BackHandler_androidKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * A composable lambda taking a Composer and an int. Mode 0 calls the BackHandler helper and any
 * other mode calls the PredictiveBackHandler helper, both with the captured arguments.
 */
public final class PredictiveBackContent implements Function2 {
    public final boolean enabled;
    public final Function2 content;
    public final int requestedFlags;
    public final int otherFlags;
    public final byte mode;

    public PredictiveBackContent(boolean z, Function2 function2, int i, int i2, byte b) {
        this.mode = b;
        this.enabled = z;
        this.content = function2;
        this.requestedFlags = i;
        this.otherFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // The second argument must be an Integer, or the unboxing cast throws.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.internal.BackHandler_androidKt", "PredictiveBackHandler$lambda$0", this.enabled, this.content, this.requestedFlags, this.otherFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.activity.compose.PredictiveBackHandlerKt", "PredictiveBackHandler$lambda$7", this.enabled, this.content, this.requestedFlags, this.otherFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
