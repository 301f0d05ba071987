/*
 * Stores every argument of a Material3 card call. When invoked with a Composer and an integer, it
 * forwards those two plus the stored values to one of two CardKt functions, chosen by kind. No
 * field changes after construction, so every call forwards the same card arguments.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class CardComposableInvoker implements Function2 {
    /**
     * A kind of 0 routes to CardKt.d, and any other value, such as 1 or -1, routes to CardKt.a.
     */
    public final byte kind;
    public final Modifier modifier;
    public final Shape shape;
    public final CardColors colors;
    public final CardElevation elevation;
    public final BorderStroke borderStroke;
    public final Function3 content;
    /**
     * Both flag values are forwarded untouched, placed after content and before the Composer.
     */
    public final int flags;
    public final int flags1;

    public CardComposableInvoker(Modifier modifier, Shape shape, CardColors colors, CardElevation elevation, BorderStroke borderStroke, Function3 content, int flags, int flags1, byte kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.shape = shape;
        this.colors = colors;
        this.elevation = elevation;
        this.borderStroke = borderStroke;
        this.content = content;
        this.flags = flags;
        this.flags1 = flags1;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) o;
                int intValue = (Integer) o2;
                return CardKt.d(modifier, shape, colors, elevation, borderStroke, content, flags, flags1, composer, intValue);
            default:
                Composer composer2 = (Composer) o;
                int intValue2 = (Integer) o2;
                return CardKt.a(modifier, shape, colors, elevation, borderStroke, content, flags, flags1, composer2, intValue2);
        }
    }
}
