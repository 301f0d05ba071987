package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders beans by their begin-from-dialog index; compareValues puts null values first.
 */
public final class ValueFieldComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((AiifMultipleBgmBean) obj).getBeginFromDialogIndex(), ((AiifMultipleBgmBean) obj2).getBeginFromDialogIndex());
    }
}
