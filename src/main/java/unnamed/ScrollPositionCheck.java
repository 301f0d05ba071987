/*
 * A Function0 that returns a boxed Boolean computed from the wrapped TextFieldScrollerPosition.
 * Mode 0 calls b on the wrapped scrollable state lambda class, and any other mode calls a. Both
 * receive the same position.
 */
package unnamed;

import androidx.compose.foundation.text.TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1;
import androidx.compose.foundation.text.TextFieldScrollerPosition;

import kotlin.jvm.functions.Function0;

public final class ScrollPositionCheck implements Function0 {
    public final byte mode;
    public final TextFieldScrollerPosition position;

    public ScrollPositionCheck(TextFieldScrollerPosition textFieldScrollerPosition, byte mode) {
        this.mode = mode;
        this.position = textFieldScrollerPosition;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        TextFieldScrollerPosition position = this.position;
        // Each invoke calls the check again rather than reusing an earlier result.
        switch (mode) {
            case 0:
                return Boolean.valueOf(TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1.b(position));
            default:
                return Boolean.valueOf(TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1.a(position));
        }
    }
}
