/*
 * PopupMenu3 subclass whose only change is to supply the v5_popup_menu_item_center layout for each
 * menu item.
 */
package unnamed;

import android.app.Activity;

import com.velvoto.theme.R;

public final class CenterPopupMenu extends PopupMenu3 {

    public CenterPopupMenu(Activity activity) {
        super(activity);
    }

    @Override // unnamed.PopupMenu3
    public final int getItemLayoutId() {
        return R.layout.v5_popup_menu_item_center;
    }
}
