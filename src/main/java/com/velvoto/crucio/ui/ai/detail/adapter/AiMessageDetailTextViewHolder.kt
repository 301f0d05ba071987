/*
 * Binds a message's text, avatar and click handling into a RecyclerView row, and switches the row
 * between a normal mode and a multi-select mode. bindContent fills the content and wires avatar
 * taps and text long-presses to the adapter callback. bind turns on select mode, where only the
 * whole row reacts and toggles the message, and reset turns it off again. Subclasses supply the
 * actual views, and their overrides of bind and reset must call super so both modes stay
 * consistent.
 */
package com.velvoto.crucio.ui.ai.detail.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.chat.RichText
import com.velvoto.crucio.feature.ai.detail.MessageComposite as Composite
import app.util2.SystemBarDimens
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.base.ApiUrl

abstract class AiMessageDetailTextViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Avatar pixel size is read once per holder from resources and passed to the image URL
     * builder.
     */
    private val avatarSize = SystemBarDimens.getDimenPixelSize(App.getContext(), R.dimen.avatar_size_kkk)
    abstract val avatarView: SimpleDraweeView
    abstract val textView: TextView
    abstract val checkbox: ImageView

    fun bindContent(dialogComposite: Composite, dialogItemCallback: AiMessageDetailAdapter.Callback) {
        // A null text becomes empty, and surrounding whitespace is trimmed before parsing.
        val text = dialogComposite.dialog.text.orEmpty().trim()
        val segments = RichText.parseSegments(text)
        // Same color as the default text with alpha set to 0x7F, about half opacity; for example
        // 0xFF202020 becomes 0x7F202020.
        val dimColor = ColorUtils.setAlphaComponent(textView.textColors.defaultColor, 0x7F)
        // Built in a mutable builder, then copied into an immutable SpannedString before it
        // reaches the view.
        textView.text = SpannableStringBuilder().apply {
            segments.forEach { segment ->
                when (segment) {
                    is RichText.NormalSegment -> append(segment.text)
                    is RichText.ColorSegment -> {
                        // The span starts at the builder's length before the append and ends after
                        // it, so it covers exactly this segment.
                        val start = length
                        append(segment.text)
                        setSpan(ForegroundColorSpan(dimColor), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }.let { SpannedString(it) }
        avatarView.setImageURI(ApiUrl.Image.size72DpWide(dialogComposite.character.avatarUuid, avatarSize))
        avatarView.setOnClickListener { onContentClick(dialogComposite, dialogItemCallback, it) }
        textView.setOnLongClickListener { onContentLongClick(dialogItemCallback, dialogComposite, it) }
    }

    /**
     * Selection is shown through the checkbox's activated state rather than a checked state.
     */
    fun setChecked(enable: Boolean) {
        checkbox.isActivated = enable
    }

    @CallSuper
    open fun reset() {
        // Returns to normal mode: hides the checkbox, re-enables avatar taps and text long-press,
        // and removes the row click that select mode installed.
        checkbox.visibility = View.GONE
        avatarView.isClickable = true
        textView.isLongClickable = true
        itemView.setOnClickListener(null)
        itemView.isClickable = false
    }

    @CallSuper
    open fun bind(dialogComposite: Composite, selectModeClick: AiMessageDetailAdapter.SelectListener) {
        checkbox.visibility = View.VISIBLE
        avatarView.isClickable = false
        textView.isLongClickable = false
        // The row click reports the message uuid and the holder's adapter position read at click
        // time, so it follows moves made after binding.
        itemView.setOnClickListener { onSelectModeClick(selectModeClick, dialogComposite, this, it) }
    }

    companion object {
        private fun onContentClick(
            dialogComposite: Composite,
            dialogItemCallback: AiMessageDetailAdapter.Callback,
            view: View
        ) {
            // Only a character with role 2 reacts to avatar taps; any other role does nothing.
            if (dialogComposite.character.role == 2) {
                dialogItemCallback.onChatCardClick()
            }
        }

        private fun onContentLongClick(
            dialogItemCallback: AiMessageDetailAdapter.Callback,
            dialogComposite: Composite,
            view: View
        ): Boolean {
            dialogItemCallback.showMenu(view, dialogComposite)
            // Returning true consumes the long-press once the menu is shown.
            return true
        }

        private fun onSelectModeClick(
            selectModeClick: AiMessageDetailAdapter.SelectListener,
            dialogComposite: Composite,
            holder: AiMessageDetailTextViewHolder,
            view: View
        ) {
            selectModeClick.onToggleSelect(dialogComposite.dialog.uuid, holder.bindingAdapterPosition)
        }
    }
}
