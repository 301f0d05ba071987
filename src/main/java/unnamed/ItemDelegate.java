/*
 * Wraps one ItemBinder, exposed through the delegate field.
 */
package unnamed;

public final class ItemDelegate {

    public final ItemBinder delegate;

    public ItemDelegate(ItemBinder itemBinder) {
        this.delegate = itemBinder;
    }
}
