/*
 * Fixed defaults for a CustomDataHolder: enabled, scale 1, an empty title and a null custom data
 * map, which callers receive as null.
 */
package unnamed;

import java.util.Map;

public final class DefaultAdConfig implements CustomDataHolder {
    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final float getScale() {
        return 1f;
    }

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final Map getCustomData() {
        return null;
    }
}
