/*
 * Wraps a LinkComposer as a no-argument function whose kind byte picks which of two LinkComposer
 * static calls invoke forwards to, returning that call's result.
 */
package unnamed;

import androidx.compose.runtime.LinkComposer;

import kotlin.jvm.functions.Function0;

public final class ComposerLambda implements Function0 {
    public final LinkComposer composer;
    public final byte kind;

    public ComposerLambda(LinkComposer linkComposer, byte b) {
        this.kind = b;
        this.composer = linkComposer;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 takes the first call; any other value falls to the default.
        switch (this.kind) {
            case 0:
                return LinkComposer.f(this.composer);
            default:
                return LinkComposer.b(this.composer);
        }
    }
}
