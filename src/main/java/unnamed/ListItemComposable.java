/*
 * Function2 that Compose calls with a Composer and an Integer. It passes both, together with the
 * stored colors and content, to one of five ListItemKt functions, chosen by the kind fixed at
 * construction.
 */
package unnamed;

import androidx.compose.material3.ListItemColors;
import androidx.compose.material3.ListItemKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ListItemComposable implements Function2 {

    public final byte kind;
    public final ListItemColors colors;
    public final Function2 content;

    public ListItemComposable(ListItemColors listItemColors, Function2 function2, byte kind) {
        this.kind = kind;
        this.colors = listItemColors;
        this.content = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0 to 3 each select their own function; any other byte falls to the default branch.
        switch (this.kind) {
            case 0:
                // obj2 must be a non-null Integer; unboxing null throws a NullPointerException.
                return ListItemKt.V(this.colors, this.content, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return ListItemKt.k(this.colors, this.content, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return ListItemKt.h(this.colors, this.content, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return ListItemKt.r(this.colors, this.content, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ListItemKt.M(this.colors, this.content, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
