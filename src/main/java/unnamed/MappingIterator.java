/*
 * Supplies the transform step of TransformingIterator by applying the stored mapper to each
 * element it is given and returning the mapper's result.
 */
package unnamed;

import java.util.Iterator;

public class MappingIterator extends TransformingIterator {
    public final JavaFunction mapper;

    public MappingIterator(Iterator it, JavaFunction mapper) {
        super(it);
        this.mapper = mapper;
    }

    @Override // unnamed.TransformingIterator
    public final Object transform(Object obj) {
        return this.mapper.apply(obj);
    }
}
