/*
 * Read-only access to an item's custom data map, scale, title and enabled flag.
 */
package unnamed;

import java.util.Map;

public interface CustomDataHolder {
    Map getCustomData();

    float getScale();

    String getTitle();

    boolean isEnabled();
}
