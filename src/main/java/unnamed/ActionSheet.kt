package unnamed

import android.app.Activity
import android.view.View

/**
 * An option popup anchored at a view: each entry has an id, a title and a text colour, and
 * [MenuItem.useColor] marks the current choice. A tap reports the entry's id (and the entry) to
 * [itemClickListener]. It is drawn by the app's centred popup menu ([PopupMenu3]).
 */
abstract class ActionSheet(val activity: Activity) {
    data class MenuItem(
        val id: Int,
        val title: String,
        val color: Int? = null,
        val useColor: Boolean = false,
    )

    var entities: List<MenuItem> = emptyList()

    var itemClickListener: ((Int, MenuItem) -> Any?)? = null

    private val popupMenu = PopupMenu3(activity)

    fun show(anchor: View, xoff: Int, yoff: Int, gravity: Int, anchored: Boolean) {
        val items = entities
        popupMenu.setEntities(items.map { PopupMenu2.PopupMenuEntity(it.id, it.title, textColor = it.color, selected = it.useColor) })
        popupMenu.itemClickListener = { entity, index -> itemClickListener?.invoke(entity.menuId, items[index]) }
        popupMenu.show(anchor, xoff, yoff, gravity, anchored)
    }
}

/** The reader's read-mode choice (click or scroll), as the ugc preview offers it. */
class StoryReadModeSheet(activity: Activity) : ActionSheet(activity)
