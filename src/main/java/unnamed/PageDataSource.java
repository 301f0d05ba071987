/*
 * Exposes four separate item lists plus a flag saying whether more data is available.
 */
package unnamed;

import java.util.List;

public interface PageDataSource {
    List getPrimaryItems();

    List getSecondaryItems();

    List getTertiaryItems();

    List getExtraItems();

    boolean hasMore();
}
