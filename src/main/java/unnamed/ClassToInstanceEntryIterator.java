/*
 * Iterator over a MutableClassToInstanceMap's entries that wraps each backing entry with
 * checkedEntry, so callers get the checked versions. The constructor's map argument is not kept.
 */
package unnamed;

import com.google.common.collect.MutableClassToInstanceMap;
import com.google.common.collect.MutableClassToInstanceMap$b;

import java.util.Iterator;
import java.util.Map;

public class ClassToInstanceEntryIterator extends TransformingIterator {

    @Override
    public final Object transform(Object entry) {
        return MutableClassToInstanceMap.checkedEntry((Map.Entry) entry);
    }

    public ClassToInstanceEntryIterator(MutableClassToInstanceMap$b bVar, Iterator backingIterator) {
        super(backingIterator);
    }
}
