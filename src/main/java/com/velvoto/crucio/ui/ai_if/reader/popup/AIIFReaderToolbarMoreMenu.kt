/*
 * Builds and shows a popup menu below an anchor view, with items 1 and 3 always added, item 2 only
 * when auto-buying is on for the current user and the story's collection, and item 4 only under a
 * debug flag. The list is built in a coroutine on the anchor's lifecycle scope because the
 * database check suspends.
 */
package com.velvoto.crucio.ui.ai_if.reader.popup

import android.app.Activity
import android.view.Gravity
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.database.AppDatabase
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.ai_if.reader.repository.AIIFDataRepository
import hi.BasePopupMenu
import kotlinx.coroutines.launch
import lc.FeatureFlags
import vl.MenuPopup

class AIIFReaderToolbarMoreMenu(context: Activity) : BasePopupMenu(context) {
    override fun getLayoutId(): Int = R.layout.popup_ai_if_reader_toolbar_more

    private suspend fun createStoryPopupMenu(repository: AIIFDataRepository): List<MenuPopup.MenuItem> {
        val list = mutableListOf<MenuPopup.MenuItem>()

        list.add(MenuPopup.MenuItem(1, App.context.getString(R.string.ugc_share)))

        val userUk = AuthStore.getInstance().getCurrentUserUk()
        val chapterUk = repository.getStoryComposite().collection.uuid

        // Skips the database lookup when either key is null or empty, so item 2 is then never
        // offered.
        if (!userUk.isNullOrEmpty() && !chapterUk.isNullOrEmpty()) {
            val autoBuying = AppDatabase.getInstance().collectionDao().isAutoBuying(chapterUk, userUk)
            if (autoBuying) {
                list.add(MenuPopup.MenuItem(2, "关闭自动购买"))
            }
        }

        list.add(MenuPopup.MenuItem(3, "重玩本话"))
        if (FeatureFlags.isDebug()) {
            list.add(MenuPopup.MenuItem(4, "🛠 重置本话"))
        }

        return list
    }

    fun show(
        anchorView: View,
        repository: AIIFDataRepository,
        itemClickListener: (itemId: Int, position: Int) -> Unit,
    ) {
        // Acts as a toggle: calling it while the menu is open only closes the menu.
        if (isShowing()) {
            dismiss()
            return
        }

        setItemClickListener(itemClickListener)

        // If the anchor has no lifecycle owner, nothing is shown, and the job is cancelled when
        // that owner is destroyed.
        anchorView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            val items = createStoryPopupMenu(repository)
            setMenuItems(items)
            showAtAnchor(anchorView, 0, 0, Gravity.BOTTOM)
        }
    }
}
