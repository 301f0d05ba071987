/*
 * Holds the arguments for one of eight androidx composables so the call can run later as a
 * two-argument function of a Composer and an Integer of changed flags. The constructors spread the
 * captured arguments over five untyped slots, one boolean and two ints, and the kind byte records
 * which composable they belong to. invoke switches on kind and casts each slot back to the type
 * that branch expects. It then passes the values, the two ints, the Composer and the unboxed flags
 * to LibraryLambdasKt.callLibraryLambda, along with a class name and a member name. Which slot
 * holds which argument must therefore agree between the constructor used and the matching branch
 * of invoke.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.CapturedAnimatedVisibilityKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.AppBarDslKt;
import androidx.compose.material3.AppBarMenuState;
import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.DropdownMenuPopupPositionProvider;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.MenuKt;
import androidx.compose.material3.TimeInputColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerShapes;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.state.ToggleableState;
import androidx.compose.ui.window.PopupProperties;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeSlotLambda2 implements Function2 {
    /**
     * Selects the branch of invoke: 0 to 6 each name a specific composable, and every other value,
     * including negative bytes, falls to the TimePickerKt ToggleItem branch.
     */
    public final byte kind;
    /**
     * Untyped argument slots whose meaning depends on kind; for example slot4 is the label String
     * for kind 4 but the interaction source for kind 5.
     */
    public final Object slot1;
    public final Object slot2;
    public final Object slot3;
    public final Object slot4;
    public final Object slot5;
    public final boolean enabled;
    /**
     * Passed after the captured arguments and before the Composer in every branch; this class
     * never reads or changes them.
     */
    public final int intArg1;
    public final int intArg2;

    /**
     * Fixes kind 3 and puts the tri-state checkbox arguments in the slots the case 3 casts read,
     * with modifier in slot3 as in most other kinds.
     */
    public ComposeSlotLambda2(ToggleableState toggleableState, Function0 onClick, Modifier modifier, boolean enabled, CheckboxColors checkboxColors, MutableInteractionSource interactionSource, int intArg1, int intArg2) {
        this.kind = (byte) 3;
        this.slot1 = toggleableState;
        this.slot2 = onClick;
        this.slot3 = modifier;
        this.enabled = enabled;
        this.slot4 = checkboxColors;
        this.slot5 = interactionSource;
        this.intArg1 = intArg1;
        this.intArg2 = intArg2;
    }

    /**
     * Generic form whose parameter order (slot1, modifier, enabled, slot2, slot4, slot5) matches
     * the argument order of cases 1 and 5; the caller supplies kind, so a kind that does not fit
     * the slot types can make a cast in invoke throw ClassCastException.
     */
    public ComposeSlotLambda2(Object slot1, Modifier modifier, boolean enabled, Object slot2, Object slot4, Object slot5, int intArg1, int intArg2, byte kind) {
        this.kind = kind;
        this.slot1 = slot1;
        this.slot3 = modifier;
        this.enabled = enabled;
        this.slot2 = slot2;
        this.slot4 = slot4;
        this.slot5 = slot5;
        this.intArg1 = intArg1;
        this.intArg2 = intArg2;
    }

    /**
     * Fixes kind 6; the dismiss callback goes to slot1 and the position provider to slot2, the
     * order in which case 6 reads them back.
     */
    public ComposeSlotLambda2(boolean enabled, Function0 onDismissRequest, Modifier modifier, DropdownMenuPopupPositionProvider dropdownMenuPopupPositionProvider, PopupProperties popupProperties, Function3 content, int intArg1, int intArg2) {
        this.kind = (byte) 6;
        this.enabled = enabled;
        this.slot1 = onDismissRequest;
        this.slot3 = modifier;
        this.slot2 = dropdownMenuPopupPositionProvider;
        this.slot4 = popupProperties;
        this.slot5 = content;
        this.intArg1 = intArg1;
        this.intArg2 = intArg2;
    }

    /**
     * Fixes kind 4 and stores the arguments out of parameter order (label in slot4, colors in
     * slot1, onClick in slot2) so that case 4 can rebuild the order label, enabled, colors,
     * modifier, leadingIcon, onClick.
     */
    public ComposeSlotLambda2(String label, boolean enabled, ContextMenuColors contextMenuColors, Modifier modifier, Function3 leadingIcon, Function0 onClick, int intArg1, int intArg2) {
        this.kind = (byte) 4;
        this.slot4 = label;
        this.enabled = enabled;
        this.slot1 = contextMenuColors;
        this.slot3 = modifier;
        this.slot5 = leadingIcon;
        this.slot2 = onClick;
        this.intArg1 = intArg1;
        this.intArg2 = intArg2;
    }

    /**
     * Generic form with enabled first, matching cases 0 and 2 and the default branch; in the
     * default branch slot3 carries a Function0 rather than a Modifier, so it is typed Object here.
     */
    public ComposeSlotLambda2(boolean enabled, Object slot3, Object slot1, Object slot2, Object slot4, Function content, int intArg1, int intArg2, byte kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.slot3 = slot3;
        this.slot1 = slot1;
        this.slot2 = slot2;
        this.slot4 = slot4;
        this.slot5 = content;
        this.intArg1 = intArg1;
        this.intArg2 = intArg2;
    }

    // Re-invokes the composable selected by kind with the captured arguments
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Object result;
        // composerArg must be a Composer and changedArg an Integer, or the casts below throw; each
        // branch returns the result of callLibraryLambda cast to Unit.
        switch (this.kind) {
            case 0:
                result = (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedVisibilityKt", "AnimatedVisibility$lambda$1", this.enabled, (Modifier) this.slot3, (EnterTransition) this.slot1, (ExitTransition) this.slot2, (String) this.slot4, (Function3) this.slot5, this.intArg1, this.intArg2, (Composer) composerArg, ((Integer) changedArg).intValue());
                return result;
            case 1:
                result = (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarDslKt", "AppBarOverflowIndicator$lambda$2", (AppBarMenuState) this.slot1, (Modifier) this.slot3, this.enabled, (Shape) this.slot2, (IconButtonColors) this.slot4, (MutableInteractionSource) this.slot5, this.intArg1, this.intArg2, (Composer) composerArg, ((Integer) changedArg).intValue());
                return result;
            case 2:
                // Same slot layout as case 0, except that slot5 holds a two-argument content
                // function.
                result = (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.CapturedAnimatedVisibilityKt", "CapturedAnimatedVisibility$lambda$2", this.enabled, (Modifier) this.slot3, (EnterTransition) this.slot1, (ExitTransition) this.slot2, (String) this.slot4, (Function2) this.slot5, this.intArg1, this.intArg2, (Composer) composerArg, ((Integer) changedArg).intValue());
                return result;
            case 3:
                result = (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.CheckboxKt", "TriStateCheckbox$lambda$0", (ToggleableState) this.slot1, (Function0) this.slot2, (Modifier) this.slot3, this.enabled, (CheckboxColors) this.slot4, (MutableInteractionSource) this.slot5, this.intArg1, this.intArg2, (Composer) composerArg, ((Integer) changedArg).intValue());
                return result;
            case 4:
                result = (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.contextmenu.ContextMenuUiKt", "ContextMenuItem$lambda$2", (String) this.slot4, this.enabled, (ContextMenuColors) this.slot1, (Modifier) this.slot3, (Function3) this.slot5, (Function0) this.slot2, this.intArg1, this.intArg2, (Composer) composerArg, ((Integer) changedArg).intValue());
                return result;
            case 5:
                result = (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconButtonKt", "IconButton$lambda$0", (Function0) this.slot1, (Modifier) this.slot3, this.enabled, (IconButtonColors) this.slot2, (MutableInteractionSource) this.slot4, (Function2) this.slot5, this.intArg1, this.intArg2, (Composer) composerArg, ((Integer) changedArg).intValue());
                return result;
            case 6:
                result = (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "DropdownMenuPopup$lambda$2", this.enabled, (Function0) this.slot1, (Modifier) this.slot3, (DropdownMenuPopupPositionProvider) this.slot2, (PopupProperties) this.slot4, (Function3) this.slot5, this.intArg1, this.intArg2, (Composer) composerArg, ((Integer) changedArg).intValue());
                return result;
            default:
                // Reached for kind 7 and any other value outside 0 to 6; here slot3 is cast to
                // Function0, not Modifier.
                result = (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "ToggleItem$lambda$3", this.enabled, (Function0) this.slot3, (TimeInputColors) this.slot1, (Shape) this.slot2, (TimePickerShapes) this.slot4, (Function3) this.slot5, this.intArg1, this.intArg2, (Composer) composerArg, ((Integer) changedArg).intValue());
                return result;
        }
    }
}
