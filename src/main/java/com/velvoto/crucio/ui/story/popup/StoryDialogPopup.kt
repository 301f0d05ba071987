/*
 * Shows a full-screen, non-focusable popup centered over an anchor. It displays one dialog item's
 * text on a card tinted with the story theme's action colour. show binds the text and colours
 * before displaying, and it does nothing while the popup is already visible. dismiss only acts
 * while the popup is showing, so it can be called at any time.
 */
package com.velvoto.crucio.ui.story.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import li.etc.skywidget.cardlayout.CardFrameLayout
import com.velvoto.crucio.ui.story.story.tools.StoryResource2
import com.velvoto.crucio.ui.story.story.tools.StoryTheme
import app.playback.DialogComposite

class StoryDialogPopup(context: Context) {

    /**
     * The layout is inflated without a parent, and the window is sized MATCH_PARENT in both
     * directions so it covers the whole screen.
     */
    private val popupWindow: PopupWindow = PopupWindow(
        LayoutInflater.from(context).inflate(2131559853, null),
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ).apply {
        setBackgroundDrawable(ColorDrawable())
        // Neither focus nor outside touches can close the window, so it stays up until dismiss()
        // is called.
        isFocusable = false
        isOutsideTouchable = false
    }

    private val messageView: TextView = popupWindow.contentView.findViewById(2131365275)
    private val contentLayout: CardFrameLayout = popupWindow.contentView.findViewById(com.bytedance.msdk.adapter.BaiduMobAds.R.id.content_layout)

    fun show(anchor: View, colorTheme: StoryTheme, dialogComposite: DialogComposite) {
        // Returning early keeps the current content: a call while showing does not rebind the new
        // dialogComposite or theme, and does not reapply the animation.
        if (popupWindow.isShowing) {
            return
        }

        bindData(colorTheme, dialogComposite)

        popupWindow.animationStyle = 2131951997
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)
    }

    fun dismiss() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    private fun bindData(colorTheme: StoryTheme, dialogComposite: DialogComposite) {
        // The message colour comes from a fixed resource rather than the theme; only the card
        // background follows colorTheme.
        messageView.setTextColor(ContextCompat.getColor(messageView.context, 2131101015))
        messageView.text = dialogComposite.item.text

        val color = StoryResource2.ActionColorResolver.getActionColor(contentLayout.context, colorTheme)
        contentLayout.setBackgroundColor(color)
    }
}
