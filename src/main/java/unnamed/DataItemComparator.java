/*
 * Orders AiChatContextLevelBean items by ascending getLimit() using Kotlin compareValues, which
 * sorts null limits first.
 */
package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class DataItemComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o2) {
        return ComparisonsKt.compareValues(((AiChatContextLevelBean) o).getLimit(), ((AiChatContextLevelBean) o2).getLimit());
    }
}
