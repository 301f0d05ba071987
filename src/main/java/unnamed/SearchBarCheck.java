/*
 * Evaluates one of two SearchBarKt checks on the stored Animatable, picked by the selector: 0
 * calls k0, any other value calls V. The boolean is boxed because Function0 returns Object.
 */
package unnamed;

import androidx.compose.animation.core.Animatable;
import androidx.compose.material3.SearchBarKt;

import kotlin.jvm.functions.Function0;

public final class SearchBarCheck implements Function0 {
    public final byte selector;
    public final Animatable animatable;

    public SearchBarCheck(Animatable animatable, byte selector) {
        this.selector = selector;
        this.animatable = animatable;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean result;
        Animatable animatable = this.animatable;
        byte selector = this.selector;
        switch (selector) {
            case 0:
                result = SearchBarKt.k0(animatable);
                break;
            default:
                result = SearchBarKt.V(animatable);
                break;
        }
        return Boolean.valueOf(result);
    }
}
