package resource;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the resource ids the host registers by name, for the face module's screens to look up.
 */
public final class ResourceLoader {
    private static final Map<String, Integer> resourceIds = new HashMap<>();

    private ResourceLoader() {
    }

    /**
     * Registers the given name-to-id entries; a name registered again takes the new id.
     */
    public static synchronized void setResourceIds(Map<String, Integer> ids) {
        if (ids != null) {
            resourceIds.putAll(ids);
        }
    }
}
