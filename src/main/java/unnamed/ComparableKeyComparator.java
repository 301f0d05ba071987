/*
 * Orders AIIFMultipleBackgroundBean items by getBeginFromDialogIndex using Kotlin's compareValues,
 * which places null keys before non-null ones.
 */
package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ComparableKeyComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((AIIFMultipleBackgroundBean) obj).getBeginFromDialogIndex(), ((AIIFMultipleBackgroundBean) obj2).getBeginFromDialogIndex());
    }
}
