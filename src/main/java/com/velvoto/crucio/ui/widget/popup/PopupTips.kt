package com.velvoto.crucio.ui.widget.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.doOnAttach

/**
 * A short tip shown as a popup over the top of a screen (an error message, a hint that an action is not
 * allowed). Only one tip shows at a time: a new one replaces the one showing. The tip closes by itself after
 * [Builder.duration] ms or when tapped; [Builder.dismissListener] then runs.
 */
object PopupTips {
    /** The tip showing now, if any. */
    @JvmField
    var currentPopup: PopupWindow? = null

    fun create(context: Context, anchor: View, content: CharSequence): Builder = Builder(context, anchor, content)

    fun build(context: Context, anchor: View, content: CharSequence): Builder = Builder(context, anchor, content)

    fun make(context: Context, anchor: View, content: CharSequence): Builder = Builder(context, anchor, content)

    /** A tip with the text of [resId]; [length] 1 keeps it longer, like a long toast, any other value keeps the default. */
    fun make(context: Context, anchor: View, resId: Int, length: Int): Builder =
        Builder(context, anchor, context.getText(resId)).also { if (length == 1) it.duration = 3500L }

    // The forms below are how the Java callers reach the object, with it as first argument.
    @JvmStatic
    fun create(tips: PopupTips, context: Context, anchor: View, content: CharSequence): Builder = tips.create(context, anchor, content)

    @JvmStatic
    fun build(tips: PopupTips, context: Context, anchor: View, content: CharSequence): Builder = tips.build(context, anchor, content)

    @JvmStatic
    fun make(tips: PopupTips, context: Context, anchor: View, content: CharSequence): Builder = tips.make(context, anchor, content)

    class Builder(
        @JvmField val context: Context,
        @JvmField val anchor: View,
        @JvmField val content: CharSequence,
    ) {
        /** Background of the tip; translucent black unless the caller sets another colour. */
        @JvmField
        var backgroundColor: Int = 0xE6000000.toInt()

        @JvmField
        var textColor: Int = Color.WHITE

        /** How long the tip stays, in ms. */
        @JvmField
        var duration: Long = 2500L

        var dismissListener: (() -> Unit)? = null

        fun show(): PopupWindow? {
            // A tip asked for before the anchor is attached (its screen still starting) shows once it is, so a caller
            // waiting for its dismissal (SsoLoginActivity's error) goes on.
            if (!anchor.isAttachedToWindow) {
                anchor.doOnAttach { show() }
                return null
            }
            currentPopup?.dismiss()
            // An anchor with no window token has no window to show the tip in.
            if (anchor.windowToken == null) return null

            val density = context.resources.displayMetrics.density
            fun dp(value: Int) = (value * density + 0.5f).toInt()
            val padding = dp(14)
            val textView = TextView(context).apply {
                text = content
                setTextColor(textColor)
                textSize = 14f
                gravity = Gravity.CENTER
                setPadding(padding, padding / 2 + padding / 4, padding, padding / 2 + padding / 4)
                background = GradientDrawable().apply {
                    cornerRadius = dp(8).toFloat()
                    setColor(backgroundColor)
                }
            }
            val popup = PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                isFocusable = false
                isOutsideTouchable = true
            }
            popup.setOnDismissListener {
                if (currentPopup === popup) currentPopup = null
                dismissListener?.invoke()
            }
            textView.setOnClickListener { popup.dismiss() }
            currentPopup = popup
            popup.showAtLocation(anchor, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, dp(96))
            anchor.postDelayed({ if (popup.isShowing) popup.dismiss() }, duration)
            return popup
        }
    }
}
