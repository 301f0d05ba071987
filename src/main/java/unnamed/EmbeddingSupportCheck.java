/*
 * Zero-argument function that answers one boolean check from
 * SafeActivityEmbeddingComponentProvider, chosen by a byte fixed at construction. Each invoke
 * calls the selected static check afresh, so no answer is cached in this object. Thirty distinct
 * checks are reachable: twenty-nine through explicit cases and one through the default branch.
 */
package unnamed;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import kotlin.jvm.functions.Function0;

public final class EmbeddingSupportCheck implements Function0 {
    /**
     * Selector that is never changed after construction, so the same instance always runs the same
     * check.
     */
    public final byte kind;

    /**
     * Any byte is accepted with no range check, so an out-of-range value picks the default check
     * rather than failing.
     */
    public EmbeddingSupportCheck(byte b) {
        this.kind = b;
    }

    /**
     * The primitive boolean result is boxed with Boolean.valueOf because Function0 returns Object;
     * callers must cast the result back to Boolean.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.j());
            case 1:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.O());
            case 2:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.k());
            case 3:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.h());
            case 4:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.N());
            case 5:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.S());
            case 6:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.f0());
            case 7:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.V());
            case 8:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.H());
            case 9:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.g());
            case 10:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.x());
            case 11:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.e0());
            case 12:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.t());
            case 13:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.R());
            case 14:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.d0());
            case 15:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.b0());
            case 16:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.y());
            case 17:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.c());
            case 18:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.u());
            case 19:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.g0());
            case 20:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.M());
            case 21:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.P());
            case 22:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.a());
            case 23:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.p());
            case 24:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.z());
            case 25:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.i0());
            case 26:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.G());
            case 27:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.r());
            case 28:
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.Y());
            default:
                // Covers kind 29 and above as well as negative bytes, since a Java byte is signed;
                // for example, a selector of -1 runs this check rather than raising an error.
                return Boolean.valueOf(SafeActivityEmbeddingComponentProvider.m());
        }
    }
}
