/*
 * Adapts a popup layout and a Compose State into a Function2 that takes a Composer and an Integer
 * of change flags. It forwards all four values to one of two AndroidPopup_androidKt functions.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.window.AndroidPopup_androidKt;
import androidx.compose.ui.window.PopupLayout;

import kotlin.jvm.functions.Function2;

public final class PopupContentFunction implements Function2 {
    public final byte type;
    public final PopupLayout popupLayout;
    public final State state;

    public PopupContentFunction(PopupLayout popupLayout, State state, byte b) {
        this.type = b;
        this.popupLayout = popupLayout;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.type;
        State state = this.state;
        PopupLayout popupLayout = this.popupLayout;
        // Type 0 goes to f; any other value, not only 1, goes to d.
        switch (i) {
            case 0:
                return AndroidPopup_androidKt.f(popupLayout, state, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return AndroidPopup_androidKt.d(popupLayout, state, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
