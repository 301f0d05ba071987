/*
 * Acts as the accumulator step of a stream collector: each call gets a builder or multimap as the
 * first argument and a stream element as the second. The opcode, fixed at construction, decides
 * which container type the first argument is cast to. Every branch derives the key and the value
 * from the element through keyMapper and valueMapper, so one class serves seven container kinds.
 */
package unnamed;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.Range;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Collector;
import java.util.stream.Stream;

public final class CollectorAccumulator implements BiConsumer {

    /**
     * Selects the branch in accept: 0 to 5 have their own cases, and every other value, 6
     * included, takes the bimap branch.
     */
    public final byte opcode;
    public final Function keyMapper;
    public final Function valueMapper;

    public CollectorAccumulator(Function keyMapper, Function valueMapper, byte opcode) {
        this.opcode = opcode;
        this.keyMapper = keyMapper;
        this.valueMapper = valueMapper;
    }

    @Override
    public final void accept(Object o, Object o1) {
        byte opcode = this.opcode;
        Function valueMapper = this.valueMapper;
        Function keyMapper = this.keyMapper;
        switch (opcode) {
            case 0 -> {
                ImmutableRangeMap.a_2 builder = (ImmutableRangeMap.a_2) o;
                Collector collector = com.google.common.collect.k.a;
                // For range maps the key mapper must return a Range, or the cast throws
                // ClassCastException.
                builder.b((Range) keyMapper.apply(o1), valueMapper.apply(o1));
                return;
            }
            case 1 -> {
                ImmutableMap.b builder = (ImmutableMap.b) o;
                Collector collector = com.google.common.collect.k.a;
                builder.f(keyMapper.apply(o1), valueMapper.apply(o1));
                return;
            }
            case 2 -> {
                ImmutableListMultimap.a_2 builder = (ImmutableListMultimap.a_2) o;
                Collector collector = com.google.common.collect.k.a;
                builder.g(keyMapper.apply(o1), valueMapper.apply(o1));
                return;
            }
            case 3 -> {
                ImmutableSetMultimap.a_2 builder = (ImmutableSetMultimap.a_2) o;
                Collector collector = com.google.common.collect.k.a;
                builder.g(keyMapper.apply(o1), valueMapper.apply(o1));
                return;
            }
            case 4 -> {
                MutableMultimap multimap = (MutableMultimap) o;
                Collector collector = com.google.common.collect.k.a;
                // In this branch valueMapper must return a Stream, and each element it yields
                // goes, in encounter order, to a ForwardingConsumer built on the collection the
                // multimap returns for the mapped key.
                Collection collection = multimap.get(keyMapper.apply(o1));
                Stream stream = (Stream) valueMapper.apply(o1);
                // The collection for that key is checked for null before any element is forwarded.
                Objects.requireNonNull(collection);
                stream.forEachOrdered(new ForwardingConsumer(collection, (byte) 0));
                return;
            }
            case 5 -> {
                ImmutableSortedMap.a_2 builder = (ImmutableSortedMap.a_2) o;
                Collector collector = com.google.common.collect.k.a;
                Object key = keyMapper.apply(o1);
                Object value = valueMapper.apply(o1);
                // Case 5 appends straight into the builder's parallel arrays d and e, with b_4 as
                // the count of filled slots. Example: b_4 = 4 and d.length = 4 give size 5, which
                // exceeds 4, so both arrays are copied to the capacity from c.
                int size = builder.b_4 + 1;
                Object[] keys = builder.d;
                if (size > keys.length) {
                    int newCapacity = ImmutableCollection.b.c(keys.length, size);
                    // Both arrays get the same new length, so a key and its value keep one shared
                    // index.
                    builder.d = Arrays.copyOf(builder.d, newCapacity);
                    builder.e = Arrays.copyOf(builder.e, newCapacity);
                }
                // The entry check runs before either array is written or b_4 advanced.
                EntryPreconditions.checkEntryNotNull(key, value);
                Object[] currentKeys = builder.d;
                int index = builder.b_4;
                currentKeys[index] = key;
                builder.e[index] = value;
                builder.b_4 = index + 1;
                return;
            }
            default -> {
                ImmutableBiMap.a_2 builder = (ImmutableBiMap.a_2) o;
                Collector collector = com.google.common.collect.k.a;
                builder.l(keyMapper.apply(o1), valueMapper.apply(o1));
            }
        }
    }
}
