/*
 * Wraps a MenuItemShapes and a kind byte as a no-argument function whose invoke picks, by that
 * kind, which static call to make on the shapes.
 */
package unnamed;

import androidx.compose.material3.MenuItemShapes;

import kotlin.jvm.functions.Function0;

/**
 * Reads one of two values from a {@link MenuItemShapes}, selected by kind.
 */
public final class MenuItemShapesAction implements Function0 {
    public final byte kind;
    public final MenuItemShapes shapes;

    public MenuItemShapesAction(MenuItemShapes menuitemshapes, byte kind) {
        this.kind = kind;
        this.shapes = menuitemshapes;
    }

    @Override
    public final Object invoke() {
        byte prevKind = this.kind;
        MenuItemShapes shape = this.shapes;
        // Only kind 0 selects a; every other value, including negatives, falls through to b.
        switch (prevKind) {
        case 0:
            return MenuItemShapes.a(shape);
        default:
            return MenuItemShapes.b(shape);
        }
    }
}
