/*
 * Accumulator for multiset-building collectors, with the branch picked by a mode byte. Mode 0 maps
 * each element to a key and adds it with the count from the weigher. Other modes delegate to
 * ImmutableSortedMultiset's own accumulator lambda with the same function, weigher, multiset and
 * element.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.Multiset;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.stream.Collector;

public final class MultisetAccumulator implements BiConsumer {
    public final byte mode;
    public final Function transform;
    public final ToIntFunction weigher;

    public MultisetAccumulator(Function transform, ToIntFunction weigher, byte mode) {
        this.mode = mode;
        this.transform = transform;
        this.weigher = weigher;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object multisetArg, Object element) {
        byte mode = this.mode;
        ToIntFunction toIntFunction = this.weigher;
        Function function = this.transform;
        Multiset multiset = (Multiset) multisetArg;
        switch (mode) {
            case 0:
                // reading the field makes sure the collectors class is initialized
                Collector collector = ImmutableList.toImmutableList();
                Object key = function.apply(element);
                // getClass throws if the transform returned null, so null keys never reach the
                // multiset.
                key.getClass();
                // The weigher sets how many occurrences are added: key "a" with weight 3 raises
                // its count by 3, a weight of 0 leaves it unchanged, and a negative weight makes
                // the multiset throw.
                multiset.add(key, toIntFunction.applyAsInt(element));
                return;
            default:
                LibraryLambdasKt.callLibraryLambda("com.google.common.collect.ImmutableSortedMultiset", "lambda$toImmutableSortedMultiset$2", function, toIntFunction, multiset, element);
                return;
        }
    }
}
