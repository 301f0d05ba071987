/*
 * Acts as a composable content lambda. When invoked, it passes the captured elevation, pressed
 * elevation and inner content, with the composer and changed flags, to a lambda inside
 * FloatingActionButtonKt that callLibraryLambda looks up by class and method name.
 */
package unnamed;

import androidx.compose.material3.FloatingActionButtonKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class FabContentLambda2 implements Function2 {
    public final Function2 content;
    public final float elevation;
    public final float pressedElevation;

    public FabContentLambda2(Function2 content, float elevation, float pressedElevation) {
        this.elevation = elevation;
        this.pressedElevation = pressedElevation;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxing throws NullPointerException if the changed flags arrive as null.
        int changed = (Integer) obj2;
        // The argument order must match the library lambda: elevation, pressedElevation, content,
        // composer, changed.
        return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingActionButtonKt", "FloatingActionButton_lF_WlFE$lambda$2$0", this.elevation, this.pressedElevation, this.content, composer, changed);
    }
}
