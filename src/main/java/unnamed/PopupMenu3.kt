/*
 * Popup menu with text size 15 and its own layouts, which widens its container to fit the measured
 * content.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import com.velvoto.theme.R

open class PopupMenu3(activity: Activity) : PopupMenu2(activity) {
    private val horizontalOffset = DimenUtils.dp(30)

    final override fun onContentWidthChanged(contentWidth: Int) {
        // Example with dp(n) equal to n: content 120 gives 120+30+1 = 151, which is above 140 and
        // odd, so the width becomes 152. Content 100 gives 131, and the container is left as it
        // was.
        var pw = contentWidth
        pw += horizontalOffset
        pw++
        if (pw > DimenUtils.dp(140)) {
            // 必须双数宽度
            if (pw % 2 != 0) {
                pw++
            }
            val layoutParams = container.layoutParams as ViewGroup.LayoutParams
            layoutParams.width = pw
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            container.layoutParams = layoutParams
        }
    }

    final override val textSize: Int
        get() = 15

    final override val layoutId: Int
        get() = R.layout.v5_popup_menu_layout

    override fun getItemLayoutId(): Int = R.layout.v5_popup_menu_item_center
}
