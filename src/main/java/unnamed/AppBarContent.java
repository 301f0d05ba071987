package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * One lambda class serves two app bar calls. padding 0 stores the middle slot as a Function2,
 * padding 1 as a BottomAppBarScrollBehavior, and the field names do not match what they hold.
 */
public final class AppBarContent implements Function2 {
    public final Function3 content;
    public final Modifier modifier;
    public final long color;
    public final long containerColor;
    public final float contentColor;
    public final PaddingValues tonalElevation;
    public final byte padding;
    public final WindowInsets insets;
    public final Object windowInsets;
    public final int changed;
    public final int offset;

    public AppBarContent(Modifier modifier, long color, long containerColor, float contentColor, PaddingValues paddingValues, WindowInsets windowInsets, BottomAppBarScrollBehavior bottomAppBarScrollBehavior, Function3 function3, int changed, int offset) {
        // Tag 1 means the default branch in invoke, which calls AppBarKt.k.
        this.padding = (byte) 1;
        this.modifier = modifier;
        this.color = color;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = paddingValues;
        this.insets = windowInsets;
        this.windowInsets = bottomAppBarScrollBehavior;
        this.content = function3;
        this.changed = changed;
        this.offset = offset;
    }

    public AppBarContent(Function3 function3, Modifier modifier, Function2 function2, long color, long containerColor, float contentColor, PaddingValues paddingValues, WindowInsets windowInsets, int changed, int offset) {
        // Tag 0 means invoke calls AppBarKt.L with this Function2.
        this.padding = (byte) 0;
        this.content = function3;
        this.modifier = modifier;
        this.windowInsets = function2;
        this.color = color;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = paddingValues;
        this.insets = windowInsets;
        this.changed = changed;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (padding) {
            case 0:
                // The cast is valid only because the second constructor stored a Function2 here.
                Function2 function2 = (Function2) windowInsets;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarKt", "BottomAppBar_Snr_uVM$lambda$0", content, modifier, function2, color, containerColor, contentColor, tonalElevation, insets, changed, offset, composer, intValue);
            default:
                // This holds only for instances built by the first constructor.
                BottomAppBarScrollBehavior bottomAppBarScrollBehavior = (BottomAppBarScrollBehavior) windowInsets;
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarKt", "BottomAppBar_e_3WI5M$lambda$0", modifier, color, containerColor, contentColor, tonalElevation, insets, bottomAppBarScrollBehavior, content, changed, offset, composer2, intValue2);
        }
    }
}
