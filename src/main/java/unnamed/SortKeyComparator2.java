/*
 * Orders AIIFMultipleBackgroundBean items by getBeginFromDialogIndex. compareValues puts a null
 * index before any non-null one.
 */
package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SortKeyComparator2 implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      return ComparisonsKt.compareValues(((AIIFMultipleBackgroundBean) a).getBeginFromDialogIndex(), ((AIIFMultipleBackgroundBean) b).getBeginFromDialogIndex());
   }
}
