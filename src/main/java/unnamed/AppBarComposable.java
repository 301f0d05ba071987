/*
 * Replays a Material 3 app bar layout as a Compose restart lambda. When invoked with a Composer
 * and a changed-flags Integer, it calls the library's internal lambda for AppBarColumn or
 * AppBarRow by class and method name through LibraryLambdasKt.callLibraryLambda. Every captured
 * value is passed first, and the composer and flags come last. The kind byte chooses the target,
 * and the two constructors fill the same fields from arguments in different orders.
 */
package unnamed;

import androidx.compose.material3.AppBarColumnKt;
import androidx.compose.material3.AppBarRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AppBarComposable implements Function2 {
    public final byte kind;
    public final Modifier modifier;
    public final Function3 content;
    public final int flags;
    public final Function1 onChange;
    public final int changedFlags;
    public final int defaultFlags;

    public AppBarComposable(Modifier modifier, Function3 content, int flags, Function1 onChange, int changedFlags, int defaultFlags, byte kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.content = content;
        this.flags = flags;
        this.onChange = onChange;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object value, Object changed) {
        // Kinds 0 and 1 both reach AppBarColumn's lambda, while 2 and any other value reach
        // AppBarRow's. The helper's result is cast to Unit, so any other return type throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) value;
                // The second argument must be a non-null Integer, because unboxing null throws
                // NullPointerException.
                int i = ((Integer) changed).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarColumnKt", "AppBarColumn$lambda$6", modifier, content, flags, onChange, changedFlags, defaultFlags, composer, i);
            }
            case 1: {
                Composer composer = (Composer) value;
                int i = ((Integer) changed).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarColumnKt", "AppBarColumn$lambda$6", modifier, content, flags, onChange, changedFlags, defaultFlags, composer, i);
            }
            case 2: {
                Composer composer = (Composer) value;
                int i = ((Integer) changed).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarRowKt", "AppBarRow$lambda$6", modifier, content, flags, onChange, changedFlags, defaultFlags, composer, i);
            }
            default: {
                Composer composer = (Composer) value;
                int i = ((Integer) changed).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarRowKt", "AppBarRow$lambda$6", modifier, content, flags, onChange, changedFlags, defaultFlags, composer, i);
            }
        }
    }

    /**
     * Takes content before modifier but stores both exactly as the other constructor does, so the
     * two constructors give identical objects for the same values.
     */
    public AppBarComposable(Function3 content, Modifier modifier, int flags, Function1 onChange, int changedFlags, int defaultFlags, byte kind) {
        this.kind = kind;
        this.content = content;
        this.modifier = modifier;
        this.flags = flags;
        this.onChange = onChange;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
