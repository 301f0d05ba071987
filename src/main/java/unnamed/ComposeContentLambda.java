/*
 * Wraps a modifier, a content function and an int of flags as a two-argument composable callback
 * whose first argument is the Composer and whose second is an Integer. Which of the three
 * constructors was used fixes the type byte, and that byte picks the target that invoke calls.
 */
package unnamed;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    public final byte type;
    public final Function1 content;
    public final Modifier modifier;
    public final int flags;

    /**
     * The constructors differ only in argument order: (int, Function1, Modifier) gives type 1,
     * (Modifier, Function1, int) gives type 0, and (Function1, Modifier, int) gives type 2.
     */
    public ComposeContentLambda(int i, Function1 function1, Modifier modifier) {
        this.type = 1;
        this.flags = i;
        this.content = function1;
        this.modifier = modifier;
    }

    public ComposeContentLambda(Modifier modifier, Function1 function1, int i) {
        this.type = 0;
        this.modifier = modifier;
        this.content = function1;
        this.flags = i;
    }

    public ComposeContentLambda(Function1 function1, Modifier modifier, int i) {
        this.type = 2;
        this.content = function1;
        this.modifier = modifier;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return switch (type) {
            case 0 -> LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.CanvasKt", "Canvas$lambda$0", modifier, content, flags, (Composer) p0, ((Integer) p1).intValue());
            case 1 -> LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerKt", "DisplayModeToggleButton_iUJLfQg$lambda$0", flags, content, modifier, (Composer) p0, ((Integer) p1).intValue());
            default -> {
                // Sets the lowest flag bit before calling the tag editor, as a composable's
                // restart step does; the other two types pass flags unchanged.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                TagEditorComposables.TagEditor(modifier, content, (Composer) p0, updateChangedFlags);
                yield Unit.INSTANCE;
            }
        };
    }
}
