/*
 * A Function whose operation is fixed by the id given at construction. Case 0 counts the set bits
 * of an Integer. Cases 5 to 8 and case 14 copy a mutable Guava or java.util collection into an
 * immutable Guava one. The remaining cases call methods on nested types of Guava's immutable
 * collection classes, or MaterialDynamicColors methods on a DynamicScheme. Every case casts its
 * input, so an argument of the wrong type throws ClassCastException.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.ImmutableSortedSet;

import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collector;

public final class MultiOperationFunction implements Function {
    public final byte id;

    public MultiOperationFunction(byte id) {
        this.id = id;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.id) {
            case 0:
                // Counts one bits in two's complement: 13 (binary 1101) gives 3, and -1 gives 32.
                return Integer.valueOf(Integer.bitCount(((Integer) obj).intValue()));
            case 1:
                return ((ImmutableBiMap.a_2) obj).c();
            case 2:
                return ((ImmutableRangeSet.a_2) obj).a();
            case 3:
                return ((ImmutableList.a_2) obj).b();
            case 4:
                return ((ImmutableSet.a_2) obj).b();
            case 5:
                // Keeps every key-value pair, duplicates included, in the source's order.
                return ImmutableListMultimap.copyOf((ListMultimap) obj);
            case 6:
                Multiset multiset = (Multiset) obj;
                Collector collector = com.google.common.collect.k.a;
                // Builds the result from the entry set, so each element keeps its count; for
                // example, a twice and b once stay a×2 and b×1.
                return ImmutableMultiset.copyFromEntries(multiset.entrySet());
            case 7:
                // Duplicate key-value pairs collapse into one, because each key maps to a set.
                return ImmutableSetMultimap.copyOf((Multimap) obj);
            case 8:
                // The copy keeps the TreeMap's comparator and its key order.
                return ImmutableSortedMap.copyOfSorted((TreeMap) obj);
            case 9:
                return ((ImmutableRangeMap.a_2) obj).a();
            case 10:
                return ((ImmutableMap.b) obj).c();
            case 11:
                return ((ImmutableSortedSet.a_2) obj).b();
            case 12:
                return ((ImmutableListMultimap.a_2) obj).f();
            case 13:
                return ((ImmutableSetMultimap.a_2) obj).f();
            case 14:
                // The copy keeps the LinkedHashMap's insertion order.
                return ImmutableMap.copyOf((LinkedHashMap) obj);
            case 15:
                return ((ImmutableSortedMap.a_2) obj).c();
            case 16:
                return MaterialDynamicColors.m1((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.b2((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.M((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.k((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.m((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.o0((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.r((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.e((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.F((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.c0((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.f0((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.G0((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.i((DynamicScheme) obj);
            // Every id above 28, and every negative byte value, reaches this branch.
            default:
                return MaterialDynamicColors.F0((DynamicScheme) obj);
        }
    }
}
