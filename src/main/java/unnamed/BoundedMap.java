/*
 * ArrayBackedMap whose put stores entries only under the null key; any other key goes to rejectKey
 * and, if that returns, put yields null.
 */
package unnamed;

public final class BoundedMap extends ArrayBackedMap {
    @Override
    public final Object put(Object key, Object value) {
        if (key == null) {
            return putEntry(null, value);
        }
        AbstractProtoStructure.rejectKey();
        return null;
    }

    public BoundedMap(int capacity) {
        super(capacity, 0);
    }
}
