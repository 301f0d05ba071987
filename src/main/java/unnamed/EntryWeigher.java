/*
 * Returns an int weight for a key and value pair, for callers that compare entries.
 */
package unnamed;

public interface EntryWeigher {
    int weigh(Object key, Object value);
}
