/*
 * Captures every argument of one of three Compose material3 calls so the call can be made later
 * when invoked with a Composer and an int. The kind byte picks the target. Kinds 0 and 1 call
 * ChipKt.L and ChipKt.B with chip colors, elevation and border. The second constructor fixes kind
 * to 2 and routes to the DropdownMenuItem lambda in MenuKt through callLibraryLambda. Because the
 * two constructors store different types in the same slots, several fields are typed Object, and
 * invoke casts them back according to kind.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ChipColors;
import androidx.compose.material3.ChipElevation;
import androidx.compose.material3.ChipKt;
import androidx.compose.material3.MenuItemColors;
import androidx.compose.material3.MenuKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChipMenuComposable implements Function2 {
    /**
     * A kind of 0 or 1 selects a chip call; any other value, including the 2 set by the menu
     * constructor, reaches the default branch.
     */
    public final byte kind;
    public final PaddingValues contentPadding;
    public final Arrangement.Horizontal horizontalArrangement;
    public final Modifier modifier;
    public final MutableInteractionSource interactionSource;
    public final Function2 leadingIcon;
    public final Function0 onClick;
    public final Function2 label;
    /**
     * border, elevation and colors hold BorderStroke, ChipElevation and ChipColors for the chip
     * kinds. For the menu kind they hold MenuItemColors and two Function2 values instead.
     */
    public final Object border;
    public final Object elevation;
    public final boolean enabled;
    public final int flags3;
    public final Shape shape;
    public final Object colors;
    /**
     * flags1, flags2 and flags3 are forwarded unchanged as the three ints that follow the captured
     * arguments in each target call.
     */
    public final int flags1;
    public final int flags2;

    /**
     * The caller chooses kind here, so one set of captured chip arguments can be replayed through
     * either ChipKt.L or ChipKt.B.
     */
    public ChipMenuComposable(Function0 function0, Function2 function2, Modifier modifier, boolean z, Function2 function22, Shape shape2, ChipColors colors, ChipElevation chipElevation, BorderStroke border, Arrangement.Horizontal horizontal, PaddingValues paddingValues, MutableInteractionSource mutableInteractionSource, int i, int i2, int i3, byte kind) {
        this.kind = kind;
        this.onClick = function0;
        this.label = function2;
        this.modifier = modifier;
        this.enabled = z;
        this.leadingIcon = function22;
        this.shape = shape2;
        this.colors = colors;
        this.elevation = chipElevation;
        this.border = border;
        this.horizontalArrangement = horizontal;
        this.contentPadding = paddingValues;
        this.interactionSource = mutableInteractionSource;
        this.flags1 = i;
        this.flags2 = i2;
        this.flags3 = i3;
    }

    /**
     * function23 and function24 are stored in colors and elevation, and menuItemColors in border.
     * The default branch of invoke reads them back from those same slots, so these assignments and
     * the casts there must change together.
     */
    public ChipMenuComposable(Function0 function0, Function2 function2, Shape shape, Modifier modifier, Function2 function22, Function2 function23, Function2 function24, boolean z, MenuItemColors menuItemColors, Arrangement.Horizontal horizontal, PaddingValues paddingValues, MutableInteractionSource mutableInteractionSource, int v1, int v2, int v3) {
        this.kind = (byte) 2;
        this.onClick = function0;
        this.label = function2;
        this.shape = shape;
        this.modifier = modifier;
        this.leadingIcon = function22;
        this.colors = function23;
        this.elevation = function24;
        this.enabled = z;
        this.border = menuItemColors;
        this.horizontalArrangement = horizontal;
        this.contentPadding = paddingValues;
        this.interactionSource = mutableInteractionSource;
        this.flags1 = v1;
        this.flags2 = v2;
        this.flags3 = v3;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                {
                    ChipColors chipColors = (ChipColors) colors;
                    ChipElevation chipElevation = (ChipElevation) elevation;
                    BorderStroke borderStroke = (BorderStroke) border;
                    // p1 must be a Composer and p2 a boxed Integer; both are passed through as the
                    // last two arguments.
                    Composer composer = (Composer) p1;
                    int i = (Integer) p2;
                    return ChipKt.L(onClick, label, modifier, enabled, leadingIcon, shape, chipColors, chipElevation, borderStroke, horizontalArrangement, contentPadding, interactionSource, flags1, flags2, flags3, composer, i);
                }
            case 1:
                {
                    ChipColors chipColors = (ChipColors) colors;
                    ChipElevation chipElevation = (ChipElevation) elevation;
                    BorderStroke borderStroke = (BorderStroke) border;
                    Composer composer = (Composer) p1;
                    int i = (Integer) p2;
                    return ChipKt.B(onClick, label, modifier, enabled, leadingIcon, shape, chipColors, chipElevation, borderStroke, horizontalArrangement, contentPadding, interactionSource, flags1, flags2, flags3, composer, i);
                }
            default:
                {
                    // The menu call orders its arguments differently from the chip calls: shape
                    // comes before modifier, and the two extra Function2 slots follow leadingIcon.
                    Function2 startContent = (Function2) colors;
                    Function2 endContent = (Function2) elevation;
                    MenuItemColors menuItemColors = (MenuItemColors) border;
                    Composer composer = (Composer) p1;
                    int i = (Integer) p2;
                    // The target is named only by two strings, so the compiler cannot check that
                    // it exists or that this argument list fits it. The result is cast to Unit.
                    return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "DropdownMenuItem$lambda$1", onClick, label, shape, modifier, leadingIcon, startContent, endContent, enabled, menuItemColors, horizontalArrangement, contentPadding, interactionSource, flags1, flags2, flags3, composer, i);
                }
        }
    }
}
