/*
 * Reducer that folds the second TableCellMerger's entries into the first one by one, passing the
 * stored combiner to each merge, and returns the first, now changed in place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.BinaryOperator;

public final class EntryMergeOperator implements BinaryOperator {
    public final BinaryOperator combiner;

    public EntryMergeOperator(BinaryOperator combiner) {
        this.combiner = combiner;
    }

    @Override
    public final Object apply(Object first, Object second) {
        TableCellMerger merged = (TableCellMerger) first;
        TableCellMerger other = (TableCellMerger) second;
        // Fails with a NullPointerException up front when the first argument is null.
        merged.getClass();
        ArrayList entries = other.entries;
        int size = entries.size();
        int index = 0;
        while (index < size) {
            Object element = entries.get(index);
            index++;
            com.google.common.collect.v0 it = (com.google.common.collect.v0) element;
            merged.mergeValue(it.a, it.b, it.c, combiner);
        }
        return merged;
    }
}
