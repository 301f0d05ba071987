package unnamed

import android.app.Activity
import com.velvoto.theme.R

/**
 * Same menu behaviour as PopupMenu3, only each item uses the centered layout.
 */
class CenterPopupMenu2(context: Activity) : PopupMenu3(context) {
    companion object;
    override val itemLayoutId: Int
        get() = R.layout.v5_popup_menu_item_center
}
