/*
 * Adds one element to a Guava immutable builder whose type is fixed by kind: 0 an
 * ImmutableList.Builder, 1 an ImmutableSet.Builder, 2 an ImmutableRangeSet.Builder and any other
 * value an ImmutableSortedSet.Builder. The first argument is the builder and the second the
 * element; a builder of the wrong type for kind throws ClassCastException.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Range;

import java.util.function.BiConsumer;

public final class ImmutableBuilderAccumulator implements BiConsumer {
    public final byte kind;

    public ImmutableBuilderAccumulator(byte kind) {
        this.kind = kind;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        byte kind = this.kind;
        switch (kind) {
            case 0:
                ((ImmutableList.Builder) obj).add(obj2);
                return;
            case 1:
                ((ImmutableSet.Builder) obj).add(obj2);
                return;
            case 2:
                ImmutableRangeSet.Builder builder = (ImmutableRangeSet.Builder) obj;
                Range range = (Range) obj2;
                builder.getClass();
                // Each range is checked against the condition that it is not empty before it
                // reaches the builder.
                Preconditions2.checkArgument(range, "range must not be empty, but was %s", !range.isEmpty());
                builder.add(range);
                return;
            default:
                ((ImmutableSortedSet.Builder) obj).add(obj2);
                return;
        }
    }
}
