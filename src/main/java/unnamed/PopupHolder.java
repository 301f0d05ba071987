package unnamed;

import android.widget.PopupWindow;

/**
 * A shown popup with the object that owns it; MultiCaseClickListener kind 3 dismisses the popup
 * (its owner must still be set).
 */
public final class PopupHolder {
    public final Object owner;
    public final PopupWindow popup;

    public PopupHolder(Object owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }
}
