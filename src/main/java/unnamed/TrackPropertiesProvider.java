/*
 * A single-method interface that returns a raw map of tracking properties.
 */
package unnamed;

import java.util.Map;

public interface TrackPropertiesProvider {
    Map getTrackProperties();
}
