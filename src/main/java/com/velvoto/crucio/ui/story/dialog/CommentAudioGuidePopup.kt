/*
 * Shows a full-screen guide popup built from the comment audio guide layout, which closes when any
 * part of its content is tapped. Showing it also stores a true flag under the guide's key in
 * MmkvSettings, and nothing is stored when no anchor is given.
 */
package com.velvoto.crucio.ui.story.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.velvoto.crucio.R
import com.velvoto.crucio.instances.MmkvSettings

class CommentAudioGuidePopup(context: Context) {
    private val popupWindow: PopupWindow = PopupWindow(LayoutInflater.from(context).inflate(R.layout.popup_comment_audio_guide, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    init {
        // PopupWindow needs a non-null background for the outside-touch setting to take effect on
        // older platform versions. A ColorDrawable with no colour is transparent.
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.animationStyle = R.style.AppTheme_FadeInOutAnimation
        // The content view fills the whole window, so a tap anywhere on it dismisses the popup.
        popupWindow.contentView.setOnClickListener(this::dismissPopup)
    }

    private fun dismissPopup(view: View) {
        popupWindow.dismiss()
    }

    fun showAtAnchor(anchor: View?) {
        // With a null anchor the method returns before the flag is written.
        anchor ?: return
        MmkvSettings.putBoolean2("dialog_comment_audio_guide", true)
        popupWindow.showAtLocation(anchor, Gravity.START, 0, 0)
    }
}
