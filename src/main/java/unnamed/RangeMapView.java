/*
 * Declares one method that returns the held ranges as a raw Map.
 */
package unnamed;

import java.util.Map;

public interface RangeMapView {
    Map asMapOfRanges();
}
