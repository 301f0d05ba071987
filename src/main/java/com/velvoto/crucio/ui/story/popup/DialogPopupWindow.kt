/*
 * Shows a piece of dialog text in a full-screen, non-focusable popup. Each show binds the text and
 * a theme background colour before displaying. A show while already visible does nothing, and
 * dismiss only acts while showing.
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
import com.dalrilor.ad.R
import com.velvoto.crucio.instances.StoryResource
import unnamed.DialogComposite
import li.etc.skywidget.cardlayout.CardFrameLayout

/**
 * 用于显示一段对话
 */
class DialogPopupWindow(context: Context) {
    private val popupWindow = PopupWindow(
        LayoutInflater.from(context).inflate(2131559670, null),
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    private val textView: TextView
    private val contentLayout: CardFrameLayout

    init {
        // A no-arg ColorDrawable is transparent, so the window gets a background without covering
        // the screen.
        popupWindow.setBackgroundDrawable(ColorDrawable())
        // The popup neither takes focus nor closes on outside touches, so only dismiss() closes
        // it.
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = false
        val contentView = popupWindow.contentView
        textView = contentView.findViewById(2131364933)
        contentLayout = contentView.findViewById(R.id.content_layout)
    }

    private fun bindDialog(dialogComposite: DialogComposite) {
        textView.run {
            setTextColor(ContextCompat.getColor(context, 2131100811))
            // A null dialog sets null text, which the TextView shows as empty.
            text = dialogComposite.dialog?.text
        }
        contentLayout.run {
            // The colour is read on every bind, so a theme change shows on the next show().
            setBackgroundColor(ContextCompat.getColor(context, StoryResource.ReadingIconColor.getBackgroundColor()))
        }
    }

    fun show(anchor: View, dialogComposite: DialogComposite) {
        // A second call while visible keeps the old text; the new composite is not bound.
        if (popupWindow.isShowing) {
            return
        }

        bindDialog(dialogComposite)
        popupWindow.run {
            animationStyle = 2131951984
            // The anchor only supplies the window; the popup is centred with no offset.
            showAtLocation(anchor, Gravity.CENTER, 0, 0)
        }
    }

    fun dismiss() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }
}
