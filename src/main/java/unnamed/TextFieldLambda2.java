/*
 * Binds the enabled flag, the error flag, an interaction source and text field colors, so a later
 * composable call supplies only the Composer and an int. The opcode chooses which of three targets
 * receives them.
 */
package unnamed;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.material3.OutlinedTextFieldDefaults;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldDefaults;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class TextFieldLambda2 implements Function2 {
    /**
     * 0 and 1 go to OutlinedTextFieldDefaults; 2 and any other value go, by name, to the
     * TextFieldDefaults decorator lambda.
     */
    public final byte opcode;
    public final boolean enabled;
    public final boolean isError;
    public final InteractionSource interactionSource;
    public final TextFieldColors colors;

    public TextFieldLambda2(boolean enabled, boolean isError, InteractionSource source, TextFieldColors colors, byte opcode) {
        this.opcode = opcode;
        this.enabled = enabled;
        this.isError = isError;
        this.interactionSource = source;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (opcode) {
            case 0 -> {
                Composer composer = (Composer) o;
                // The second argument must be a non-null Integer; unboxing null throws
                // NullPointerException.
                int intValue = (Integer) o1;
                return OutlinedTextFieldDefaults.b(enabled, isError, interactionSource, colors, composer, intValue);
            }
            case 1 -> {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                return OutlinedTextFieldDefaults.f(enabled, isError, interactionSource, colors, composer, intValue);
            }
            default -> {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                // All three branches pass the four captured values and then the two call
                // arguments, in the same order.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextFieldDefaults", "decorator$lambda$0", enabled, isError, interactionSource, colors, composer, intValue);
            }
        }
    }
}
