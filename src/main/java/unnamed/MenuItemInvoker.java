/*
 * Bundles the seventeen values of a selectable menu item and replays them into MenuKt.w or
 * MenuKt.s when invoked as a two-argument composable function. The identifier byte, passed last to
 * the constructor, picks the target: 0 selects MenuKt.w and any other value selects MenuKt.s. Both
 * targets receive the values in the same order, followed by the Composer and the change flags. The
 * constructor parameters and both invoke calls therefore share one argument order, and a change to
 * one must be mirrored in the others.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.MenuItemShapes;
import androidx.compose.material3.MenuKt;
import androidx.compose.material3.SelectableMenuItemColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MenuItemInvoker implements Function2 {
    /**
     * Read only by invoke's switch. Because the field is final, an instance keeps the same target
     * for its whole life.
     */
    public final byte identifier;
    public final boolean expanded;
    public final Function0 onDismiss;
    public final Function2 content;
    public final MenuItemShapes shapes;
    public final Modifier modifier;
    public final Function2 leadingContent;
    public final Function2 childContent;
    public final Function2 textContent;
    public final Function2 trailingContent;
    public final boolean selected;
    public final SelectableMenuItemColors colors;
    public final Arrangement.Horizontal horizontalArrangement;
    public final PaddingValues contentPadding;
    public final MutableInteractionSource interactionSource;
    /**
     * These three ints are passed through to the target as they are, with no conversion or range
     * check here.
     */
    public final int tonalElevation;
    public final int shadowElevation;
    public final int zIndex;

    /**
     * Takes trailingContent before textContent and childContent, which differs from the field
     * declaration order. Both invoke calls pass the lambdas in this parameter order, so reordering
     * the parameters without changing both calls would shift the content lambdas into the wrong
     * positions.
     */
    public MenuItemInvoker(boolean expanded, Function0 onDismiss, Function2 content, MenuItemShapes shapes, Modifier modifier,
                                          Function2 leadingContent, Function2 trailingContent, Function2 textContent, Function2 childContent,
                                          boolean selected, SelectableMenuItemColors colors, Arrangement.Horizontal horizontalArrangement,
                                          PaddingValues contentPadding, MutableInteractionSource interactionSource,
                                          int tonalElevation, int shadowElevation, int zIndex, byte identifier) {
        this.identifier = identifier;
        this.expanded = expanded;
        this.onDismiss = onDismiss;
        this.content = content;
        this.shapes = shapes;
        this.modifier = modifier;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.textContent = textContent;
        this.childContent = childContent;
        this.selected = selected;
        this.colors = colors;
        this.horizontalArrangement = horizontalArrangement;
        this.contentPadding = contentPadding;
        this.interactionSource = interactionSource;
        this.tonalElevation = tonalElevation;
        this.shadowElevation = shadowElevation;
        this.zIndex = zIndex;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.identifier) {
            case 0:
                // Identifier 0 only: passes every stored value unchanged, then the Composer and
                // the unboxed change flags.
                return MenuKt.w(this.expanded,
                        this.onDismiss,
                        this.content,
                        this.shapes,
                        this.modifier,
                        this.leadingContent,
                        this.trailingContent,
                        this.textContent,
                        this.childContent,
                        this.selected,
                        this.colors,
                        this.horizontalArrangement,
                        this.contentPadding,
                        this.interactionSource,
                        this.tonalElevation,
                        this.shadowElevation,
                        this.zIndex,
                        (Composer) composer,
                        ((Integer) changed).intValue());
            default:
                // Every identifier other than 0 lands here, because no range check is made. The
                // arguments match the MenuKt.w call exactly.
                return MenuKt.s(this.expanded,
                        this.onDismiss,
                        this.content,
                        this.shapes,
                        this.modifier,
                        this.leadingContent,
                        this.trailingContent,
                        this.textContent,
                        this.childContent,
                        this.selected,
                        this.colors,
                        this.horizontalArrangement,
                        this.contentPadding,
                        this.interactionSource,
                        this.tonalElevation,
                        this.shadowElevation,
                        this.zIndex,
                        (Composer) composer,
                        ((Integer) changed).intValue());
        }
    }
}
