/*
 * Popup menu that reuses PopupMenu3 behaviour but supplies the centered item layout resource.
 */
package unnamed

import android.app.Activity
import com.velvoto.theme.R

class CenterPopupMenu2(context: Activity) : PopupMenu3(context) {
    companion object;
    override fun getItemLayoutId(): Int = R.layout.v5_popup_menu_item_center
}
