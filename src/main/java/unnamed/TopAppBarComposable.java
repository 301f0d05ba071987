/*
 * A Function2 that replays a TopAppBar call during recomposition. The constructor captures the
 * content, modifier, navigation icon, actions, height, window insets, colors, scroll behavior and
 * two flag ints. invoke passes all of them, in that same order, followed by the Composer and
 * Integer it receives, to one of two AppBarKt functions. Type 0 picks one function and every other
 * byte picks the other.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// 按 type 转发到 AppBarKt 的两个 TopAppBar 重组函数
public final class TopAppBarComposable implements Function2 {

    public final byte type;
    public final Function2 content;
    public final Modifier modifier;
    public final Function2 navigationIcon;
    public final Function3 actions;
    public final float height;
    public final WindowInsets insets;
    public final TopAppBarColors colors;
    public final TopAppBarScrollBehavior scrollBehavior;
    public final int flags1;
    public final int flags2;

    public TopAppBarComposable(Function2 function2, Modifier modifier, Function2 function22, Function3 function3, float f, WindowInsets windowInsets, TopAppBarColors topAppBarColors, TopAppBarScrollBehavior topAppBarScrollBehavior, int i, int i2, byte b) {
        this.type = b;
        this.content = function2;
        this.modifier = modifier;
        this.navigationIcon = function22;
        this.actions = function3;
        this.height = f;
        this.insets = windowInsets;
        this.colors = topAppBarColors;
        this.scrollBehavior = topAppBarScrollBehavior;
        this.flags1 = i;
        this.flags2 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                Composer composer = (Composer) obj;
                // The Integer is unboxed before the call, so a null second argument fails here
                // with NullPointerException.
                int intValue = ((Integer) obj2).intValue();
                // Both branches pass identical arguments; only the target function differs.
                return AppBarKt.D(this.content, this.modifier, this.navigationIcon, this.actions, this.height, this.insets, this.colors, this.scrollBehavior, this.flags1, this.flags2, composer, intValue);

            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return AppBarKt.H(this.content, this.modifier, this.navigationIcon, this.actions, this.height, this.insets, this.colors, this.scrollBehavior, this.flags1, this.flags2, composer2, intValue2);
        }
    }
}
