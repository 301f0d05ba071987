/*
 * Packs the arguments for one of three Material 3 composables into a single two-argument function
 * that takes a `Composer` and an `Integer` change mask. `invoke` switches on `kind` and passes the
 * stored arguments to `LibraryLambdasKt.callLibraryLambda`, naming a `ListItemKt` or `SearchBarKt`
 * lambda by class and member. The five generic `slot` fields hold different types for each kind,
 * and `invoke` casts them back. The first constructor always builds the list item form, with kind
 * 0. The second constructor takes the kind as an argument, for the search bar forms.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.ListItemColors;
import androidx.compose.material3.ListItemKt;
import androidx.compose.material3.SearchBarColors;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarScrollBehavior;
import androidx.compose.material3.SearchBarState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupProperties;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeSlotLambda implements Function2 {
    /**
     * This is 0 for the list item; 1 selects the expanded docked search bar, and any other value
     * selects the top search bar.
     */
    public final byte kind;

    public final Function2 content;
    public final Modifier modifier;
    /**
     * The type of each slot depends on `kind`, so the matching cast in `invoke` throws
     * ClassCastException if a constructor was given arguments for another kind.
     */
    public final Object slot1;
    public final Object slot2;
    public final Object slot3;
    public final Object slot4;
    public final Object slot5;
    public final float paddingStart;
    public final float paddingEnd;
    /**
     * These two ints are forwarded unchanged as the last two arguments of each target lambda.
     */
    public final int flagA;
    public final int flagB;

    public ComposeSlotLambda(Function2 content, Modifier modifier, Function2 slot1, Function2 slot2, Function2 slot3, Function2 slot4, ListItemColors colors, float paddingStart, float paddingEnd, int flagA, int flagB) {
        this.kind = 0;
        this.content = content;
        this.modifier = modifier;
        this.slot1 = slot1;
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.slot4 = slot4;
        // For kind 0, the list item colors take the fifth slot, where the search bar forms store
        // their content or scroll behaviour.
        this.slot5 = colors;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch(this.kind) {
            case 0: {
                Function2 headline = (Function2) this.slot1;
                Function2 overline = (Function2) this.slot2;
                Function2 support = (Function2) this.slot3;
                Function2 supportingText = (Function2) this.slot4;
                ListItemColors colors = (ListItemColors) this.slot5;
                // The order of the arguments must match the target lambda's parameter list:
                // content, modifier, four slot functions, colors, the two paddings and the two
                // ints, then the composer and the change mask.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ListItemKt", "ListItem_HXNGIdc$lambda$7", this.content, this.modifier, headline, overline, support, supportingText, colors, this.paddingStart, this.paddingEnd, this.flagA, this.flagB, (Composer) composerArg, (Integer) changedArg);
            }

            case 1: {
                SearchBarState state = (SearchBarState) this.slot1;
                Shape shape = (Shape) this.slot2;
                SearchBarColors colors = (SearchBarColors) this.slot3;
                PopupProperties popupProperties = (PopupProperties) this.slot4;
                // For the docked search bar, slot 5 holds a three-argument content function, so
                // the field `content` and this local refer to different lambdas.
                Function3 content = (Function3) this.slot5;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "ExpandedDockedSearchBar_qKj4JfE$lambda$1", state, this.content, this.modifier, shape, colors, this.paddingStart, this.paddingEnd, popupProperties, content, this.flagA, this.flagB, (Composer) composerArg, (Integer) changedArg);
            }

            default: {
                SearchBarState state2 = (SearchBarState) this.slot1;
                Shape shape2 = (Shape) this.slot2;
                SearchBarColors colors2 = (SearchBarColors) this.slot3;
                WindowInsets windowInsets = (WindowInsets) this.slot4;
                // The top search bar receives window insets and a scroll behaviour in place of
                // popup properties and expanded content.
                SearchBarScrollBehavior behavior = (SearchBarScrollBehavior) this.slot5;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "TopSearchBar_qKj4JfE$lambda$0", state2, this.content, this.modifier, shape2, colors2, this.paddingStart, this.paddingEnd, windowInsets, behavior, this.flagA, this.flagB, (Composer) composerArg, (Integer) changedArg);
            }
        }
    }

    public ComposeSlotLambda(SearchBarState state, Function2 function, Modifier modifier, Shape shape, SearchBarColors colors, float paddingStart, float paddingEnd, Object extra1, Object extra2, int flagA, int flagB, byte kind) {
        this.kind = kind;
        this.slot1 = state;
        this.content = function;
        this.modifier = modifier;
        this.slot2 = shape;
        this.slot3 = colors;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        // The two extras go to slots 4 and 5 untyped, and `invoke` later casts them according to
        // `kind`.
        this.slot4 = extra1;
        this.slot5 = extra2;
        this.flagA = flagA;
        this.flagB = flagB;
    }
}
