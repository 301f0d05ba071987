/*
 * Callback that receives either a whole list of items or a single ItemPair.
 */
package unnamed;

import java.util.List;

public interface ItemListListener {
    void onItems(List list);

    void onItem(ItemPair itemPair);
}
