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

/**
 * One class serves two composable bodies; kind picks which one invoke runs and how the shared
 * Object fields are cast.
 */
public final class ComposeLambda4 implements Function2 {
    public final byte kind;
    public final Object first;
    public final boolean enabled;
    public final float threshold;
    public final Object second;
    public final float elevation;
    public final Object third;
    public final Function function;

    /**
     * Sets kind 0, the navigation drawer path taken by the default branch of invoke.
     */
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
    public final Object invoke(Object p1, Object p2) {
        // Casts in each branch rely on the constructor that set kind; a mismatched field type
        // fails with ClassCastException.
        switch (this.kind) {
            case 1:
                Modifier m = (Modifier) this.first;
                ColorProducer f1 = (ColorProducer) this.second;
                ColorScheme c = (ColorScheme) this.third;
                Function2 f = (Function2) this.function;
                // p1 is the Composer and p2 the boxed changed flags; unboxing p2 throws if it is
                // null.
                Composer composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SurfaceKt", "Surface_vz2T9sI$lambda$0", 
                        m,
                        this.threshold,
                        f1,
                        c,
                        this.enabled,
                        this.elevation,
                        f,
                        composer,
                        changed);
            default:
                DrawerPredictiveBackState p = (DrawerPredictiveBackState) this.first;
                FloatProducer i = (FloatProducer) this.second;
                WindowInsets w = (WindowInsets) this.third;
                Function3 f2 = (Function3) this.function;
                Composer composer2 = (Composer) p1;
                int changed2 = ((Integer) p2).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationDrawerKt", "DrawerSheet_cm3T3N0$lambda$2", 
                        p,
                        this.enabled,
                        this.threshold,
                        i,
                        this.elevation,
                        w,
                        f2,
                        composer2,
                        changed2);
        }
    }

    /**
     * Sets kind 1, the surface path; argument order differs from the other constructor, so fields
     * are assigned by name, not position.
     */
    public ComposeLambda4(Modifier m, float th, ColorProducer cp, ColorScheme cs, boolean enabled, float el, Function2 f) {
        this.kind = 1;
        this.first = m;
        this.threshold = th;
        this.second = cp;
        this.third = cs;
        this.enabled = enabled;
        this.elevation = el;
        this.function = f;
    }
}
