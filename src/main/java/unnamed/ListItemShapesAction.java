/*
 * Exposes a ListItemShapes instance as a no-argument function whose result comes from one of six
 * static ListItemShapes methods chosen by the kind byte. Kinds 0 to 4 each map to their own
 * method, and every other byte, negatives included, goes to the default branch.
 */
package unnamed;

import androidx.compose.material3.ListItemShapes;

import kotlin.jvm.functions.Function0;

public final class ListItemShapesAction implements Function0 {
    public final byte kind;
    public final ListItemShapes shapes;

    public ListItemShapesAction(ListItemShapes listItemShapes, byte b) {
        this.kind = b;
        this.shapes = listItemShapes;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ListItemShapes.e(this.shapes);
            case 1:
                return ListItemShapes.b(this.shapes);
            case 2:
                return ListItemShapes.f(this.shapes);
            case 3:
                return ListItemShapes.d(this.shapes);
            case 4:
                return ListItemShapes.c(this.shapes);
            default:
                return ListItemShapes.a(this.shapes);
        }
    }
}
