/*
 * Function2 taking a Composer and an Integer change mask. It calls one of two library
 * PredictiveBackHandler lambdas with the values captured at construction. The mode byte chooses
 * between the material3 internal handler and the activity-compose handler.
 */
package unnamed;

import androidx.activity.compose.PredictiveBackHandlerKt;
import androidx.compose.material3.internal.BackHandler_androidKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class PredictiveBackContent implements Function2 {
    public final boolean enabled;
    public final Function2 content;
    /**
     * Both ints are passed through unchanged as the two arguments just before the composer.
     */
    public final int requestedFlags;
    public final int otherFlags;
    public final byte mode;

    public PredictiveBackContent(boolean enabled, Function2 content, int requestedFlags, int otherFlags, byte b) {
        this.mode = b;
        this.enabled = enabled;
        this.content = content;
        this.requestedFlags = requestedFlags;
        this.otherFlags = otherFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Mode 0 targets the material3 internal BackHandler lambda; any other mode targets the
        // activity-compose one.
        switch (this.mode) {
            case 0:
                // The casts require the first argument to be a Composer and the second an Integer,
                // and they throw otherwise.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.internal.BackHandler_androidKt", "PredictiveBackHandler$lambda$0", this.enabled, this.content, this.requestedFlags, this.otherFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.activity.compose.PredictiveBackHandlerKt", "PredictiveBackHandler$lambda$7", this.enabled, this.content, this.requestedFlags, this.otherFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }
}
