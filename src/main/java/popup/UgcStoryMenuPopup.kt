/*
 * Builds and shows a menu of story actions whose entries depend on the collection's cowriting
 * settings, the current user, and the story's share and background permissions. showMenu rebuilds
 * the entries on every call, so the menu reflects the objects passed in, then routes clicked
 * positions to MenuListener callbacks.
 */
package popup

import android.app.Activity
import android.view.Gravity
import android.view.View
import app.model.ugc.UgcCollection
import app.model.ugc.UgcStory
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import ui.popup.PopupMenu.PopupMenuEntity
import ui.popup2.CenterPopupMenu

class UgcStoryMenuPopup(context: Activity) : CenterPopupMenu(context) {
    /**
     * Either model may be null; with a null listener, clicks call no callback.
     */
    fun showMenu(anchorView: View, ugcCase: UgcStory?, ugcCollection: UgcCollection?, listener: MenuListener?) {
        setMenuEntities(buildMenuItems(ugcCase, ugcCollection))
        setOnItemClickListener { position: Int, _: Int ->
            invokeMenuItem(
                listener,
                position
            )
        }

        show(anchorView, 0, 0, Gravity.BOTTOM)
    }

    private fun invokeMenuItem(listener: MenuListener?, index: Int) {
        // Dispatches on the position handed to the click listener; positions above 5 fall through
        // with no callback.
        when (index) {
            0 -> listener?.onQuitCowriting()
            1 -> listener?.onInviteCowriting()
            2 -> listener?.onReport()
            3 -> listener?.onShare()
            4 -> listener?.onEditBackground()
            5 -> listener?.onDeleteBackground()
        }
    }

    fun buildMenuItems(
        ugcCase: UgcStory?,
        ugcCollection: UgcCollection?
    ): MutableList<PopupMenuEntity> {
        val entities: MutableList<PopupMenuEntity> = ArrayList()

        // Cowriting entries need a collection. Quitting is offered only when there is more than
        // one writer and the current user is the author or quitting is allowed.
        if (ugcCollection != null) {
            if (ugcCollection.writerUuids.size > 1) {
                if (ugcCollection.authorUuid == AuthStore.instance().currentUserUuid || ugcCollection.allowQuitCowriting) {
                    entities.add(
                        PopupMenuEntity(
                            0,
                            App.context.getString(R.string.ugc_menu_exit_case_edit)
                        )
                    )
                }
            }

            if (ugcCollection.allowInviteCowriting) {
                entities.add(
                    PopupMenuEntity(
                        1,
                        App.context.getString(R.string.invite_cowriting)
                    )
                )
            }
        }

        // Report is the one entry added unconditionally, so the returned list is never empty.
        entities.add(
            PopupMenuEntity(
                2,
                App.context.getString(R.string.report_complaint)
            )
        )

        if (ugcCase != null && ugcCase.allowShare) {
            entities.add(
                PopupMenuEntity(
                    3,
                    App.context.getString(R.string.ugc_menu_share_share)
                )
            )
        }

        // With no background image only the add entry appears; with an image, a change entry and a
        // delete entry appear. Example: a null collection and a shareable story with a background
        // give report, share, change and delete, in that order.
        if (ugcCase != null && ugcCase.allowEditBackgroundImage) {
            if (ugcCase.backgroundImageUuid.isNullOrEmpty()) {
                entities.add(PopupMenuEntity(4, "添加本话背景"))
            } else {
                entities.add(PopupMenuEntity(4, "更换本话背景"))
                entities.add(PopupMenuEntity(5, "删除本话背景"))
            }
        }

        return entities
    }

    interface MenuListener {
        fun onEditBackground()

        fun onReport()

        fun onDeleteBackground()

        fun onInviteCowriting()

        fun onShare()

        fun onQuitCowriting()
    }
}
