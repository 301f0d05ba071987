/*
 * Shows a drop-down menu of actions for a user-created collection and forwards the picked entry to
 * a listener. buildMenuItems picks the entries from the collection's permission flags and the
 * current user's id, and dispatchItemClick maps the entry ids 0 to 5 back to listener methods. The
 * ids used in both methods must stay in step.
 */
package app.ui

import android.app.Activity
import android.view.Gravity
import android.view.View
import app.model.ugc.UgcCollection
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import ui.popup.PopupMenu.PopupMenuEntity
import ui.popup2.CenterPopupMenu

class CollectionMenuPopup(context: Activity) : CenterPopupMenu(context) {

    fun showMenu(anchorView: View, ugcCollection: UgcCollection?, onCollectionItemClickListener: CollectionItemListener?) {
        // A null collection yields no entries, yet the popup is still shown.
        setMenuEntities(buildMenuItems(ugcCollection))
        setOnItemClickListener { itemId, _ -> dispatchItemClick(onCollectionItemClickListener, itemId) }
        showAsDropDown(anchorView, 0, 0, Gravity.BOTTOM)
    }

    /**
     * One callback per menu entry id; none carry arguments, so the caller must already know which
     * collection was opened.
     */
    interface CollectionItemListener {
        fun onDismissInvitationClick()
        fun onInviteCowritingClick()
        fun onQuitCowritingClick()
        fun onDeleteClick()
        fun onOfflineClick()
        fun onReonlineClick()
    }

    companion object {
        fun buildMenuItems(ugcCollection: UgcCollection?): List<PopupMenuEntity> {
            if (ugcCollection == null) return emptyList()

            val entities = ArrayList<PopupMenuEntity>()

            // Dismiss invitation appears only when the current user is the author and the
            // collection has more than one writer.
            if (ugcCollection.authorUuid == AuthStore.getInstance().userId && ugcCollection.writerUuids.size > 1) {
                entities.add(PopupMenuEntity(0, App.getContext().getString(R.string.comic_item_menu_dismiss_invitation)))
            }
            // Invite and quit are exclusive: when both flags are set, only invite (id 1) is added.
            if (ugcCollection.allowInviteCowriting) {
                entities.add(PopupMenuEntity(1, App.getContext().getString(R.string.comic_item_menu_invite_cowriting)))
            } else if (ugcCollection.allowQuitCowriting) {
                entities.add(PopupMenuEntity(2, App.getContext().getString(R.string.comic_item_menu_quit_cowriting)))
            }
            if (ugcCollection.allowDelete) {
                entities.add(PopupMenuEntity(3, App.getContext().getString(R.string.comic_item_menu_delete)))
            }
            if (ugcCollection.allowOffline) {
                entities.add(PopupMenuEntity(4, App.getContext().getString(R.string.comic_item_menu_take_down)))
            }
            if (ugcCollection.allowReonline) {
                entities.add(PopupMenuEntity(5, App.getContext().getString(R.string.comic_item_menu_reup)))
            }

            return entities
        }

        /**
         * Ids without a case, and a null listener, are ignored silently.
         */
        private fun dispatchItemClick(collectionItemListener: CollectionItemListener?, itemId: Int) {
            when (itemId) {
                0 -> collectionItemListener?.onDismissInvitationClick()
                1 -> collectionItemListener?.onInviteCowritingClick()
                2 -> collectionItemListener?.onQuitCowritingClick()
                3 -> collectionItemListener?.onDeleteClick()
                4 -> collectionItemListener?.onOfflineClick()
                5 -> collectionItemListener?.onReonlineClick()
                else -> {
                }
            }
        }
    }

    override fun getItemLayoutRes(): Int {
        return R.layout.view_comic_item_menu_popup_window_item
    }
}
