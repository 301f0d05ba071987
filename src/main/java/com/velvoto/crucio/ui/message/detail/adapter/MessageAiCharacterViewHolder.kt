/*
 * Renders a message that shares an AI character, with left and right subclasses that differ only
 * in their binding and in whether the sender is the current user. bind shows the time, sender
 * label and avatar as the other message rows do. It then fills a character card from
 * composite.character: image, name and an optional description. Every branch sets each card view,
 * either with the character's data or by clearing it, so a recycled holder shows nothing stale.
 * The bubble forwards the character, and long presses forward the message uuid, through the
 * optional callback.
 */
package com.velvoto.crucio.ui.message.detail.adapter

import com.velvoto.crucio.databinding.ItemNotifyMessageAiChatacterLeftBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageAiChatacterRightBinding
import unnamed.AiCharacter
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
 * The right subclass passes true, which adds the tinted prefix to the sender label and turns off
 * avatar taps.
 */
abstract class MessageAiCharacterViewHolder(viewBinding: ViewBinding, val currentUser: Boolean) : RecyclerView.ViewHolder(viewBinding.root) {
    abstract val avatarView: SimpleDraweeView
    abstract val timeView: TextView
    abstract val nameView: TextView
    abstract val contentView: TextView
    abstract val characterAvatarView: SimpleDraweeView
    abstract val descriptionView: TextView
    abstract val bubbleView: ViewGroup

    val avatarSize = ScreenUtils.getDimensionPixelSize(App.context, R.dimen.message_detail_item_avatar_size)
    /**
     * A separate resource size for the character image, read once per holder and reused on every
     * bind.
     */
    val characterAvatarSize = ScreenUtils.getDimensionPixelSize(App.context, R.dimen.message_detail_item_character_avatar_size)

    fun bind(composite: UserReference, clickListener: MessageDetailAdapter2.Callback?) {
        val message = composite.source

        timeView.text = Date(message.createTime).formatRelative()
        timeView.visibility = if (composite.resolved) View.VISIBLE else View.GONE

        if (currentUser) {
            // Same label as the action row: a tinted message_from_user prefix, a space, then the
            // remark-or-name, with the span covering only the prefix.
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
        avatarView.setOnClickListener { onAvatarClick(this, clickListener, composite, it) }

        // 点击行为
        val character = composite.character
        // The character is captured at bind time. When it is null the click listener is still
        // installed, but onCharacterClick drops the tap.
        bubbleView.setOnClickListener { onCharacterClick(character, clickListener, it) }
        bubbleView.setOnLongClickListener { onMessageLongClick(clickListener, composite, it) }

        if (character != null) {
            // 人物形象
            val characterAvatarImageUrl = ImageUrlBuilder.buildAvatarUrl(character.avatarImageUuid, characterAvatarSize)
            characterAvatarView.setImageURI(characterAvatarImageUrl)

            // 人物名字
            nameView.text = character.name

            // 人物描述
            if (character.desc.isNullOrEmpty()) {
                descriptionView.visibility = View.GONE
            } else {
                descriptionView.visibility = View.VISIBLE
                descriptionView.text = character.desc
            }
        } else {
            // Clearing the image, title and description keeps a recycled holder from showing an
            // earlier message's character. The cast picks the String overload of setImageURI,
            // since a bare null would be ambiguous with the Uri one.
            characterAvatarView.setImageURI(null as String?)
            nameView.text = null
            descriptionView.visibility = View.GONE
        }
    }

    companion object {
        private fun onAvatarClick(
            messageAiCharacterViewHolder: MessageAiCharacterViewHolder,
            clickListener: MessageDetailAdapter2.Callback?,
            composite: UserReference,
            v: View
        ) {
            // Only other users' avatars report a tap with their uuid. On the current user's row
            // the tap does nothing.
            if (!messageAiCharacterViewHolder.currentUser) {
                clickListener?.userClickListener?.invoke(composite.user.uuid)
            }
        }

        private fun onCharacterClick(character: AiCharacter?, clickListener: MessageDetailAdapter2.Callback?, v: View) {
            if (character != null) {
                // The whole AiCharacter object goes to actionClickListener, not just an id.
                clickListener?.actionClickListener?.invoke(character)
            }
        }

        private fun onMessageLongClick(
            clickListener: MessageDetailAdapter2.Callback?,
            composite: UserReference,
            view: View
        ): Boolean {
            clickListener?.messageLongClickListener?.invoke(composite.source.uuid)

            // Returning true consumes the long press, so no click follows it.
            return true
        }
    }
}

/**
 * binding.titleView receives the character name and binding.nameView the sender label.
 */
class MessageAiCharacterLeftViewHolder(binding: ItemNotifyMessageAiChatacterLeftBinding) : MessageAiCharacterViewHolder(binding, false) {
    override val avatarView: SimpleDraweeView = binding.avatarView
    override val timeView: TextView = binding.createTimeView
    override val nameView: TextView = binding.titleView
    override val contentView: TextView = binding.nameView
    override val characterAvatarView: SimpleDraweeView = binding.imageView
    override val descriptionView: TextView = binding.descView
    override val bubbleView: ViewGroup = binding.contentLayout
}

class MessageAiCharacterRightViewHolder(binding: ItemNotifyMessageAiChatacterRightBinding) : MessageAiCharacterViewHolder(binding, true) {
    override val avatarView: SimpleDraweeView = binding.avatarView
    override val timeView: TextView = binding.createTimeView
    override val nameView: TextView = binding.titleView
    override val contentView: TextView = binding.nameView
    override val characterAvatarView: SimpleDraweeView = binding.imageView
    override val descriptionView: TextView = binding.descView
    override val bubbleView: ViewGroup = binding.contentLayout
}
