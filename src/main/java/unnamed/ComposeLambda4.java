/*
 * Serves as a two-argument Compose lambda that forwards its captured values to one of two
 * material3 library lambdas. The constructor used sets kind. The drawer-sheet constructor sets
 * kind 0 and the surface constructor sets kind 1. The fields first, second, third and function
 * hold different types per kind, so the casts in invoke only work for the pairing set up by the
 * matching constructor.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.DrawerPredictiveBackState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorProducer;

import kotlin.Function;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeLambda4 implements Function2 {
    /**
     * 0 means the DrawerSheet target and 1 means the Surface target. It is fixed per constructor
     * and never changes.
     */
    public final byte kind;
    /**
     * Drawer back state for kind 0, Modifier for kind 1.
     */
    public final Object first;
    public final boolean enabled;
    /**
     * For kind 0 this float follows enabled; for kind 1 it follows the modifier. Each branch
     * passes it at that position.
     */
    public final float threshold;
    /**
     * FloatProducer for kind 0, ColorProducer for kind 1.
     */
    public final Object second;
    public final float elevation;
    /**
     * WindowInsets for kind 0, ColorScheme for kind 1.
     */
    public final Object third;
    /**
     * Function3 content for kind 0, Function2 content for kind 1.
     */
    public final Function function;

    public ComposeLambda4(DrawerPredictiveBackState first, boolean enabled, float threshold, FloatProducer second, float elevation, WindowInsets third, Function3 function) {
        this.kind = 0;
        this.first = first;
        this.enabled = enabled;
        this.threshold = threshold;
        this.second = second;
        this.elevation = elevation;
        this.third = third;
        this.function = function;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The Composer and changed-flag arguments go last in both targets. The captured fields
        // come first, in each target's own order.
        switch (this.kind) {
            case 1:
                Modifier modifier = (Modifier) this.first;
                ColorProducer colorProducer = (ColorProducer) this.second;
                ColorScheme colorScheme = (ColorScheme) this.third;
                Function2 content = (Function2) this.function;
                // composerArg is the Composer and changedArg the boxed changed flags; unboxing
                // changedArg throws if it is null.
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SurfaceKt", "Surface_vz2T9sI$lambda$0", 
                        modifier,
                        this.threshold,
                        colorProducer,
                        colorScheme,
                        this.enabled,
                        this.elevation,
                        content,
                        composer,
                        changed);
            // Every kind except 1 ends up here. In practice that is only kind 0, from the first
            // constructor.
            default:
                DrawerPredictiveBackState drawerState = (DrawerPredictiveBackState) this.first;
                FloatProducer floatProducer = (FloatProducer) this.second;
                WindowInsets windowInsets = (WindowInsets) this.third;
                Function3 drawerContent = (Function3) this.function;
                Composer composer2 = (Composer) composerArg;
                int changed2 = ((Integer) changedArg).intValue();
                // The argument order differs from the Surface branch: enabled comes right after
                // the drawer state, and the first float follows it.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationDrawerKt", "DrawerSheet_cm3T3N0$lambda$2", 
                        drawerState,
                        this.enabled,
                        this.threshold,
                        floatProducer,
                        this.elevation,
                        windowInsets,
                        drawerContent,
                        composer2,
                        changed2);
        }
    }

    /**
     * Builds the kind 1 (Surface) form. Its fields must match the casts in case 1 of invoke.
     */
    public ComposeLambda4(Modifier modifier, float threshold, ColorProducer colorProducer, ColorScheme colorScheme, boolean enabled, float elevation, Function2 content) {
        this.kind = 1;
        this.first = modifier;
        this.threshold = threshold;
        this.second = colorProducer;
        this.third = colorScheme;
        this.enabled = enabled;
        this.elevation = elevation;
        this.function = content;
    }
}
