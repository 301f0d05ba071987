/*
 * Binds a message that carries an action into a chat row. There is a left layout for other users
 * and a right layout for the current user. The abstract holder owns bind and the avatar sizing.
 * Each subclass only maps its layout binding's views onto the abstract view properties, so both
 * layouts share one rendering path. bind fills the time, text, sender label and avatar, then
 * installs three listeners that forward into the optional MessageDetailAdapter2.Callback. A null
 * callback turns every tap into a no-op.
 */
package com.velvoto.crucio.ui.message.detail.adapter

import com.velvoto.crucio.databinding.ItemNotifyMessageActionLeftBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageActionRightBinding
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import app.feed.UserReference
import app.image.ImageUrlBuilder
import screen.ScreenUtils
import util.formatRelative
import java.util.Date

/**
 * currentUser is fixed by the subclass. The right holder passes true, which adds the tinted prefix
 * to the sender label and makes avatar taps do nothing.
 */
abstract class MessageActionViewHolder(viewBinding: ViewBinding, val currentUser: Boolean) : RecyclerView.ViewHolder(viewBinding.root) {
    abstract val avatarView: SimpleDraweeView
    abstract val timeView: TextView
    abstract val nameView: TextView
    abstract val contentView: TextView
    abstract val actionTextView: TextView
    abstract val bubbleView: ViewGroup

    /**
     * Pixel size read once per holder from a dimension resource and requested as the avatar image
     * size on every bind.
     */
    val avatarSize = ScreenUtils.getDimensionPixelSize(App.context, R.dimen.message_detail_item_avatar_size)

    fun bind(composite: UserReference, clickListener: MessageDetailAdapter2.Callback?) {
        val message = composite.source

        timeView.text = Date(message.createTime).formatRelative()
        timeView.visibility = if (composite.resolved) View.VISIBLE else View.GONE
        nameView.text = message.text
        actionTextView.text = message.action.title

        if (currentUser) {
            // The message_from_user prefix gets a grass_500 span over its own range only, then a
            // space and the remark-or-name follow, e.g. "<prefix> <name>" with just the prefix
            // tinted. SpannedString copies the builder into an immutable value.
            contentView.text = SpannedString(SpannableStringBuilder().apply {
                val green = ContextCompat.getColor(itemView.context, R.color.grass_500)

                append(App.context.getString(R.string.message_from_user), ForegroundColorSpan(green), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append(" ${composite.user.remarkOrName}")
            })
        } else {
            contentView.text = composite.user.remarkOrName
        }

        // 用户形象
        val avatarImageUrl = ImageUrlBuilder.buildAvatarUrl(composite.user.avatarUuid, avatarSize)
        avatarView.setImageURI(avatarImageUrl)
        // setOnClickListener replaces the previous listener, so a recycled holder never fires for
        // the message it showed before.
        avatarView.setOnClickListener { onAvatarClick(this, clickListener, composite, it) }

        // 点击行为
        bubbleView.setOnClickListener { onActionClick(clickListener, composite, it) }

        // 消息长按
        bubbleView.setOnLongClickListener { onActionLongClick(clickListener, composite, it) }
    }

    companion object {
        private fun onAvatarClick(
            messageActionViewHolder: MessageActionViewHolder,
            clickListener: MessageDetailAdapter2.Callback?,
            composite: UserReference,
            v: View
        ) {
            // Only rows of other users report an avatar tap, passing that user's uuid.
            if (!messageActionViewHolder.currentUser) {
                clickListener?.userClickListener?.invoke(composite.user.uuid)
            }
        }

        private fun onActionClick(
            clickListener: MessageDetailAdapter2.Callback?,
            composite: UserReference,
            v: View
        ) {
            // The bubble forwards the action's uri, not the message uuid, to
            // characterClickListener.
            clickListener?.characterClickListener?.invoke(composite.source.action.uri)
        }

        private fun onActionLongClick(
            clickListener: MessageDetailAdapter2.Callback?,
            composite: UserReference,
            view: View
        ): Boolean {
            clickListener?.messageLongClickListener?.invoke(composite.source.uuid)

            // Returning true consumes the long press, so the bubble's click listener does not also
            // fire.
            return true
        }
    }
}

/**
 * In this layout the binding's textView carries the message text and its nameView carries the
 * sender label.
 */
class MessageActionLeftViewHolder(binding: ItemNotifyMessageActionLeftBinding) : MessageActionViewHolder(binding, false) {
    override val avatarView: SimpleDraweeView = binding.avatarView
    override val timeView: TextView = binding.createTimeView
    override val nameView: TextView = binding.textView
    override val contentView: TextView = binding.nameView
    override val actionTextView: TextView = binding.actionView
    override val bubbleView: ViewGroup = binding.container
}

class MessageActionRightViewHolder(binding: ItemNotifyMessageActionRightBinding) : MessageActionViewHolder(binding, true) {
    override val avatarView: SimpleDraweeView = binding.avatarView
    override val timeView: TextView = binding.createTimeView
    override val nameView: TextView = binding.textView
    override val contentView: TextView = binding.nameView
    override val actionTextView: TextView = binding.actionView
    override val bubbleView: ViewGroup = binding.container
}
