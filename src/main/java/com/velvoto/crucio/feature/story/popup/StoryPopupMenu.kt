/*
 * Builds and shows the story reader's popup menu. show works as a toggle: if the menu is open it
 * closes it. Otherwise it colors the menu for the theme, routes item clicks to the callback by
 * menu id, and in the view's lifecycle scope builds the entries before showing the menu anchored
 * to the view. The report entry (id 1) is always present. The auto purchase entry (id 2) is added
 * only when a user and a collection are known and the database reports auto payment on.
 */
package com.velvoto.crucio.feature.story.popup

import android.app.Activity
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.database.AppDatabase
import com.velvoto.crucio.feature.story.story.StoryPopupCallback
import com.velvoto.crucio.feature.story.story.data.StoryDataRepository
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.launch
import unnamed.PopupMenu2
import unnamed.PopupMenu3

class StoryPopupMenu(activity: Activity) : PopupMenu3(activity) {
    override fun getItemLayoutId(): Int {
        return ThemeR.layout.v5_popup_menu_item_center
    }

    /**
     * Suspends for the database lookup, so it must run in a coroutine such as the one launched in
     * show.
     */
    suspend fun createStoryPopupMenu(storyData: StoryDataRepository, textColor: Int): MutableList<PopupMenu2.PopupMenuEntity> {
        val menuList = arrayListOf<PopupMenu2.PopupMenuEntity>()

        val reportContent = App.getContext().getString(R.string.report)
        menuList.add(PopupMenu2.PopupMenuEntity(1, reportContent, null, textColor = textColor))

        val userUuid = AuthStore.getInstance().userId
        val collectionUuid = storyData.currentStory.collection.uuid

        // Without a signed-in user or a collection uuid, only the report entry is returned.
        if (userUuid.isNullOrEmpty() || collectionUuid.isNullOrEmpty()) {
            return menuList
        }
        // The auto purchase entry is only offered while auto purchase is on for this collection
        val collectionDao = AppDatabase.getInstance().collectionDao()
        val enableAutoPayment = collectionDao.enableAutoPayment(collectionUuid, userUuid)
        if (enableAutoPayment) {
            menuList.add(PopupMenu2.PopupMenuEntity(2, "关闭自动购买", null, textColor = textColor))
        }

        return menuList
    }

    fun show(view: View, colorTheme: ColorTheme, storyData: StoryDataRepository, callback: StoryPopupCallback?) {
        if (isShowing2) {
            dismissIfShowing()
        } else {
            val backgroundColor = StoryResource2.BubbleColorResolver.getTextColor(activity, colorTheme)
            menuLayout.setBackgroundColor(backgroundColor)

            val textColor = ContextCompat.getColor(activity, R.color.story_popup_menu_text_color)
            // Adapts the callback to receive the entry's menuId and position, and a null callback
            // sets the listener to null.
            itemClickListener = callback?.let { cb -> { entity, position -> cb(entity.menuId, position) } }

            val lifecycleOwner = view.findViewTreeLifecycleOwner()
            // If the view has no lifecycle owner, nothing is launched and the menu is not shown.
            lifecycleOwner?.lifecycleScope?.launch {
                // The menu opens only after its entries are loaded.
                setEntities(createStoryPopupMenu(storyData, textColor))
                show(view, 0, 0, Gravity.BOTTOM, false)
            }
        }
    }
}
