/*
 * Popup menu variant that keeps all of PopupMenu3's behavior and only swaps in the centered item
 * layout returned by getItemLayoutId.
 */
package unnamed;

import android.app.Activity;

import com.velvoto.theme.R;

public final class CenterPopupMenuItem2 extends PopupMenu3 {
    public CenterPopupMenuItem2(Activity activity) {
        super(activity);
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.v5_popup_menu_item_center;
    }
}
