/*
 * Captures a color, shape, content padding, layout direction and a three-argument content
 * function. As a (Composer, Int) function, invoke passes all of them plus the composer and int to
 * a static SplitButtonDefaults method: p for lambdaId 0 and d for any other value. It returns that
 * call's result as is. The captured fields are final, so repeated invocations of one instance
 * differ only in the composer and the int they pass.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.SplitButtonDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SplitButtonLambda implements Function2 {
    public final byte lambdaId;
    /**
     * The color is stored as a raw long, the form in which a Compose Color value is passed outside
     * Kotlin.
     */
    public final long color;
    public final Shape shape;
    public final PaddingValues contentPadding;
    public final LayoutDirection layoutDirection;
    public final Function3 content;

    public SplitButtonLambda(long color, Shape shape, PaddingValues contentPadding, LayoutDirection layoutDirection, Function3 content, byte lambdaId) {
        this.lambdaId = lambdaId;
        this.color = color;
        this.shape = shape;
        this.contentPadding = contentPadding;
        this.layoutDirection = layoutDirection;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.lambdaId) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                Object p;
                p = SplitButtonDefaults.p(this.color, this.shape, this.contentPadding, this.layoutDirection, this.content, composer, intValue);
                return p;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                Object d;
                d = SplitButtonDefaults.d(this.color, this.shape, this.contentPadding, this.layoutDirection, this.content, composer, intValue);
                return d;
            }
        }
    }
}
