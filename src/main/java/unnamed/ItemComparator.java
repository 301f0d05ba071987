/*
 * Sorts AiChatContextLevelBean items by ascending getLimit using compareValues, which places null
 * limits first.
 */
package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ItemComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((AiChatContextLevelBean) first).getLimit(), ((AiChatContextLevelBean) second).getLimit());
    }
}
