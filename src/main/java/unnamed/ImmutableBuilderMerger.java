/*
 * Combines two partial results of a stream collection, the combiner step of a Collector. kind says
 * which Guava immutable-collection builder, or which mutable multiset or multimap, both arguments
 * are. Most cases append the second argument's contents to the first and return the first, so the
 * first is changed and the second is only read. Cases 3, 6 and 12 return whatever their merge call
 * returns. Arguments that don't match the kind make the casts throw ClassCastException.
 */
package unnamed;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Range;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BinaryOperator;
import java.util.stream.Collector;

public final class ImmutableBuilderMerger implements BinaryOperator {
    // Selects which kind of collection builder is combined
    public final byte kind;

    public ImmutableBuilderMerger(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object first, Object second) {
        switch (this.kind) {
            case 0:
                ImmutableBiMap.a_2 biMapBuilder = (ImmutableBiMap.a_2) first;
                biMapBuilder.k((ImmutableBiMap.a_2) second);
                return biMapBuilder;
            case 1:
                ImmutableRangeSet.a_2 rangeSetBuilder = (ImmutableRangeSet.a_2) first;
                ImmutableRangeSet.a_2 otherRangeSetBuilder = (ImmutableRangeSet.a_2) second;
                // Ranges are appended one at a time, and before each append the range goes to
                // ArgChecks.checkArgument with its non-empty test, so an empty range is rejected
                // here.
                ArrayList ranges = otherRangeSetBuilder.a;
                int rangeCount = ranges.size();
                for (int index = 0; index < rangeCount; index++) {
                    Range range = (Range) ranges.get(index);
                    ArgChecks.checkArgument(range, "range must not be empty, but was %s", !range.isEmpty());
                    rangeSetBuilder.a.add(range);
                }
                return rangeSetBuilder;
            case 2:
                ImmutableList.a_2 listBuilder = (ImmutableList.a_2) first;
                ImmutableList.a_2 otherListBuilder = (ImmutableList.a_2) second;
                // getClass() is called only for its effect: a null first argument throws
                // NullPointerException before any merge.
                listBuilder.getClass();
                listBuilder.f(otherListBuilder.a, otherListBuilder.b_4);
                return listBuilder;
            case 3:
                return ((ImmutableSet.a_2) first).k((ImmutableSet.a_2) second);
            case 4:
                ImmutableRangeMap.a_2 rangeMapBuilder = (ImmutableRangeMap.a_2) first;
                ImmutableRangeMap.a_2 otherRangeMapBuilder = (ImmutableRangeMap.a_2) second;
                // The range-map builder's entries are appended wholesale, in the second builder's
                // order.
                rangeMapBuilder.a.addAll(otherRangeMapBuilder.a);
                return rangeMapBuilder;
            case 5:
                Multiset multiset = (Multiset) first;
                Multiset multiset2 = (Multiset) second;
                Collector collector = com.google.common.collect.k.a;
                multiset.addAll(multiset2);
                return multiset;
            case 6:
                return ((ImmutableMap.b) first).d((ImmutableMap.b) second);
            case 7:
                ImmutableSortedSet.a_2 sortedSetBuilder = (ImmutableSortedSet.a_2) first;
                sortedSetBuilder.n((ImmutableSortedSet.a_2) second);
                return sortedSetBuilder;
            case 8:
                ImmutableListMultimap.a_2 listMultimapBuilder = (ImmutableListMultimap.a_2) first;
                listMultimapBuilder.a((ImmutableListMultimap.a_2) second);
                return listMultimapBuilder;
            case 9:
                ImmutableSetMultimap.a_2 setMultimapBuilder = (ImmutableSetMultimap.a_2) first;
                setMultimapBuilder.a((ImmutableSetMultimap.a_2) second);
                return setMultimapBuilder;
            case 10:
                MutableMultimap mutableMultimap = (MutableMultimap) first;
                MutableMultimap mutableMultimap2 = (MutableMultimap) second;
                Collector collector2 = com.google.common.collect.k.a;
                mutableMultimap.putAll(mutableMultimap2);
                return mutableMultimap;
            case 11:
                ImmutableSortedMap.a_2 sortedMapBuilder = (ImmutableSortedMap.a_2) first;
                ImmutableSortedMap.a_2 otherSortedMapBuilder = (ImmutableSortedMap.a_2) second;
                // i is the combined b_4 of both builders, which serves as the number of filled
                // slots in the arrays d and e. If it exceeds the capacity of d, both arrays are
                // regrown to the size ImmutableCollection.b.c returns, so the two stay the same
                // length.
                int i = sortedMapBuilder.b_4 + otherSortedMapBuilder.b_4;
                Object[] objArr = sortedMapBuilder.d;
                if (i > objArr.length) {
                    int length = objArr.length;
                    int c = ImmutableCollection.b.c(length, i);
                    sortedMapBuilder.d = Arrays.copyOf(sortedMapBuilder.d, c);
                    sortedMapBuilder.e = Arrays.copyOf(sortedMapBuilder.e, c);
                }
                // The second builder's filled slots are copied in after the first's, at the same
                // offset in both arrays. For example, with counts 3 and 4, four entries go into
                // indexes 3 to 6, and the count becomes 7.
                System.arraycopy(otherSortedMapBuilder.d, 0, sortedMapBuilder.d, sortedMapBuilder.b_4, otherSortedMapBuilder.b_4);
                System.arraycopy(otherSortedMapBuilder.e, 0, sortedMapBuilder.e, sortedMapBuilder.b_4, otherSortedMapBuilder.b_4);
                sortedMapBuilder.b_4 += otherSortedMapBuilder.b_4;
                return sortedMapBuilder;
            case 12:
                // Delegates by name to the sorted-multiset lambda through callLibraryLambda and
                // returns its result instead of first.
                return (com.google.common.collect.Multiset) LibraryLambdasKt.callLibraryLambda("com.google.common.collect.ImmutableSortedMultiset", "lambda$toImmutableSortedMultiset$3", (Multiset) first, (Multiset) second);
            // Reached for kind 13 and above and for any negative byte, which all merge table
            // builders.
            default:
                ImmutableTable.a_2 tableBuilder = (ImmutableTable.a_2) first;
                ImmutableTable.a_2 otherTableBuilder = (ImmutableTable.a_2) second;
                // The second table builder's cells are appended to the first's list, duplicates
                // included.
                tableBuilder.a.addAll(otherTableBuilder.a);
                return tableBuilder;
        }
    }
}
