/*
 * Binds one text message row of the message detail list, with two subclasses supplying the views
 * of a left and a right layout and fixing whether the row is the current user's. bind fills in the
 * time, text, name line and avatar from a UserReference. It also routes avatar clicks and long
 * presses on the row to the optional adapter callback through the companion helpers. On the
 * current user's rows the name line becomes a coloured reply header followed by the name, and
 * avatar clicks are ignored.
 */
package com.velvoto.crucio.ui.message.detail.adapter

import com.velvoto.crucio.databinding.ItemNotifyMessageTextLeftBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageTextRightBinding
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.feed.UserReference
import app.image.ImageUrlBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import screen.ScreenUtils
import util.formatRelative
import java.util.Date

abstract class MessageTextViewHolder(viewBinding: ViewBinding, protected val isCurrentUser: Boolean) :
    RecyclerView.ViewHolder(viewBinding.root) {
    abstract val textView: TextView
    abstract val timeView: TextView
    abstract val contentView: TextView
    abstract val avatarView: SimpleDraweeView

    /**
     * Read once per holder and passed to ImageUrlBuilder, so the avatar URL asks for an image of
     * this pixel size.
     */
    private val avatarSize = ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.message_avatar_size)

    fun bind(composite: UserReference, callBack: MessageDetailAdapter2.Callback?) {
        timeView.text = Date(composite.source.createTime).formatRelative()
        // The time text is always set, but it is shown only when composite.resolved is true;
        // otherwise it is GONE and takes no space.
        timeView.visibility = if (composite.resolved) View.VISIBLE else View.GONE
        textView.text = composite.source.text
        if (isCurrentUser) {
            val spannableStringBuilder = SpannableStringBuilder()
            val color = ContextCompat.getColor(itemView.context, R.color.主日)
            val colorSpan = ForegroundColorSpan(color)
            // The builder is empty here, so startIndex is 0 and the span covers only the header
            // string.
            val startIndex = spannableStringBuilder.length
            spannableStringBuilder.append(App.getContext().getString(R.string.message_reply_header))
            // SPAN_INCLUSIVE_EXCLUSIVE leaves text appended at the end outside the span. For
            // example, with a 5-character header the span covers 0 to 5, and the " name" added at
            // 5 keeps the default colour.
            spannableStringBuilder.setSpan(colorSpan, startIndex, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.append(" ${composite.user.remarkOrName}")
            // An immutable SpannedString copy of the builder's current content is what the view
            // receives.
            contentView.text = SpannedString(spannableStringBuilder)
        } else {
            contentView.text = composite.user.remarkOrName
        }

        avatarView.setImageURI(ImageUrlBuilder.buildAvatarUrl(composite.user.avatarUuid, avatarSize))
        // Both listeners are set again on every bind, so a recycled holder reports the composite
        // it now shows, not an earlier one.
        avatarView.setOnClickListener { view -> handleClick(this, callBack, composite, view) }
        itemView.setOnLongClickListener { v -> handleLongClick(callBack, composite, v) }
    }

    companion object {
        /**
         * Does nothing for the current user's own avatar. Otherwise it passes the user's uuid to
         * userClickListener, and does nothing when the callback or the listener is null.
         */
        private fun handleClick(holder: MessageTextViewHolder, callback: MessageDetailAdapter2.Callback?, composite: UserReference, view: View) {
            if (holder.isCurrentUser) {
                return
            }
            callback?.userClickListener?.invoke(composite.user.uuid)
        }

        /**
         * Asks for a reply with the message's uuid and text. It always returns true, so the long
         * press counts as consumed even when no callback is set.
         */
        private fun handleLongClick(callback: MessageDetailAdapter2.Callback?, composite: UserReference, view: View): Boolean {
            callback?.replyListener?.invoke(composite.source.uuid, composite.source.text)
            return true
        }
    }
}

/**
 * Left layout, never the current user; its nameView serves as the content line.
 */
class MessageTextLeftViewHolder(binding: ItemNotifyMessageTextLeftBinding) : MessageTextViewHolder(binding, false) {
    override val textView: TextView = binding.textView
    override val timeView: TextView = binding.createTimeView
    override val contentView: TextView = binding.nameView
    override val avatarView: SimpleDraweeView = binding.avatarView
}

/**
 * Right layout, always the current user, so it gets the reply header and ignores avatar clicks.
 */
class MessageTextRightViewHolder(binding: ItemNotifyMessageTextRightBinding) : MessageTextViewHolder(binding, true) {
    override val textView: TextView = binding.textView
    override val timeView: TextView = binding.createTimeView
    override val contentView: TextView = binding.nameView
    override val avatarView: SimpleDraweeView = binding.avatarView
}
