/*
 * Popup menu whose items use the v5_popup_menu_item_center layout.
 */
package unnamed

import android.app.Activity
import com.velvoto.theme.R

class CenterPopupMenuItem(activity: Activity) :
    PopupMenu3(activity) {
    override fun getItemLayoutId() = R.layout.v5_popup_menu_item_center
}
