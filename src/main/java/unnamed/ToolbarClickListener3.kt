package unnamed

import android.view.Gravity
import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ugc_short.publish.SugcPublishActivity
import com.velvoto.crucio.feature.ugc_short.publish.component.SugcPublishToolbarComponent
import unnamed.PopupMenu2.PopupMenuEntity

class ToolbarClickListener3(
    val component: SugcPublishToolbarComponent,
    val kind: Byte
) : View.OnClickListener {
    /**
     * Kind 0 runs the toolbar action directly; every other kind opens the popup menu.
     */
    override fun onClick(view: View) {
        when (kind.toInt()) {
            0 -> {
                val activity = (component.callback as SugcPublishActivity.ToolbarCallback).activity
                // The close button: the page's close routine (saves unsaved edits first), as back runs it.
                activity.processClose()
            }

            else -> {
                // popup menu with preview and background actions
                val callback = component.callback as SugcPublishActivity.ToolbarCallback
                val activity = callback.activity
                // Before the story and collection are loaded the click does nothing: the menu reads
                // both, so it opens only once they are.
                if (activity.repository.isLoaded()) {
                    val popupMenu = SugcPublishPopupMenu(activity)
                    val story = activity.repository.requireUgcStory()
                    // fails early if the collection has not been initialized
                    activity.repository.ugcCollection
                    var bg = activity.MoreItemCallback()

                    val menuItems = ArrayList<PopupMenuEntity>()
                    menuItems.add(PopupMenuEntity(0, App.getContext().getString(R.string.preview)))

                    // Background items appear only when the story allows it; id 1 is add or
                    // replace, id 2 delete, and id 0 is preview.
                    if (story != null && story.allowEditBackgroundImage) {
                        val bgUuid = story.backgroundImageUuid
                        // A null or empty background uuid counts as no background, so only the add
                        // entry is offered.
                        if (bgUuid == null || bgUuid.length == 0) {
                            menuItems.add(PopupMenuEntity(1, "\u6dfb\u52a0\u80cc\u666f"))
                        } else {
                            menuItems.add(PopupMenuEntity(1, "\u66f4\u6362\u80cc\u666f"))
                            menuItems.add(PopupMenuEntity(2, "\u5220\u9664\u80cc\u666f"))
                        }
                    }

                    popupMenu.setEntities(menuItems)
                    // Clicks on menu entries reach the activity's MoreItemCallback through
                    // InsetsHandler.
                    val handler = InsetsHandler(bg, 26)
                    popupMenu.itemClickListener = { entity, index -> handler(entity.menuId, index) }
                    popupMenu.show(
                        view,
                        0,
                        0,
                        Gravity.BOTTOM,
                        false
                    )
                }
            }
        }
    }
}
