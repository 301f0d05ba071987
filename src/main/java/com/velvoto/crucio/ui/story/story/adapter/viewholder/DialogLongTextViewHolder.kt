/*
 * Builds one spannable for a dialog's text: it adds a full-width-space indent and a primary-color
 * span, and, when comments are allowed and the count is positive, a badge span styled by
 * DialogAsideViewHolder.createTagStyle. Taps on the text view post a DialogCommentEvent only when
 * comments are allowed. Otherwise the listener is cleared, so a recycled holder keeps no old
 * handler.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDialogLongTextBinding
import com.velvoto.crucio.events.DialogCommentEvent
import com.velvoto.crucio.instances.StoryResource.ReadingTextColor as DialogTextColor
import com.velvoto.crucio.instances.StoryBadgeColorResolver
import unnamed.DialogComposite
import li.etc.skycommons.eventbus.EventBusHelper as EventSender

class DialogLongTextViewHolder(private val binding: ItemDialogLongTextBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind(dialogComposite: DialogComposite, allowDialogComment: Boolean) {
        val contentColor = ContextCompat.getColor(binding.root.context, DialogTextColor.getPrimaryTextColor())
        val stringBuilder = SpannableStringBuilder()
        val contentSpan = ForegroundColorSpan(contentColor)
        // Always 0 here, because the builder is new and empty.
        val contextStart = stringBuilder.length

        val text = dialogComposite.dialog?.text.orEmpty()
        // The text is trimmed and then given two full-width spaces; missing text leaves only the
        // indent.
        stringBuilder.append("　　${text.trim()}")
        // INCLUSIVE_EXCLUSIVE means text inserted at the start would take the color, but text
        // appended at the end does not.
        stringBuilder.setSpan(contentSpan, contextStart, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        if (allowDialogComment) {
            binding.commentView.setOnClickListener { postClickEvent(dialogComposite, this, it) }

            val commentCount = dialogComposite.dialog?.commentCount ?: 0
            val commentText = if (commentCount > 99) "99+" else commentCount.toString()
            // The background color is resolved even for a zero count but is only used when a badge
            // is added.
            val commentBackgroundColor = ContextCompat.getColor(binding.commentView.context, StoryBadgeColorResolver.getBadgeBackgroundColorRes(commentCount.toLong()))

            if (commentCount > 0) {
                // The separator space is outside both spans, so it gets neither the text color nor
                // the badge style.
                stringBuilder.append(" ")

                DialogAsideViewHolder.createTagStyle(contentColor, commentBackgroundColor).let {
                    val badgePosition = stringBuilder.length
                    stringBuilder.append(commentText)
                    stringBuilder.setSpan(it, badgePosition, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        } else {
            // Clearing is needed because holders are reused, and an earlier bind may have set a
            // listener.
            binding.commentView.setOnClickListener(null)
        }

        binding.commentView.text = stringBuilder
    }

    companion object Factory {
        fun create(viewGroup: ViewGroup): DialogLongTextViewHolder {
            val binding = ItemDialogLongTextBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            return DialogLongTextViewHolder(binding)
        }

        private fun postClickEvent(dialogComposite: DialogComposite, dialogLongTextViewHolder: DialogLongTextViewHolder, it: View) {
            EventSender.post(DialogCommentEvent(dialogComposite, dialogLongTextViewHolder.bindingAdapterPosition))
        }
    }
}
