/*
 * Adapts four Compose library composables to a Function2 that receives the composer and a changed
 * Integer: two outlined icon toggle buttons, LazyColumn and LazyRow. The twelve fields are shared
 * slots. Each constructor fills them with its own argument types, and invoke casts them back
 * according to kind before handing the class and lambda names and the values to callLibraryLambda.
 * Because the casts happen only in invoke, a field holding the wrong type for its kind is not
 * caught at construction but throws ClassCastException when the composable is invoked.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconToggleButtonColors;
import androidx.compose.material3.IconToggleButtonShapes;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToggleButtonContent implements Function2 {
    public final byte kind;
    public final boolean enabled;
    public final Function1 onCheckedChange;
    /**
     * Holds IconToggleButtonShapes for kind 0, a Shape for kind 1, and a LazyListState for the
     * list kinds.
     */
    public final Object shapeOrState;
    public final Modifier modifier;
    public final boolean selected;
    public final Object colorsOrPadding;
    /**
     * For the list kinds this must be an Arrangement.Vertical when kind is 2 and an
     * Arrangement.Horizontal for any other list kind, with sourceOrAlignment holding the matching
     * Alignment.Horizontal or Alignment.Vertical.
     */
    public final Object borderOrArrangement;
    public final Object sourceOrAlignment;
    public final Object behaviorOrContent;
    /**
     * flags and changed are passed unchanged on every call, just before the composer and its
     * changed value.
     */
    public final int flags;
    public final int changed;

    /**
     * Always kind 1, the Shape variant of the outlined icon toggle button.
     */
    public ToggleButtonContent(boolean enabled, Function1 onCheckedChange, Modifier modifier, boolean selected, Shape shapeOrState, IconToggleButtonColors colorsOrPadding, BorderStroke borderOrArrangement, MutableInteractionSource sourceOrAlignment, Function2 behaviorOrContent, int flags, int changed) {
        this.kind = 1;

        this.enabled = enabled;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
        this.selected = selected;
        this.shapeOrState = shapeOrState;
        this.colorsOrPadding = colorsOrPadding;
        this.borderOrArrangement = borderOrArrangement;
        this.sourceOrAlignment = sourceOrAlignment;
        this.behaviorOrContent = behaviorOrContent;
        this.flags = flags;
        this.changed = changed;
    }

    /**
     * kind must not be 0 or 1, since those branches would cast the LazyListState to a toggle
     * button shape type; 2 selects LazyColumn and any other value selects LazyRow. The two
     * booleans and onCheckedChange are forwarded in the positions the list lambdas take them.
     */
    public ToggleButtonContent(Modifier modifier, LazyListState shapeOrState, PaddingValues colorsOrPadding, boolean enabled, Object borderOrArrangement, Object sourceOrAlignment, FlingBehavior behaviorOrContent, boolean selected, Function1 onCheckedChange, int flags, int changed, byte kind) {
        this.kind = kind;

        this.modifier = modifier;
        this.shapeOrState = shapeOrState;
        this.colorsOrPadding = colorsOrPadding;
        this.enabled = enabled;
        this.borderOrArrangement = borderOrArrangement;
        this.sourceOrAlignment = sourceOrAlignment;
        this.behaviorOrContent = behaviorOrContent;
        this.selected = selected;
        this.onCheckedChange = onCheckedChange;
        this.flags = flags;
        this.changed = changed;
    }

    /**
     * Always kind 0, the variant that takes IconToggleButtonShapes.
     */
    public ToggleButtonContent(boolean enabled, Function1 onCheckedChange, IconToggleButtonShapes shapes, Modifier modifier, boolean selected, IconToggleButtonColors colors, BorderStroke border, MutableInteractionSource interactionSource, Function2 content, int flags, int changed) {
        this.kind = 0;

        this.enabled = enabled;
        this.onCheckedChange = onCheckedChange;
        this.shapeOrState = shapes;
        this.modifier = modifier;
        this.selected = selected;
        this.colorsOrPadding = colors;
        this.borderOrArrangement = border;
        this.sourceOrAlignment = interactionSource;
        this.behaviorOrContent = content;
        this.flags = flags;
        this.changed = changed;
    }

    /**
     * composerArg must be the Composer and changedArg a boxed Integer. A null changedArg throws
     * NullPointerException on unboxing.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                // Kind 0 passes the shapes right after onCheckedChange, while kind 1 passes the
                // Shape after modifier and selected, so the two toggle lambdas take their
                // arguments in different orders.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconButtonKt", "OutlinedIconToggleButton$lambda$3", this.enabled, this.onCheckedChange, (IconToggleButtonShapes) this.shapeOrState, this.modifier, this.selected, (IconToggleButtonColors) this.colorsOrPadding, (BorderStroke) this.borderOrArrangement, (MutableInteractionSource) this.sourceOrAlignment, (Function2) this.behaviorOrContent, this.flags, this.changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconButtonKt", "OutlinedIconToggleButton$lambda$1", this.enabled, this.onCheckedChange, this.modifier, this.selected, (Shape) this.shapeOrState, (IconToggleButtonColors) this.colorsOrPadding, (BorderStroke) this.borderOrArrangement, (MutableInteractionSource) this.sourceOrAlignment, (Function2) this.behaviorOrContent, this.flags, this.changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 2:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyDslKt", "LazyColumn$lambda$2", this.modifier, (LazyListState) this.shapeOrState, (PaddingValues) this.colorsOrPadding, this.enabled, (Arrangement.Vertical) this.borderOrArrangement, (Alignment.Horizontal) this.sourceOrAlignment, (FlingBehavior) this.behaviorOrContent, this.selected, this.onCheckedChange, this.flags, this.changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            // Every kind other than 0, 1 and 2, including negative bytes, lands here and is
            // treated as LazyRow.
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyDslKt", "LazyRow$lambda$2", this.modifier, (LazyListState) this.shapeOrState, (PaddingValues) this.colorsOrPadding, this.enabled, (Arrangement.Horizontal) this.borderOrArrangement, (Alignment.Vertical) this.sourceOrAlignment, (FlingBehavior) this.behaviorOrContent, this.selected, this.onCheckedChange, this.flags, this.changed, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }
}
