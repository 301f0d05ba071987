/*
 * Holds a singleton instance and a fixed list of two hexadecimal key strings. The nested Holder is
 * a second singleton with a private constructor and no state.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ConfigHolder2 {
    public static final ConfigHolder2 instance = new ConfigHolder2();
    public static final List hexKeys = CollectionsKt.listOf("9774d56d682e549c", "0123456789abcdef");

    private ConfigHolder2() {
    }

    public static final class Holder {
        public static final Holder instance = new Holder();

        private Holder() {
        }
    }
}
