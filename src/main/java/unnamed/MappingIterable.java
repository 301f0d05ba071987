/*
 * Iterable whose iterator() wraps a new iterator of source in a MappingIterator, together with
 * mapper.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

public class MappingIterable<T, R> extends IterableBase<R> {
    public final JavaFunction<T, R> mapper;
    public final Iterable<T> source;

    public MappingIterable(Iterable<T> source, JavaFunction<T, R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final Iterator<R> iterator() {
        Iterator<T> iterator = this.source.iterator();
        // A null mapper fails here, when an iterator is requested, after the source iterator has
        // already been created.
        Objects.requireNonNull(this.mapper);
        return new MappingIterator(iterator, this.mapper);
    }
}
