/*
 * Captures every argument of a Material3 card call so it can be replayed as a Compose lambda
 * taking a Composer and an int flag. invoke casts those two arguments and passes them, after the
 * stored fields in fixed order, to one of two CardKt entry points chosen by kind. The fields are
 * final, so each replay reuses exactly the values captured at construction.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class CardComposableLambda implements Function2 {
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final Shape shape;
    public final CardColors colors;
    public final CardElevation elevation;
    public final BorderStroke border;
    public final MutableInteractionSource interactionSource;
    public final Function3 content;
    /**
     * Int flags from the original call, passed back unchanged on every replay, ahead of the
     * Composer argument.
     */
    public final int changed;
    public final int changed2;
    /**
     * Selects the target: 0 goes to CardKt.h, any other value to CardKt.f.
     */
    public final byte kind;

    public CardComposableLambda(Function0 function0, Modifier modifier, boolean z, Shape shape, CardColors cardColors, CardElevation cardElevation, BorderStroke borderStroke, MutableInteractionSource mutableInteractionSource, Function3 function3, int i, int i2, byte b) {
        this.kind = b;
        this.onClick = function0;
        this.modifier = modifier;
        this.enabled = z;
        this.shape = shape;
        this.colors = cardColors;
        this.elevation = cardElevation;
        this.border = borderStroke;
        this.interactionSource = mutableInteractionSource;
        this.content = function3;
        this.changed = i;
        this.changed2 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 an Integer; another type throws ClassCastException, and
        // a null obj2 throws NullPointerException on unboxing.
        switch (this.kind) {
            case 0:
                return CardKt.h(this.onClick, this.modifier, this.enabled, this.shape, this.colors, this.elevation, this.border, this.interactionSource, this.content, this.changed, this.changed2, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return CardKt.f(this.onClick, this.modifier, this.enabled, this.shape, this.colors, this.elevation, this.border, this.interactionSource, this.content, this.changed, this.changed2, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
