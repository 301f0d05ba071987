/*
 * Packs the arguments of one of three Compose library lambdas into a single two-argument function,
 * with the target chosen by an identifier byte fixed in the constructor. Each constructor stores
 * its arguments in the shared generic slots and sets the identifier. invoke reads the slots back,
 * casts them to the types that target expects, and forwards them with the Composer and change
 * flags through LibraryLambdasKt.callLibraryLambda, which gets the class and member names as
 * strings.
 */
package unnamed;

import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material3.MenuItemColors;
import androidx.compose.material3.MenuKt;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.ToggleButtonColors;
import androidx.compose.material3.ToggleButtonShapes;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

public final class ComposeLambda9 implements Function2 {
    /**
     * Picks the branch in invoke: 0 comes from the tooltip constructor, 1 from the menu-item
     * constructor and 2 from the toggle-button constructor.
     */
    public final byte identifier;
    /**
     * Generic slots whose meaning depends on identifier. Each constructor's assignments must match
     * the casts in the matching invoke branch, or invoke fails with ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;
    public final Object fourth;
    public final Function fifth;

    public ComposeLambda9(BasicTooltipState state, PopupPositionProvider positionProvider, CoroutineScope scope, boolean flag, Function2 function, Function2 content) {
        this.identifier = (byte) 0;
        this.first = state;
        this.second = positionProvider;
        this.third = scope;
        this.flag = flag;
        this.fourth = function;
        this.fifth = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        byte id = this.identifier;
        Function fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (id) {
            case 0:
                // Identifier 0 passes the slots in the tooltip constructor's parameter order:
                // state, position provider, scope, flag, then the two Function2 values.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.BasicTooltipKt", "BasicTooltipBox$lambda$0", (BasicTooltipState) first,
                        (PopupPositionProvider) second,
                        (CoroutineScope) third,
                        this.flag,
                        (Function2) fourth,
                        (Function2) fifth,
                        (Composer) composer,
                        ((Integer) changed).intValue());
            case 1:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "DropdownMenuItemContent$lambda$2$0", (Function2) fourth,
                        (MenuItemColors) first,
                        this.flag,
                        (Function2) fifth,
                        (RowScopeInstance) second,
                        (Function2) third,
                        (Composer) composer,
                        ((Integer) changed).intValue());
            // Only identifier 2 reaches this branch, because the three constructors set only 0, 1
            // or 2.
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "SideControlItem$lambda$0", (Modifier) first, this.flag, (Function0) second, (ToggleButtonShapes) third, (ToggleButtonColors) fourth, (Function3) fifth, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    public ComposeLambda9(Modifier modifier, boolean flag, Function0 action, ToggleButtonShapes shapes, ToggleButtonColors colors, Function3 content) {
        this.identifier = (byte) 2;
        this.first = modifier;
        this.flag = flag;
        this.second = action;
        this.third = shapes;
        this.fourth = colors;
        this.fifth = content;
    }

    /**
     * Fills the slots out of declaration order, with content in fourth and colors in first. Branch
     * 1 then reads fourth, first, flag, fifth, second and third, which hands the values on in this
     * constructor's parameter order.
     */
    public ComposeLambda9(Function2 content, MenuItemColors colors, boolean flag, Function2 leading, RowScopeInstance rowScope, Function2 trailing) {
        this.identifier = (byte) 1;
        this.fourth = content;
        this.first = colors;
        this.flag = flag;
        this.fifth = leading;
        this.second = rowScope;
        this.third = trailing;
    }
}
