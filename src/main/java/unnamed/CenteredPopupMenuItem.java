/*
 * Popup menu variant whose rows inflate the centered item layout, with everything else inherited
 * from PopupMenu3.
 */
package unnamed;

import android.app.Activity;

import com.velvoto.theme.R;

public final class CenteredPopupMenuItem extends PopupMenu3 {
    public CenteredPopupMenuItem(Activity activity) {
        super(activity);
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.v5_popup_menu_item_center;
    }
}
