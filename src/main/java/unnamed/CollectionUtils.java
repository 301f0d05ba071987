/*
 * Static helpers over collections and iterables: bulk adding, reading the last or only element,
 * pruning a list around an index range, and building a bracketed display string. The methods are
 * independent and keep no state.
 */
package unnamed;

import com.google.common.collect.Iterators;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CollectionUtils {
    private CollectionUtils() {}

    /**
     * Returns whether out changed. A Collection source goes through out.addAll in one call, and
     * any other Iterable is copied element by element with Guava's Iterators.addAll.
     */
    public static boolean addAllInto(Collection out, Iterable source) {
        if (source instanceof Collection) {
            return out.addAll((Collection) source);
        }
        // A null source fails the instanceof test and reaches this line, where getClass throws
        // NullPointerException before any iteration.
        source.getClass();
        return Iterators.addAll(out, source.iterator());
    }

    public static Object getLast(Iterable iterable) {
        if (iterable instanceof List) {
            List list = (List) iterable;
            // An empty List is reported through Logger2.noSuchElement, and if that call returns,
            // the result is null.
            if (list.isEmpty()) {
                Logger2.noSuchElement();
                return null;
            }
            return MiscUtils.getFromEnd(1, list);
        }
        Iterator it = iterable.iterator();
        // For a non-List iterable, an empty one throws NoSuchElementException here. Otherwise the
        // loop keeps overwriting obj, so the last element seen is returned.
        Object obj = it.next();
        while (it.hasNext()) {
            obj = it.next();
        }
        return obj;
    }

    public static Object getOnlyElement(Collection collection) {
        Iterator it = collection.iterator();
        // An empty collection throws NoSuchElementException here, and a single element is returned
        // as is.
        Object first = it.next();
        if (!it.hasNext()) {
            return first;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("expected one element but was: <");
        sb.append(first);
        // The message shows the first element plus up to four more, then ", ..." if any remain.
        // For example, elements 1 to 7 give <1, 2, 3, 4, 5, ...>.
        for (int i = 0; i < 4 && it.hasNext(); i++) {
            sb.append(", ");
            sb.append(it.next());
        }
        if (it.hasNext()) {
            sb.append(", ...");
        }
        sb.append('>');
        throw new IllegalArgumentException(sb.toString());
    }

    // Removes matching elements after the index "to", then every element in [from, to).
    public static void removeFromRange(List list, Predicate2 predicate2, int from, int to) {
        // Walking from the end keeps the lower indices valid after each removal, and the element
        // at index to is never tested. For [a,b,c,d,e] with from 1, to 3 and a predicate matching
        // only e, the result is [a,d].
        for (int index = list.size() - 1; index > to; index--) {
            if (predicate2.apply(list.get(index))) {
                list.remove(index);
            }
        }
        for (int index = to - 1; index >= from; index--) {
            list.remove(index);
        }
    }

    public static String toDisplayString(Iterable iterable) {
        Iterator it = iterable.iterator();
        boolean first = true;
        StringBuilder sb = new StringBuilder("[");
        while (it.hasNext()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append(it.next());
            first = false;
        }
        sb.append(']');
        return sb.toString();
    }

}
