package unnamed;

import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarWithSearchColors;
import androidx.compose.material3.SearchBarColors;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarScrollBehavior;
import androidx.compose.material3.SearchBarState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * One Compose lambda for two composables. The shared fields hold different types depending on
 * kind, so a field must be read back with the cast that matches the constructor used.
 */
public final class SearchBarComposable implements Function2 {
    // 0 composes the search bar, 1 composes the app bar with search
    public final byte kind;
    /**
     * Animatable for kind 0, SearchBarState for kind 1.
     */
    public final Object state;
    /**
     * MutableFloatState for kind 0, slot lambda for kind 1.
     */
    public final Object stateOrSlot;
    /**
     * MutableState for kind 0, AppBarWithSearchColors for kind 1.
     */
    public final Object colorsOrState;
    /**
     * MutableState for kind 0, PaddingValues for kind 1.
     */
    public final Object paddingOrState;
    public final Modifier modifier;
    public final Function2 inputField;
    public final Shape shape;
    /**
     * SearchBarColors for kind 0, SearchBarScrollBehavior for kind 1.
     */
    public final Object colorsOrBehavior;
    public final float tonalElevation;
    public final float shadowElevation;
    public final WindowInsets windowInsets;
    public final Function3 content;
    /**
     * changed, changed1 and defaults are the Compose flags captured at creation; the call-time
     * flags come in through p1.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    /**
     * Kind 0 constructor, whose fields are read back by e0.
     */
    public SearchBarComposable(Animatable animatable, MutableFloatState floatState, MutableState firstState,
            MutableState secondState, Modifier modifier, Function2 inputField, Shape shape, SearchBarColors colors,
            float tonalElevation, float shadowElevation, WindowInsets windowInsets, Function3 content, int changed,
            int changed1, int defaults) {
        this.kind = 0;
        this.state = animatable;
        this.stateOrSlot = floatState;
        this.colorsOrState = firstState;
        this.paddingOrState = secondState;
        this.modifier = modifier;
        this.inputField = inputField;
        this.shape = shape;
        this.colorsOrBehavior = colors;
        this.tonalElevation = tonalElevation;
        this.shadowElevation = shadowElevation;
        this.windowInsets = windowInsets;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        // Only kinds 0 and 1 are ever set, so default handles kind 1.
        switch (kind) {
            case 0:
                {
                    Animatable animatable = (Animatable) this.state;
                    MutableFloatState floatState = (MutableFloatState) this.stateOrSlot;
                    MutableState firstState = (MutableState) this.colorsOrState;
                    MutableState secondState = (MutableState) this.paddingOrState;
                    SearchBarColors colors = (SearchBarColors) this.colorsOrBehavior;
                    Composer composer = (Composer) p0;
                    int changedFlags = (Integer) p1;
                    // The argument order must match e0 exactly, with the composer and the
                    // call-time flags last.
                    return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "SearchBarImpl_j1jLAyQ$lambda$7", animatable, floatState, firstState, secondState, modifier, inputField, shape,
                            colors, tonalElevation, shadowElevation, windowInsets, content, changed, changed1, defaults,
                            composer, changedFlags);
                }
            default:
                {
                    SearchBarState searchBarState = (SearchBarState) this.state;
                    Function2 slot = (Function2) this.stateOrSlot;
                    AppBarWithSearchColors colors = (AppBarWithSearchColors) this.colorsOrState;
                    PaddingValues padding = (PaddingValues) this.paddingOrState;
                    SearchBarScrollBehavior scrollBehavior = (SearchBarScrollBehavior) this.colorsOrBehavior;
                    Composer composer = (Composer) p0;
                    int changedFlags = (Integer) p1;
                    // x takes its arguments in a different order than e0; inputField comes second
                    // here.
                    return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "AppBarWithSearch_ii5sN6A$lambda$0", searchBarState, inputField, modifier, slot, content, shape, colors,
                            tonalElevation, shadowElevation, padding, windowInsets, scrollBehavior, changed, changed1,
                            defaults, composer, changedFlags);
                }
        }
    }

    /**
     * Kind 1 constructor for the app bar with search.
     */
    public SearchBarComposable(
            final SearchBarState state,
            final Function2 inputField,
            final Modifier modifier,
            final Function2 slot,
            final Function3 content,
            final Shape shape,
            final AppBarWithSearchColors colors,
            final float tonalElevation,
            final float shadowElevation,
            final PaddingValues padding,
            final WindowInsets windowInsets,
            final SearchBarScrollBehavior scrollBehavior,
            final int changed,
            final int changed1,
            final int defaults
    ) {
        this.kind = 1;
        this.state = state;
        this.inputField = inputField;
        this.modifier = modifier;
        this.stateOrSlot = slot;
        this.content = content;
        this.shape = shape;
        this.colorsOrState = colors;
        this.tonalElevation = tonalElevation;
        this.shadowElevation = shadowElevation;
        this.paddingOrState = padding;
        this.windowInsets = windowInsets;
        this.colorsOrBehavior = scrollBehavior;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }
}
