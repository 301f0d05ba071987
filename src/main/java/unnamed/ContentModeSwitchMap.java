/*
 * Any ContentMode other than FIT and FILL keeps the array default of 0, so a switch over this
 * table sends it to its default branch.
 */
package unnamed;

import com.esotericsoftware.spine.android.bounds.ContentMode;

public abstract class ContentModeSwitchMap {

    // Maps ContentMode ordinals to switch case labels.
    public static final int[] $SwitchMap$com$esotericsoftware$spine$android$bounds$ContentMode = new int[ContentMode.values().length];

    static {
        // Each entry is guarded by NoSuchFieldError, so if that constant is absent from
        // ContentMode its slot stays 0 and class initialization does not fail.
        try {
            $SwitchMap$com$esotericsoftware$spine$android$bounds$ContentMode[ContentMode.FIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$esotericsoftware$spine$android$bounds$ContentMode[ContentMode.FILL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
