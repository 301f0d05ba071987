/*
 * Packs a snackbar's content, action and dismiss-action slots, text style, two colours and an int
 * of flags into a two-argument function. invoke takes a Composer and an Integer and forwards
 * everything to one of four SnackbarKt functions, chosen by the type byte.
 */
package unnamed;

import androidx.compose.material3.SnackbarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;

public final class SnackbarComposable implements Function2 {
    public final byte type;
    public final Function2 content;
    public final Function2 action;
    public final Function2 dismissAction;
    public final TextStyle textStyle;
    /**
     * Colours are held as raw long values and passed through unchanged.
     */
    public final long backgroundColor;
    public final long contentColor;
    public final int modifierFlags;

    public SnackbarComposable(Function2 content, Function2 action, Function2 dismissAction, TextStyle textStyle, long backgroundColor, long contentColor, int modifierFlags, byte type) {
        this.type = type;
        this.content = content;
        this.action = action;
        this.dismissAction = dismissAction;
        this.textStyle = textStyle;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.modifierFlags = modifierFlags;
    }

    @Override
    public final Object invoke( Object obj, Object obj2) {
        // The first argument must be a Composer and the second an Integer, which is unboxed and
        // passed last; bytes 0, 1 and 2 pick fixed targets, and every other value goes to the
        // default.
        switch (this.type) {
            case 0:
                return SnackbarKt.j(content, action, dismissAction, textStyle, backgroundColor, contentColor, modifierFlags, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return SnackbarKt.l(content, action, dismissAction, textStyle, backgroundColor, contentColor, modifierFlags, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return SnackbarKt.r(content, action, dismissAction, textStyle, backgroundColor, contentColor, modifierFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return SnackbarKt.p(content, action, dismissAction, textStyle, backgroundColor, contentColor, modifierFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
