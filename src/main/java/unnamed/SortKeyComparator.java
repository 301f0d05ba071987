/*
 * Orders background music beans by the dialog index they begin from, smallest first; Kotlin's
 * compareValues places a null index before any number.
 */
package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SortKeyComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        AiifMultipleBgmBean aiifMultipleBgmBean = (AiifMultipleBgmBean) obj;
        AiifMultipleBgmBean aiifMultipleBgmBean2 = (AiifMultipleBgmBean) obj2;
        return ComparisonsKt.compareValues(aiifMultipleBgmBean.getBeginFromDialogIndex(), aiifMultipleBgmBean2.getBeginFromDialogIndex());
    }
}
