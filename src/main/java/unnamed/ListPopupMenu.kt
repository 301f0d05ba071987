package unnamed

import android.app.Activity
import android.view.View

/**
 * A plain list popup anchored at a view: each [Item] is an id and a title, and a tap reports the
 * item's id (and the item) to [listener]. It is drawn by the app's centred popup menu ([PopupMenu3]).
 */
open class ListPopupMenu(activity: Activity) {
    data class Item(val id: Int, val title: String)

    /** Called with (item id, item) when an entry is tapped. */
    var listener: Function2<Any?, Any?, Any?>? = null

    private var items: List<Item> = emptyList()

    private val popupMenu = PopupMenu3(activity)

    fun setItems(items: List<Item>) {
        this.items = items.toList()
    }

    fun isShowing(): Boolean = popupMenu.popupWindow.isShowing

    fun dismiss() = popupMenu.dismissIfShowing()

    fun show(anchor: View, xoff: Int, yoff: Int, gravity: Int, anchored: Boolean) {
        val shown = items
        popupMenu.setEntities(shown.map { PopupMenu2.PopupMenuEntity(it.id, it.title) })
        popupMenu.itemClickListener = { _, index ->
            val item = shown[index]
            listener?.invoke(item.id, item)
        }
        popupMenu.show(anchor, xoff, yoff, gravity, anchored)
    }
}

/** The AIIF debug preview's resource menu (DebugPreviewClickListener case 1). */
class DebugPopupMenu(activity: Activity) : ListPopupMenu(activity)
