/*
 * A composable lambda, taking a Composer and an int of flags, that renders either a top app bar or
 * a date picker dialog from arguments captured at construction. Both constructors fill the same
 * shared fields with different types: the dialog constructor fixes variant 2, while the bar
 * constructor stores whatever variant the caller passes. invoke switches on variant, casts the
 * shared Object fields back to the types that branch expects and forwards them, plus the composer
 * and flags, to the library call.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerDialog_androidKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.DialogProperties;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class BarOrDialogComposable implements Function2 {
    /**
     * 0 and 1 select the two AppBarKt calls; any other value takes the dialog branch.
     */
    public final byte variant;
    /**
     * Holds WindowInsets from the bar constructor or the dismiss Function0 from the dialog
     * constructor, so invoke's cast must match whichever constructor ran.
     */
    public final Object insetsOrDismiss;
    public final Function2 firstContent;
    public final Modifier modifier;
    public final Function2 secondContent;
    public final Object colorsOrShape;
    /**
     * Bar height from one constructor, dialog elevation from the other.
     */
    public final float size;
    public final Object behaviorOrColors;
    public final Object paddingOrProperties;
    public final Function3 content;
    /**
     * changed and defaults are passed through unchanged, next to the flag value the composer
     * supplies at invoke time.
     */
    public final int changed;
    public final int defaults;

    public BarOrDialogComposable(Function0 dismissAction, Function2 firstContent, Modifier modifier,
            Function2 secondContent, Shape shape, float elevation, DatePickerColors colors,
            DialogProperties properties, Function3 content, int changed, int defaults) {
        this.variant = 2;
        this.insetsOrDismiss = dismissAction;
        this.firstContent = firstContent;
        this.modifier = modifier;
        this.secondContent = secondContent;
        this.colorsOrShape = shape;
        this.size = elevation;
        this.behaviorOrColors = colors;
        this.paddingOrProperties = properties;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The variant given here must be 0 or 1, because any other value reaches the default branch,
     * whose casts expect the dialog constructor's types and would throw ClassCastException on the
     * stored WindowInsets.
     */
    public BarOrDialogComposable(Function2 title, Modifier modifier, Function2 navigationIcon, Function3 actions,
            float height, WindowInsets insets, TopAppBarColors colors, TopAppBarScrollBehavior scrollBehavior,
            PaddingValues padding, int changed, int defaults, byte variant) {
        this.variant = variant;
        this.firstContent = title;
        this.modifier = modifier;
        this.secondContent = navigationIcon;
        this.content = actions;
        this.size = height;
        this.insetsOrDismiss = insets;
        this.colorsOrShape = colors;
        this.behaviorOrColors = scrollBehavior;
        this.paddingOrProperties = padding;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                WindowInsets insets = (WindowInsets) this.insetsOrDismiss;
                TopAppBarColors colors = (TopAppBarColors) this.colorsOrShape;
                TopAppBarScrollBehavior scrollBehavior = (TopAppBarScrollBehavior) this.behaviorOrColors;
                PaddingValues padding = (PaddingValues) this.paddingOrProperties;
                // obj is the Composer and obj2 the boxed int flags handed in on each invocation
                // during composition.
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // Variants 0 and 1 pass an identical argument list and differ only in which
                // AppBarKt function receives it.
                return AppBarKt.a0(firstContent, modifier, secondContent, content, size, insets, colors,
                        scrollBehavior, padding, changed, defaults, composer, intValue);
            }
            case 1: {
                WindowInsets insets = (WindowInsets) this.insetsOrDismiss;
                TopAppBarColors colors = (TopAppBarColors) this.colorsOrShape;
                TopAppBarScrollBehavior scrollBehavior = (TopAppBarScrollBehavior) this.behaviorOrColors;
                PaddingValues padding = (PaddingValues) this.paddingOrProperties;
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                return AppBarKt.t(firstContent, modifier, secondContent, content, size, insets, colors,
                        scrollBehavior, padding, changed, defaults, composer, intValue);
            }
            default: {
                Function0 dismissAction = (Function0) this.insetsOrDismiss;
                Shape shape = (Shape) this.colorsOrShape;
                DatePickerColors colors = (DatePickerColors) this.behaviorOrColors;
                DialogProperties properties = (DialogProperties) this.paddingOrProperties;
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The dialog body is reached by class name and lambda name through
                // callLibraryLambda, given the cast fields in constructor order plus composer and
                // flags, with the result cast to Unit.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerDialog_androidKt", "DatePickerDialog_GmEhDVc$lambda$1", dismissAction, firstContent, modifier, secondContent, shape, size,
                        colors, properties, content, changed, defaults, composer, intValue);
            }
        }
    }
}
