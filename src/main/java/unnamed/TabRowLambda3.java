/*
 * Captures the arguments of a TabRowDefaults call so Compose can invoke it later with only a
 * Composer and change flags. Type 0 forwards to TabRowDefaults.d and any other type to
 * TabRowDefaults.b, and every captured value is passed through.
 */
package unnamed;

import androidx.compose.material3.TabRowDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class TabRowLambda3 implements Function2 {
    public final byte type;
    public final TabRowDefaults defaults;
    public final Modifier modifier;
    public final float thickness;
    /**
     * A Compose color packed into a long; it is passed through here without being read.
     */
    public final long color;
    public final int index;
    public final int count;

    public TabRowLambda3(TabRowDefaults defaults, Modifier modifier, float thickness, long color, int index, int count, byte type) {
        this.type = type;
        this.defaults = defaults;
        this.modifier = modifier;
        this.thickness = thickness;
        this.color = color;
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (type) {
            case 0:
                {
                    Composer composer = (Composer) first;
                    // Boxed change flags from Compose; unboxing a null throws
                    // NullPointerException.
                    int changed = (Integer) second;
                    return TabRowDefaults.d(defaults, modifier, thickness, color, index, count, composer, changed);
                }
            default:
                {
                    Composer composer = (Composer) first;
                    int changed = (Integer) second;
                    return TabRowDefaults.b(defaults, modifier, thickness, color, index, count, composer, changed);
                }
        }
    }
}
