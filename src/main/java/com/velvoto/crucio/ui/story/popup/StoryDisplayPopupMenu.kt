/*
 * Offers a two-entry centered popup below an anchor, coloured from the story theme, and passes
 * clicks straight to the caller's listener. The label of the first entry depends on whether night
 * UI is active. show works as a toggle: calling it while the menu is open closes the menu instead
 * of reopening it. Colours, entities and the listener are reset on every opening.
 */
package com.velvoto.crucio.ui.story.popup

import android.app.Activity
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.ui.story.story.tools.StoryResource2
import com.velvoto.crucio.ui.story.story.tools.StoryTheme
import ui.popup.PopupMenu.PopupMenuEntity
import ui.popup2.CenterPopupMenu

class StoryDisplayPopupMenu(context: Activity) : CenterPopupMenu(context) {

    fun show(
        anchorView: View,
        colorTheme: StoryTheme,
        itemClickListener: (id: Int, position: Int) -> Unit
    ) {
        // On this toggle path, the listener and theme passed to this call are discarded.
        if (isShowing2) {
            dismiss2()
            return
        }

        val context = anchorView.context
        val backgroundColor = StoryResource2.ActionColorResolver.getActionColor(context, colorTheme)
        setMenuBackgroundColor(backgroundColor)

        // The background colour is resolved from the anchor view's context, while the text colour
        // uses the menu's own context.
        val textColor = ContextCompat.getColor(this.context, 2131100963)
        val popupMenuEntities = buildDisplayItems(colorTheme.isNightUiActive, textColor)

        setOnItemClickListener(itemClickListener)
        setMenuEntities(popupMenuEntities)
        showAsDropDown(anchorView, 0, 0, Gravity.BOTTOM)
    }

    private fun buildDisplayItems(isNightUiActive: Boolean, textColor: Int): List<PopupMenuEntity> {
        val popupMenuEntities = mutableListOf<PopupMenuEntity>()
        // Entry 0 keeps the same id in both modes; only its label resource switches with
        // isNightUiActive.
        val resId = if (isNightUiActive) 2131888090 else 2131888091

        popupMenuEntities.add(
            PopupMenuEntity(
                0,
                App.getContext().getString(resId),
                null,
                textColor
            )
        )

        // Id 1 and its label resource match the first entry of StoryPopupMenu.
        popupMenuEntities.add(
            PopupMenuEntity(
                1,
                App.getContext().getString(2131887850),
                null,
                textColor
            )
        )

        return popupMenuEntities
    }

    override fun getItemLayoutRes(): Int {
        return 2131559825
    }
}
