/*
 * Calls one of two Recomposer library lambdas with the stored recomposer and returns its result.
 * Kind 0 uses the frame-end callback queue lambda; any other kind uses the broadcast frame clock
 * lambda.
 */
package unnamed;

import androidx.compose.runtime.Recomposer;

import kotlin.jvm.functions.Function0;

public final class RecomposerJobProvider implements Function0 {
    public final byte kind;
    public final Recomposer recomposer;

    public RecomposerJobProvider(final Recomposer recomposer, final byte kind) {
        this.kind = kind;
        this.recomposer = recomposer;
    }

    @Override
    public final Object invoke() {
        if (kind != 0) {
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.Recomposer", "broadcastFrameClock$lambda$0", this.recomposer);
        }
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.Recomposer", "nextFrameEndCallbackQueue$lambda$0", this.recomposer);
    }
}
