/*
 * A PopupMenu3 whose only change is inflating every menu item from the centered item layout.
 */
package unnamed

import android.app.Activity
import com.velvoto.theme.R

class CenterPopupMenu3(
    activity: Activity,
) : PopupMenu3(activity) {

    override fun getItemLayoutId(): Int {
        return R.layout.v5_popup_menu_item_center
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
