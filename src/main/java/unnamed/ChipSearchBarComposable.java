/*
 * Holds the arguments of one of two Material 3 composable calls and replays that call when invoked
 * with a Composer and an int, in the shape Compose uses for restart lambdas. The first constructor
 * captures input chip arguments and sets selector 0. The second captures search bar input field
 * arguments and sets selector 1. Both modes share the same fields, so several fields hold
 * different types per mode and are cast back in invoke. Every captured value, plus the Composer
 * and the unboxed int, goes to LibraryLambdasKt.callLibraryLambda with the library class name and
 * lambda name.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChipSearchBarComposable implements Function2 {
    /**
     * Set only by the constructors: 0 for the chip and 1 for the search field; invoke treats every
     * nonzero value as the search field.
     */
    public final byte switchingField;
    // composable switch
    public final Object onClick;
    /**
     * Chip mode: leading icon content; search mode: the query String.
     */
    public final Object leadingIcon;
    /**
     * Chip mode: the Shape; search mode: onQueryChange.
     */
    public final Object shape;
    /**
     * Chip mode: SelectableChipColors; search mode: onSearch.
     */
    public final Object customColors;
    /**
     * Chip mode: the enabled flag; search mode: the active flag.
     */
    public final boolean enabled;
    /**
     * Chip mode: SelectableChipElevation; search mode: onActiveChange.
     */
    public final Object elevation;
    public final Modifier modifier;
    /**
     * Chip mode: the selected flag; search mode: the enabled flag.
     */
    public final boolean selected;
    /**
     * Chip mode: the trailing icon; search mode: the placeholder.
     */
    public final Function2 trailingIcon;
    /**
     * Chip mode: the avatar; search mode: the leading icon.
     */
    public final Function2 avatar;
    /**
     * Chip mode: the label; search mode: the trailing icon.
     */
    public final Function2 label;
    /**
     * Chip mode: the BorderStroke; search mode: TextFieldColors.
     */
    public final Object borderStroke;
    public final MutableInteractionSource interactionSource;
    /**
     * These three ints are stored by either constructor and passed through unchanged, right after
     * the interaction source, in both modes.
     */
    public final int flags0;
    public final int supportLabels;
    public final int defaultProvided;

    @Override
    public final java.lang.Object invoke(java.lang.Object p1, java.lang.Object p2) {
        switch (switchingField) {
            case 0: {
                // The casts undo the Object typing of the shared fields, and they match because
                // only the chip constructor sets selector 0.
                Function0<Unit> onClick = (Function0<Unit>) this.onClick;
                Function2<? super androidx.compose.runtime.Composer, ? super Integer, Unit> leadingIcon = (Function2<? super androidx.compose.runtime.Composer, ? super Integer, Unit>) this.leadingIcon;
                androidx.compose.ui.graphics.Shape shape = (androidx.compose.ui.graphics.Shape) this.shape;
                androidx.compose.material3.SelectableChipColors customColors = (androidx.compose.material3.SelectableChipColors) this.customColors;
                androidx.compose.material3.SelectableChipElevation elevation = (androidx.compose.material3.SelectableChipElevation) this.elevation;
                androidx.compose.foundation.BorderStroke borderStroke = (androidx.compose.foundation.BorderStroke) this.borderStroke;
                Composer composer = (Composer) p1;
                // p2 must be a non-null Integer; the unboxed value travels as the last argument.
                int flag = ((Integer) p2).intValue();
                // Arguments follow the chip constructor's parameter order exactly, so reordering
                // either one means reordering the other.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ChipKt", "InputChip$lambda$5", 
                        this.enabled,
                        onClick,
                        this.trailingIcon,
                        this.modifier,
                        this.selected,
                        this.avatar,
                        this.label,
                        leadingIcon,
                        shape,
                        customColors,
                        elevation,
                        borderStroke,
                        this.interactionSource,
                        this.flags0,
                        this.supportLabels,
                        this.defaultProvided,
                        composer,
                        flag
                );
            }
            default: {
                // Reached for selector 1, where the same fields are cast to the search field types
                // stored by the second constructor.
                var searchBarDefaults = (SearchBarDefaults) this.onClick;
                var query = (String) this.leadingIcon;
                var onQueryChange = (Function1) this.shape;
                var onSearch = (Function1) this.customColors;
                var onActiveChange = (Function1) this.elevation;
                var colors = (TextFieldColors) this.borderStroke;
                Composer composer = (Composer) p1;
                int flag = ((Integer) p2).intValue();
                // The order again equals the second constructor's parameter order. For example,
                // the active flag read from enabled comes fifth, and the enabled flag read from
                // selected comes eighth.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarDefaults", "InputField$lambda$33", 
                        searchBarDefaults,
                        query,
                        onQueryChange,
                        onSearch,
                        this.enabled,
                        onActiveChange,
                        this.modifier,
                        this.selected,
                        this.trailingIcon,
                        this.avatar,
                        this.label,
                        colors,
                        this.interactionSource,
                        this.flags0,
                        this.supportLabels,
                        this.defaultProvided,
                        composer,
                        flag
                );
            }
        }
    }

    /**
     * Captures input chip arguments. Note the order trailingIcon, modifier, selected, avatar,
     * label, leadingIcon, which invoke repeats when it calls the library.
     */
    public ChipSearchBarComposable(
            // chip
            boolean enabled,
            kotlin.jvm.functions.Function0 onClick,
            kotlin.jvm.functions.Function2 trailingIcon,
            Modifier modifier,
            boolean selected,
            kotlin.jvm.functions.Function2 avatar,
            kotlin.jvm.functions.Function2 label,
            kotlin.jvm.functions.Function2 leadingIcon,
            androidx.compose.ui.graphics.Shape shape,
            androidx.compose.material3.SelectableChipColors colors,
            androidx.compose.material3.SelectableChipElevation elevation,
            androidx.compose.foundation.BorderStroke borderStroke,
            androidx.compose.foundation.interaction.MutableInteractionSource source,
            int flags0,
            int supportLabel,
            int defaultProvided) {
        switchingField = 0;
        this.enabled = enabled;
        this.onClick = onClick;
        this.trailingIcon = trailingIcon;
        this.modifier = modifier;
        this.selected = selected;
        this.avatar = avatar;
        this.label = label;
        this.leadingIcon = leadingIcon;
        this.shape = shape;
        this.customColors = colors;
        this.elevation = elevation;
        this.borderStroke = borderStroke;
        this.interactionSource = source;
        this.flags0 = flags0;
        this.supportLabels = supportLabel;
        this.defaultProvided = defaultProvided;
    }

    /**
     * Captures search field arguments, storing each one in a chip-named field as listed on the
     * fields above.
     */
    public ChipSearchBarComposable(
            // search-bar
            SearchBarDefaults searchBarDefaults,
            String query,
            kotlin.jvm.functions.Function1 onQueryChange,
            kotlin.jvm.functions.Function1 onSearch,
            boolean active,
            kotlin.jvm.functions.Function1 onActiveChange,
            androidx.compose.ui.Modifier modifier,
            boolean enabled,
            kotlin.jvm.functions.Function2 placeholder,
            kotlin.jvm.functions.Function2 leadingIcon,
            kotlin.jvm.functions.Function2 trailingIcon,
            TextFieldColors colors,
            MutableInteractionSource source,
            int flags0,
            int supportLabel,
            int defaultProvided) {
        switchingField = 1;
        this.onClick = searchBarDefaults;
        this.leadingIcon = query;
        this.shape = onQueryChange;
        this.customColors = onSearch;
        this.enabled = active;
        this.elevation = onActiveChange;
        this.modifier = modifier;
        this.selected = enabled;
        this.trailingIcon = placeholder;
        this.avatar = leadingIcon;
        this.label = trailingIcon;
        this.borderStroke = colors;
        this.interactionSource = source;
        this.flags0 = flags0;
        this.supportLabels = supportLabel;
        this.defaultProvided = defaultProvided;
    }
}
