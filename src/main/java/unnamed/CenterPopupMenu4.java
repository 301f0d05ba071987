/*
 * A PopupMenu3 variant that changes only the item layout, giving each item the
 * v5_popup_menu_item_center layout.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.theme.R;

public final class CenterPopupMenu4 extends PopupMenu3 {
    public CenterPopupMenu4(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.v5_popup_menu_item_center;
    }
}
