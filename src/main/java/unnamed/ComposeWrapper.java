/*
 * Stores the captured values of four Material 3 composable lambdas and replays one of them through
 * LibraryLambdasKt.callLibraryLambda, as a function of a Composer and a boxed int. Three untyped
 * slots, leading, middle and trailing, hold values whose types depend on the variant. invoke casts
 * them back to the types the chosen call expects, so each constructor must be paired with its
 * matching branch.
 */
package unnamed;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.NavigationBarItemColors;
import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationRailItemColors;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeWrapper implements Function2 {
    // Selects which composable invoke() calls.
    public final byte variant;

    /**
     * firstFlag and secondFlag are passed to every call, but what they mean depends on the branch.
     */
    public final boolean firstFlag;

    /**
     * Holds a Function0 for variant 0, item colors for variants 1 and 2, and an InteractionSource
     * for variant 3.
     */
    public final Object leading;

    /**
     * Holds a Function0, a FiniteAnimationSpec or TextFieldColors, following the same variant
     * split.
     */
    public final Object middle;

    /**
     * Holds a Modifier, a Function2 or a Shape, following the same variant split.
     */
    public final Object trailing;

    public final boolean secondFlag;

    /**
     * Always builds variant 0, the month navigation call.
     */
    public ComposeWrapper(Function0 leading, boolean firstFlag, Function0 middle, Modifier trailing, boolean secondFlag) {
        this.variant = (byte) 0;
        this.leading = leading;
        this.firstFlag = firstFlag;
        this.middle = middle;
        this.trailing = trailing;
        this.secondFlag = secondFlag;
    }

    /**
     * The variant argument must be 1 or 2, because case 0 and the default branch cast middle and
     * trailing to types this constructor does not store.
     */
    public ComposeWrapper(Object leading, boolean firstFlag, boolean secondFlag, FiniteAnimationSpec middle, Function2 trailing, byte variant) {
        this.variant = variant;
        this.leading = leading;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.middle = middle;
        this.trailing = trailing;
    }

    /**
     * Always builds variant 3, which only the default branch handles.
     */
    public ComposeWrapper(boolean firstFlag, boolean secondFlag, InteractionSource leading, TextFieldColors middle, Shape trailing) {
        this.variant = (byte) 3;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.leading = leading;
        this.middle = middle;
        this.trailing = trailing;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Object trailing = this.trailing;
        Object middle = this.middle;
        Object leading = this.leading;
        switch (this.variant) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerKt", "MonthsNavigation$lambda$0$2", (Function0) leading, this.firstFlag, (Function0) middle, (Modifier) trailing, this.secondFlag, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationBarKt", "NavigationBarItem$lambda$2$0", (NavigationBarItemColors) leading, this.firstFlag, this.secondFlag, (FiniteAnimationSpec) middle, (Function2) trailing, (Composer) composer, ((Integer) changed).intValue());
            case 2:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationRailKt", "NavigationRailItem$lambda$2$0", (NavigationRailItemColors) leading, this.firstFlag, this.secondFlag, (FiniteAnimationSpec) middle, (Function2) trailing, (Composer) composer, ((Integer) changed).intValue());
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextFieldDefaults", "DecorationBox$lambda$0", this.firstFlag, this.secondFlag, (InteractionSource) leading, (TextFieldColors) middle, (Shape) trailing, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
