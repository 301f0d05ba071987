package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.velvoto.crucio.R

/**
 * The one-time discovery tag guide: a full-screen popup of the discovery_tag_guide layout that
 * closes when tapped (ActionClickListener4 kind 18 dismisses [popupWindow]).
 */
class PopupWindowHolder(activity: Activity) {
    val popupWindow: PopupWindow

    init {
        val contentView = LayoutInflater.from(activity).inflate(R.layout.discovery_tag_guide, null)
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        contentView.setOnClickListener(ActionClickListener4(this, 18))
    }
}
