package ui.popup

import android.app.Activity
import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.Dimension
import androidx.annotation.LayoutRes
import li.etc.skywidget.R
import unnamed.PopupMenu2

/**
 * The older menus' name for unnamed.PopupMenu2: the same drop-down menu under the member names
 * that CenterPopupMenu and the story, ugc and ai menus call.
 */
abstract class PopupMenu(protected val context: Activity) : PopupMenu2(context) {
    typealias PopupMenuEntity = PopupMenu2.PopupMenuEntity

    protected val containerLayout: View
        get() = popupWindow.contentView.findViewById(R.id.popup_menu_container_layout)

    @LayoutRes
    open fun getMenuLayoutRes(): Int = R.layout.sky_popup_menu_layout

    @LayoutRes
    open fun getItemLayoutRes(): Int = R.layout.sky_popup_menu_item

    @Dimension(unit = Dimension.SP)
    open fun getItemTextSize(): Int = 14

    /** Called with the widest item's natural width before the popup is measured. */
    open fun onMeasured(maxItemWidth: Int) {}

    final override val layoutId: Int
        get() = getMenuLayoutRes()

    final override fun getItemLayoutId(): Int = getItemLayoutRes()

    final override val textSize: Int
        get() = getItemTextSize()

    final override fun onContentWidthChanged(width: Int) = onMeasured(width)

    /** Sets the menu container to the given width in pixels. */
    fun adjustContainerWidth(width: Int) {
        val layout = containerLayout
        val params = layout.layoutParams ?: return
        params.width = width
        layout.layoutParams = params
    }

    /** Tints the menu background, keeping the drawable's shape when there is one. */
    fun setMenuBackgroundColor(color: Int) {
        val layout = containerLayout
        if (layout.background != null) {
            layout.backgroundTintList = ColorStateList.valueOf(color)
        } else {
            layout.setBackgroundColor(color)
        }
    }

    /**
     * The listener gets the clicked entity's menuId and its position in the menu; a pick closes
     * the menu first.
     */
    fun setOnItemClickListener(listener: ((Int, Int) -> Unit)?) {
        itemClickListener = listener?.let { { entity, index -> dismissIfShowing(); it(entity.menuId, index) } }
    }

    fun setMenuEntities(entities: List<PopupMenuEntity>?) = setEntities(entities)

    fun dismiss2() = dismissIfShowing()

    fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int, overlapAnchor: Boolean = false) =
        show(anchor, xoff, yoff, gravity, overlapAnchor)

    fun show(anchor: View, xoff: Int, yoff: Int, gravity: Int) = show(anchor, xoff, yoff, gravity, false)

    fun showAt(anchor: View, xoff: Int, yoff: Int, gravity: Int) = show(anchor, xoff, yoff, gravity, false)
}
