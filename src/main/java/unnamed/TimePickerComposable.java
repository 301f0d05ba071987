/*
 * Replays a TimeScroll call as a Compose function of (Composer, Integer), forwarding the stored
 * state, shapes, content, modifier, colors and two ints plus the cast composer and changed flags
 * to TimePickerKt's TimeScroll$lambda$1, called by name. Two constructors take the same values in
 * different orders and record which one was used in mode.
 */
package unnamed;

import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerShapes;
import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class TimePickerComposable implements Function2 {
    public final byte mode;
    public final TimePickerState state;
    public final TimePickerShapes shapes;
    public final Function2 content;
    public final Modifier modifier;
    public final TimePickerColors colors;
    public final int widthOverride;
    public final int heightOverride;

    /**
     * Sets mode 0; takes state, shapes and content before modifier and colors.
     */
    public TimePickerComposable(TimePickerState state, TimePickerShapes shapes, Function2 content, Modifier modifier, TimePickerColors colors, int widthOverride, int heightOverride) {
        mode = 0;
        this.state = state;
        this.shapes = shapes;
        this.content = content;
        this.modifier = modifier;
        this.colors = colors;
        this.widthOverride = widthOverride;
        this.heightOverride = heightOverride;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Both branches make the same call with the same arguments, so the result does not depend
        // on which constructor built the object.
        switch (mode) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "TimeScroll$lambda$1", state, shapes, content, modifier, colors, widthOverride, heightOverride, (Composer) composer, ((Integer) changed).intValue());
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "TimeScroll$lambda$1", state, shapes, content, modifier, colors, widthOverride, heightOverride, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    /**
     * Sets mode 1; takes modifier and colors first, then state, shapes and content.
     */
    public TimePickerComposable(Modifier modifier, TimePickerColors colors, TimePickerState state, TimePickerShapes shapes, Function2 content, int widthOverride, int heightOverride) {
        mode = 1;
        this.modifier = modifier;
        this.colors = colors;
        this.state = state;
        this.shapes = shapes;
        this.content = content;
        this.widthOverride = widthOverride;
        this.heightOverride = heightOverride;
    }
}
