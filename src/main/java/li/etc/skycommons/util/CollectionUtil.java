package li.etc.skycommons.util;

import java.util.Collection;

public final class CollectionUtil {

    private CollectionUtil() {
    }

    /**
     * A null collection counts as empty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
