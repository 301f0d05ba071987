/*
 * Serves as a two-argument composable lambda for a Material 3 split button, taking the composer
 * and the changed-flags integer. The kind byte chosen at construction decides which of two
 * SplitButtonDefaults functions gets the call. Kind 0 goes to f and every other kind goes to a.
 * Both receive the stored shape, padding values, layout direction and content, followed by the
 * composer and the changed value, and their result is returned unchanged.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.SplitButtonDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SplitButtonContent implements Function2 {
    /**
     * The field is final, so a given instance always takes the same branch in invoke.
     */
    public final byte kind;
    public final Shape shape;
    public final PaddingValues paddingValues;
    public final LayoutDirection layoutDirection;
    public final Function3 content;

    public SplitButtonContent(Shape shape, PaddingValues paddingValues, LayoutDirection layoutDirection, Function3 function3, byte b) {
        this.kind = b;
        this.shape = shape;
        this.paddingValues = paddingValues;
        this.layoutDirection = layoutDirection;
        this.content = function3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        switch (b) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                Shape shape = this.shape;
                PaddingValues paddingValues = this.paddingValues;
                LayoutDirection layoutDirection = this.layoutDirection;
                Function3 function3 = this.content;
                return SplitButtonDefaults.f(shape, paddingValues, layoutDirection, function3, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                Shape shape2 = this.shape;
                PaddingValues paddingValues2 = this.paddingValues;
                LayoutDirection layoutDirection2 = this.layoutDirection;
                Function3 function32 = this.content;
                return SplitButtonDefaults.a(shape2, paddingValues2, layoutDirection2, function32, composer2, intValue2);
        }
    }
}
