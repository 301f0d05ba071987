/*
 * Builds carousel keylines on demand. When invoked with a KeylineListScope, it forwards the
 * captured size, arrangement and spacing, in that order followed by the scope. They go to
 * KeylinesKt.a for kind 0 or KeylinesKt.b for any other kind, and that call's result is returned.
 */
package unnamed;

import androidx.compose.material3.carousel.Arrangement;
import androidx.compose.material3.carousel.KeylineListScope;
import androidx.compose.material3.carousel.KeylinesKt;

import kotlin.jvm.functions.Function1;

public final class KeylineFunction implements Function1 {
    public final byte kind;
    public final float size;
    public final Arrangement arrangement;
    public final float spacing;

    public KeylineFunction(float size, Arrangement arrangement, float spacing, byte kind) {
        this.kind = kind;
        this.size = size;
        this.arrangement = arrangement;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(Object scope) {
        byte kind = this.kind;
        float f = this.spacing;
        KeylineListScope keylineListScope = (KeylineListScope) scope;
        float f2 = this.size;
        Arrangement arrangement = this.arrangement;
        switch (kind) {
            case 0:
                return KeylinesKt.a(f2, arrangement, f, keylineListScope);
            default:
                return KeylinesKt.b(f2, arrangement, f, keylineListScope);
        }
    }
}
