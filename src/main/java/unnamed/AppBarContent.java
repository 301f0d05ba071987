/*
 * Captures every argument of a Material 3 BottomAppBar call so the composable can be run again
 * later as a Function2 of composer and changed flags. Invoke reads the stored kind and casts value
 * back to the type its constructor stored. It then unboxes the changed flags and forwards all
 * captured fields, plus the composer, to the matching AppBarKt lambda through LibraryLambdasKt.
 * All fields are final, so one instance always replays the same call.
 */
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
 * One lambda class serves two app bar calls. Kind 0 stores the floating action button as a
 * Function2 in value, kind 1 a BottomAppBarScrollBehavior.
 */
public final class AppBarContent implements Function2 {
    /**
     * The content slot is passed to both library lambdas: as the first argument for kind 0, and
     * after the scroll behavior for kind 1.
     */
    public final Function3 content;
    public final Modifier modifier;
    /**
     * Compose colours arrive here as raw long values and are forwarded unchanged to the library
     * lambda.
     */
    public final long containerColor;
    public final long contentColor;
    public final float tonalElevation;
    public final PaddingValues contentPadding;
    public final byte kind;
    public final WindowInsets windowInsets;
    public final Object value;
    /**
     * changed and defaultFlags are the Compose bookkeeping ints captured from the original call
     * and are passed ahead of the composer. The second invoke argument is a separate changed value
     * supplied each time the call is replayed.
     */
    public final int changed;
    public final int defaultFlags;

    public AppBarContent(Modifier modifier, long containerColor, long contentColor, float tonalElevation, PaddingValues paddingValues, WindowInsets windowInsets, BottomAppBarScrollBehavior bottomAppBarScrollBehavior, Function3 function3, int changed, int defaultFlags) {
        // Kind 1 means the default branch in invoke, the BottomAppBar with a scroll behavior.
        this.kind = (byte) 1;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = tonalElevation;
        this.contentPadding = paddingValues;
        this.windowInsets = windowInsets;
        this.value = bottomAppBarScrollBehavior;
        this.content = function3;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    public AppBarContent(Function3 function3, Modifier modifier, Function2 function2, long containerColor, long contentColor, float tonalElevation, PaddingValues paddingValues, WindowInsets windowInsets, int changed, int defaultFlags) {
        // Kind 0 means invoke calls the BottomAppBar with this Function2 as floating action button.
        this.kind = (byte) 0;
        this.content = function3;
        this.modifier = modifier;
        this.value = function2;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = tonalElevation;
        this.contentPadding = paddingValues;
        this.windowInsets = windowInsets;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                Function2 function2 = (Function2) value;
                Composer composer = (Composer) composerArg;
                // changedArg must be a boxed Integer; anything else fails the cast.
                int intValue = ((Integer) changedArg).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarKt", "BottomAppBar_Snr_uVM$lambda$0", content, modifier, function2, containerColor, contentColor, tonalElevation, contentPadding, windowInsets, changed, defaultFlags, composer, intValue);
            default:
                // For kind 1, value holds a BottomAppBarScrollBehavior, because only the first
                // constructor sets kind 1 and it stores the scroll behavior in value.
                BottomAppBarScrollBehavior bottomAppBarScrollBehavior = (BottomAppBarScrollBehavior) value;
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarKt", "BottomAppBar_e_3WI5M$lambda$0", modifier, containerColor, contentColor, tonalElevation, contentPadding, windowInsets, bottomAppBarScrollBehavior, content, changed, defaultFlags, composer2, intValue2);
        }
    }
}
