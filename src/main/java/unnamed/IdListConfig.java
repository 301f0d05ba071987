/*
 * Singleton holding two fixed three-element lists of ID strings and a value built lazily by
 * LazyProvider mode 11, all as static fields.
 */
package unnamed;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public final class IdListConfig {
    public static final IdListConfig INSTANCE = new IdListConfig();

    public static final List idGroupA = CollectionsKt.listOf("udVZkyCVvLXs3vww5T0zkg", "ABvdrnYUigp0UPZV498VrQ", "n5jdIL39Enw33Tol5zD_0A");
    public static final List idGroupB = CollectionsKt.listOf("xJIxpQM6RCoMvocGYIuEdA", "5hpDxyWcqcOeKtquURDk_A", "GMslwL3ZmLfkPEb7oiHPNw");
    public static final Lazy lazyConfig = LazyKt.lazy(new LazyProvider((byte) 11));

    private IdListConfig() {
    }
}
