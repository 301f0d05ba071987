/*
 * Marker interface adding nothing to the raw java.util.Iterator contract.
 */
package unnamed;

import java.util.Iterator;

public interface SimpleIterator
        extends Iterator {
}
