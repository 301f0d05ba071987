/*
 * Holds a FocusManager, two composable lambdas and an enabled flag. It forwards them, with the
 * Composer and int it receives, to one of two DatePickerDialog_androidKt members chosen by kind.
 * Both branches pass the same arguments in the same order.
 */
package unnamed;

import androidx.compose.material3.DatePickerDialog_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusManager;

import kotlin.jvm.functions.Function2;

public final class DatePickerLambda implements Function2 {
    /**
     * 0 selects member d, and any other value selects b.
     */
    public final byte kind;
    public final FocusManager focusManager;
    public final Function2 content;
    public final boolean enabled;
    public final Function2 trailingContent;

    public DatePickerLambda(FocusManager focusManager, Function2 content, boolean enabled, Function2 trailingContent, byte kind) {
        this.kind = kind;
        this.focusManager = focusManager;
        this.content = content;
        this.enabled = enabled;
        this.trailingContent = trailingContent;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                // The second argument must be a boxed Integer; the first is cast to Composer when
                // forwarded.
                int intValue = (Integer) second;
                return DatePickerDialog_androidKt.d(this.focusManager, this.content, this.enabled, this.trailingContent,
                        (Composer) first, intValue);
            }
            default: {
                int intValue = (Integer) second;
                return DatePickerDialog_androidKt.b(this.focusManager, this.content, this.enabled, this.trailingContent,
                        (Composer) first, intValue);
            }
        }
    }
}
