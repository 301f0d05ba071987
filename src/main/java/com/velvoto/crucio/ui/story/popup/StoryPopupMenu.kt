/*
 * Builds a centered popup below an anchor whose entries are loaded in a coroutine. Entry 1 is
 * always present. Entry 2 is added only when a non-empty ticket and collection uuid exist and the
 * collection DAO reports auto-payment enabled for that pair. As in StoryDisplayPopupMenu, show
 * closes an open menu instead of reopening it. Colours and the listener are set immediately, while
 * the entities are set and the menu is displayed only after loading completes.
 */
package com.velvoto.crucio.ui.story.popup

import android.app.Activity
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.database.AppDatabase
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.story.story.data.StoryDataRepository
import com.velvoto.crucio.ui.story.story.tools.StoryResource2
import com.velvoto.crucio.ui.story.story.tools.StoryTheme
import kotlinx.coroutines.launch
import ui.popup.PopupMenu.PopupMenuEntity
import ui.popup2.CenterPopupMenu

class StoryPopupMenu(context: Activity) : CenterPopupMenu(context) {

    fun show(
        anchorView: View,
        colorTheme: StoryTheme,
        repository: StoryDataRepository,
        itemClickListener: (id: Int, position: Int) -> Unit
    ) {
        if (isShowing2) {
            dismiss2()
            return
        }

        val backgroundColor = StoryResource2.ActionColorResolver.getActionColor(context, colorTheme)
        setMenuBackgroundColor(backgroundColor)

        val textColor = ContextCompat.getColor(context, 2131100963)
        setOnItemClickListener(itemClickListener)

        // If the anchor has no view-tree lifecycle owner, nothing is launched and the menu never
        // appears. The coroutine is cancelled with that lifecycle, so a menu still loading when
        // its owner is destroyed is not shown.
        anchorView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            loadMenuItems(repository, textColor).let {
                setMenuEntities(it)
                showAsDropDown(anchorView, 0, 0, Gravity.BOTTOM)
            }
        }
    }

    private suspend fun loadMenuItems(
        repository: StoryDataRepository,
        textColor: Int
    ): List<PopupMenuEntity> {
        val popupMenuItems = mutableListOf<PopupMenuEntity>()

        popupMenuItems.add(
            PopupMenuEntity(
                1,
                App.getContext().getString(2131887850),
                null,
                textColor
            )
        )

        // Under the guard below, a null or empty ticket returns a list holding only entry 1.
        val authToken = AuthStore.getInstance().getTicket()
        val collectionUuid = repository.getStoryComposite().collection.uuid

        // Without a user or a collection there is no auto-purchase setting to look up
        if (authToken.isNullOrEmpty() || collectionUuid.isNullOrEmpty()) {
            return popupMenuItems
        }

        // Entry 2 appears only when this lookup returns true for the given collection uuid and
        // ticket.
        if (AppDatabase.getInstance().collectionDao().enableAutoPayment(collectionUuid, authToken)) {
            popupMenuItems.add(
                PopupMenuEntity(
                    2,
                    "\u5173\u95ed\u81ea\u52a8\u8d2d\u4e70",
                    null,
                    textColor
                )
            )
        }

        return popupMenuItems
    }

    override fun getItemLayoutRes(): Int {
        return 2131559825
    }
}
