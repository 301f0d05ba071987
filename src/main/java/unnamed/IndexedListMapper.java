/*
 * Maps an index to a result: takes a Number, reads that position of the list, and returns the
 * mapper's result for the element found there.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedListMapper implements Function1 {
    public final List list;
    public final Function1 mapper;

    public IndexedListMapper(Function1 mapper, List list) {
        this.mapper = mapper;
        this.list = list;
    }

    @Override
    public final Object invoke(Object value) {
        int index = ((Number) value).intValue();
        Object item = list.get(index);
        return mapper.invoke(item);
    }
}
