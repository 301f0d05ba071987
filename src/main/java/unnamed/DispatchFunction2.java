/*
 * Packs the arguments of one of several Compose calls into a two-argument Kotlin function that
 * takes a Composer and an Integer change mask. Each constructor fixes the mode and spreads its
 * arguments over the shared slots first to fifth, plus modifier, visible, flagsA and flagsB.
 * invoke casts each slot back to the type its mode stored there and forwards the values, with a
 * class and member name, to LibraryLambdasKt.callLibraryLambda. Which slot a value lands in
 * depends on the constructor, so a constructor and its invoke branch must be changed together.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.ButtonGroupDefaults;
import androidx.compose.material3.ButtonGroupMenuState;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DispatchFunction2 implements Function2 {
    /**
     * Selects the invoke branch. The caller chooses 0 or 1 through the first constructor, and the
     * other constructors fix 2, 3 and 4. Any value outside 0 to 3 runs the default branch.
     */
    public final byte mode;
    /**
     * Generic slots. The type each one holds is set per mode by the constructor, and the casts in
     * invoke depend on it.
     */
    public final Object first;
    public final Modifier modifier;
    public final Object second;
    public final Object third;
    public final boolean visible;
    public final Object fourth;
    public final Object fifth;
    /**
     * flagsA and flagsB are passed through unchanged in every branch, as the last two arguments
     * before the Composer and the mask.
     */
    public final int flagsA;
    public final int flagsB;

    // mode 0 takes a RowScope, mode 1 a ColumnScope
    public DispatchFunction2(Object scope, boolean visible, Modifier modifier, EnterTransition enterTransition, ExitTransition exitTransition, String label, Function3 content, int flagsA, int flagsB, byte mode) {
        // Only this constructor takes its mode from the caller. The label goes in fourth and the
        // content in fifth.
        this.mode = mode;
        this.first = scope;
        this.visible = visible;
        this.modifier = modifier;
        this.second = enterTransition;
        this.third = exitTransition;
        this.fourth = label;
        this.fifth = content;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    public DispatchFunction2(boolean visible, Function0 onRefresh, Modifier modifier, PullToRefreshState pullToRefreshState, Alignment alignment, Function3 indicator, Function3 content, int flagsA, int flagsB) {
        this.mode = (byte) 4;
        this.visible = visible;
        this.first = onRefresh;
        this.modifier = modifier;
        this.second = pullToRefreshState;
        this.third = alignment;
        // The indicator is stored in fifth and the content in fourth, the reverse of the parameter
        // order. The default branch reads them back crossed in the same way, so the call still
        // receives the indicator before the content.
        this.fifth = indicator;
        this.fourth = content;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    public DispatchFunction2(ContextMenuState contextMenuState, Function0 onDismiss, Function1 contextMenuBuilder, Modifier modifier, boolean visible, Function0 onOpenMenu, Function2 content, int flagsA, int flagsB) {
        this.mode = (byte) 3;
        this.first = contextMenuState;
        this.second = onDismiss;
        this.third = contextMenuBuilder;
        this.modifier = modifier;
        this.visible = visible;
        this.fourth = onOpenMenu;
        this.fifth = content;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    public DispatchFunction2(ButtonGroupDefaults buttonGroupDefaults, ButtonGroupMenuState buttonGroupMenuState, Modifier modifier, boolean visible, Shape shape, IconButtonColors iconButtonColors, MutableInteractionSource mutableInteractionSource, int flagsA, int flagsB) {
        this.mode = (byte) 2;
        this.first = buttonGroupDefaults;
        this.second = buttonGroupMenuState;
        this.modifier = modifier;
        this.visible = visible;
        this.third = shape;
        this.fourth = iconButtonColors;
        this.fifth = mutableInteractionSource;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        byte mode = this.mode;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Modifier modifier = this.modifier;
        int flagsA = this.flagsA;
        int flagsB = this.flagsB;
        Object second = this.second;
        boolean visible = this.visible;
        Object first = this.first;
        switch (mode) {
            case 0:
                // Branches 0 and 1 differ only in the scope type that first is cast to and in the
                // member name.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedVisibilityKt", "AnimatedVisibility$lambda$3", (RowScope) first, visible, modifier, (EnterTransition) second, (ExitTransition) third, (String) fourth, (Function3) fifth, flagsA, flagsB, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedVisibilityKt", "AnimatedVisibility$lambda$5", (ColumnScope) first, visible, modifier, (EnterTransition) second, (ExitTransition) third, (String) fourth, (Function3) fifth, flagsA, flagsB, (Composer) composer, ((Integer) changed).intValue());
            case 2:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ButtonGroupDefaults", "OverflowIndicator$lambda$2", (ButtonGroupDefaults) first, (ButtonGroupMenuState) second, modifier, visible, (Shape) third, (IconButtonColors) fourth, (MutableInteractionSource) fifth, flagsA, flagsB, (Composer) composer, ((Integer) changed).intValue());
            case 3:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.contextmenu.ContextMenuAreaKt", "ContextMenuArea$lambda$3", (ContextMenuState) first, (Function0) second, (Function1) third, modifier, visible, (Function0) fourth, (Function2) fifth, flagsA, flagsB, (Composer) composer, ((Integer) changed).intValue());
            default:
                // Only this branch passes visible as the first argument and the refresh callback
                // in first as the second.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.pulltorefresh.PullToRefreshKt", "PullToRefreshBox$lambda$1", visible, (Function0) first, modifier, (PullToRefreshState) second, (Alignment) third, (Function3) fifth, (Function3) fourth, flagsA, flagsB, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
