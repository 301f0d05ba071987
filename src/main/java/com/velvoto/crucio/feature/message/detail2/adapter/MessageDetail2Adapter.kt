/*
 * Binds a paged chat message list into a RecyclerView, with left and right rows for five message
 * kinds. getItemViewType picks a row layout resource from the message subtype and from whether the
 * sender matches the signed-in user id. onCreateViewHolder inflates the holder that matches that
 * layout id, and bindItem casts the item to the subtype its holder handles and fills it in. Image
 * rows do their own binding in MessageImage2ViewHolder, while the other kinds are bound here.
 * submitPagingState feeds pager snapshots in and applies load states only after the list diff has
 * been committed.
 */
package com.velvoto.crucio.feature.message.detail2.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.text.toSpanned
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.lanravel.skypaging.DataClassDiffCallback

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.databinding.ItemNotifyMessageActionLeftBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageActionRightBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageAiChatacterLeftBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageAiChatacterRightBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageAudioLeftBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageAudioRightBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageImageLeftBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageImageRightBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageTextLeftBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageTextRightBinding
import com.velvoto.crucio.feature.message.detail2.pager.MessagePager

import java.util.Date

import unnamed.ActionClickListener
import unnamed.ClickDispatcher
import unnamed.CommonUtils2
import unnamed.CompositeProvider
import unnamed.DimenUtils
import unnamed.ChatMessage2
import unnamed.MultiTypeClickListener
import unnamed.LongClickDispatcher2

/**
 * The diff callback identifies items by message uuid, so two snapshots holding the same uuid are
 * treated as the same row.
 */
class MessageDetail2Adapter(
    private val callback: CompositeProvider
) : BaseMessage2PagingAdapter<ChatMessage2, RecyclerView.ViewHolder>(
    DataClassDiffCallback<ChatMessage2> { it.message.uuid }
) {
    // Dispatches on the holder class that onCreateViewHolder created. Each branch casts data to
    // the matching ChatMessage2 subtype, which holds only because getItemViewType and
    // onCreateViewHolder pair every subtype with its own holder class; a mismatch would throw
    // ClassCastException. Listeners are set again on every bind, replacing whatever a recycled
    // holder carried from its previous item.
    override fun bindItem(data: ChatMessage2, holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MessageText2ViewHolder) {
            // 通用字段
            val isCurrentUser = holder.isCurrentUser
            val provider = callback

            val textMessage = data as ChatMessage2.TextMessage
            val message = textMessage.message
            val fromUser = textMessage.fromUser
            val createTime = message.createTime
            val originText = message.text
            // Starts as the raw string and is replaced by a spanned copy only in the warning case
            // below.
            var text: CharSequence = originText
            val warning = message.warningTips

            // 头部
            holder.timeView.text = DimenUtils.formatDate(Date(createTime), 3)
            // Visibility is assigned in both directions, so a recycled holder never keeps the time
            // state of an earlier row.
            holder.timeView.isVisible = textMessage.isTimeVisible

            // 内容
            val contentView = holder.contentView
            // The warning is appended only to messages from other users, and only when it is
            // non-empty; otherwise the plain original text is shown.
            if (!isCurrentUser && !warning.isNullOrEmpty()) {
                val builder = CommonUtils2.toSpannable(originText)
                val spans = arrayOf<Any>(RelativeSizeSpan(0.75f), ForegroundColorSpan(0xFFCC8800.toInt()))
                // start is taken before appending, so both spans cover the two newlines plus the
                // warning and leave the original text unstyled. For example, original text "hi"
                // and warning "ok" give start 2 and a span range of 2 to 6, drawn at 0.75 size in
                // a fixed color.
                val start = builder.length
                builder.append("\n\n")
                builder.append(warning)
                spans.forEach { span ->
                    builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                text = builder.toSpanned()
            }
            contentView.text = text

            // 昵称
            if (isCurrentUser) {
                // Own messages show the "me" string in theme_text_30, then a space and the display
                // name. The span runs from 0 to the end of the "me" string, so the name keeps the
                // default color.
                holder.nameView.text = SpannableStringBuilder().apply {
                    val color = ContextCompat.getColor(holder.itemView.context, com.velvoto.theme.R.color.theme_text_30)
                    val start = length
                    append(App.AppHolder.context.getString(R.string.me))
                    setSpan(ForegroundColorSpan(color), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    append(" ${fromUser.displayName()}")
                }.toSpanned()
            } else {
                holder.nameView.text = fromUser.displayName()
            }

            // 头像
            holder.avatarView.setImageURI(ApiUrl.Image.smallUrl(holder.avatarSize, fromUser.avatarUuid))

            holder.avatarView.setOnClickListener(ActionClickListener(holder, provider, textMessage, 2.toByte()))

            // For text messages the long press is attached to the whole row, while the other kinds
            // attach it to their image, player, container or bubble view.
            holder.itemView.setOnLongClickListener(LongClickDispatcher2(provider, textMessage, 7.toByte()))
        } else if (holder is MessageImage2ViewHolder) {
            val imageMessage = data as ChatMessage2.ImageMessage
            // Image rows are bound by the holder itself, which also sizes the image to the current
            // window.
            holder.bindImage(imageMessage, callback)
        } else if (holder is MessageAudio2ViewHolder) {
            // 通用字段
            val isCurrentUser = holder.isRight
            val provider = callback

            val audioMessage = data as ChatMessage2.AudioMessage
            val message = audioMessage.message
            val fromUser = audioMessage.fromUser
            val createTime = message.createTime

            // 头部
            holder.timeView.text = DimenUtils.formatDate(Date(createTime), 3)
            holder.timeView.isVisible = audioMessage.isTimeVisible

            // 昵称
            if (isCurrentUser) {
                holder.messageView.text = SpannableStringBuilder().apply {
                    val color = ContextCompat.getColor(holder.itemView.context, com.velvoto.theme.R.color.theme_text_30)
                    val start = length
                    append(App.AppHolder.context.getString(R.string.me))
                    setSpan(ForegroundColorSpan(color), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    append(" ${fromUser.displayName()}")
                }.toSpanned()
            } else {
                holder.messageView.text = fromUser.displayName()
            }

            // 头像
            holder.avatarView.setImageURI(ApiUrl.Image.smallUrl(holder.avatarSize, fromUser.avatarUuid))

            holder.avatarView.setOnClickListener(ClickDispatcher(holder, provider, audioMessage, 29.toByte()))

            // 播放器
            val audio = message.audio
            holder.audioPlayer.setDuration(audio.duration)
            // The player look is redrawn from the state stored on the message item, so a row
            // scrolled back into view shows the same idle, loading or playing look.
            when (audioMessage.audioState) {
                SimpleAudioPlayer.SimpleState.IDLE -> {
                    holder.audioPlayer.showIdle()
                }

                SimpleAudioPlayer.SimpleState.Loading -> {
                    holder.audioPlayer.showLoading()
                }

                SimpleAudioPlayer.SimpleState.Playing -> {
                    holder.audioPlayer.showPlaying()
                }
            }
            holder.audioPlayer.setOnClickListener(MultiTypeClickListener(audio, audioMessage, 29.toByte()))
            holder.audioPlayer.setOnLongClickListener(LongClickDispatcher2(provider, audioMessage, 5.toByte()))
        } else if (holder is MessageAction2ViewHolder) {
            // 通用字段
            val isCurrentUser = holder.isRight
            val provider = callback

            val actionMessage = data as ChatMessage2.ActionMessage
            val message = actionMessage.message
            val fromUser = actionMessage.fromUser
            val createTime = message.createTime

            // 头部
            holder.timeView.text = DimenUtils.formatDate(Date(createTime), 3)
            holder.timeView.isVisible = actionMessage.isTimeVisible

            // 内容
            val text = message.text
            holder.contentView.text = text
            holder.actionButton.text = message.action.title

            // 昵称
            if (isCurrentUser) {
                holder.titleView.text = SpannableStringBuilder().apply {
                    val color = ContextCompat.getColor(holder.itemView.context, com.velvoto.theme.R.color.theme_text_30)
                    val start = length
                    append(App.AppHolder.context.getString(R.string.me))
                    setSpan(ForegroundColorSpan(color), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    append(" ${fromUser.displayName()}")
                }.toSpanned()
            } else {
                holder.titleView.text = fromUser.displayName()
            }

            // 头像
            holder.avatarView.setImageURI(ApiUrl.Image.smallUrl(holder.avatarSize, fromUser.avatarUuid))

            holder.avatarView.setOnClickListener(ClickDispatcher(holder, provider, actionMessage, 27.toByte()))

            holder.container.setOnClickListener(MultiTypeClickListener(provider, actionMessage, 27.toByte()))
            holder.container.setOnLongClickListener(LongClickDispatcher2(provider, actionMessage, 3.toByte()))
        } else if (holder is MessageAiCharacter2ViewHolder) {
            val isCurrentUser = holder.isRight
            val provider = callback

            val aiCharacterMessage = data as ChatMessage2.AiCharacterMessage
            val message = aiCharacterMessage.message
            val fromUser = aiCharacterMessage.fromUser
            val createTime = message.createTime

            // 头部
            holder.nameView.text = DimenUtils.formatDate(Date(createTime), 3)
            holder.nameView.isVisible = aiCharacterMessage.isTimeVisible

            // 昵称
            if (isCurrentUser) {
                holder.contentView.text = SpannableStringBuilder().apply {
                    val color = ContextCompat.getColor(holder.itemView.context, com.velvoto.theme.R.color.theme_text_30)
                    val start = length
                    append(App.AppHolder.context.getString(R.string.me))
                    setSpan(ForegroundColorSpan(color), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    append(" ${fromUser.displayName()}")
                }.toSpanned()
            } else {
                holder.contentView.text = fromUser.displayName()
            }

            // 头像
            holder.avatarView.setImageURI(ApiUrl.Image.smallUrl(holder.avatarSize, fromUser.avatarUuid))

            holder.avatarView.setOnClickListener(ClickDispatcher(holder, provider, aiCharacterMessage, 28.toByte()))

            // A bubble tap passes the AI character object itself, while the long press passes the
            // whole message.
            val aiCharacter = aiCharacterMessage.aiCharacter
            holder.bubbleContainer.setOnClickListener(MultiTypeClickListener(provider, aiCharacter, 28.toByte()))
            holder.bubbleContainer.setOnLongClickListener(LongClickDispatcher2(provider, aiCharacterMessage, 4.toByte()))

            // The character image is requested at the larger avatar size, unlike the sender avatar
            // above.
            holder.imageView.setImageURI(ApiUrl.Image.smallUrl(holder.avatarLargeSize, aiCharacter.avatarImageUuid))
            holder.extraView.text = aiCharacter.name

            // The null-or-empty check on desc decides visibility, but the text shown is
            // trimmedDesc.
            val desc = aiCharacter.desc
            if (!desc.isNullOrEmpty()) {
                holder.timeView.isVisible = true
                holder.timeView.text = aiCharacter.trimmedDesc
            } else {
                holder.timeView.isVisible = false
            }
        }
    }

    // Each view type is a layout resource id returned by getItemViewType, so the same id picks
    // both the binding to inflate and the Left or Right holder. Left holders are built with the
    // current-user flag false and Right holders with it true. Any other value throws, including
    // defaultViewType 0, since resource ids are never 0.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        when (viewType) {
            R.layout.item_notify_message_text_left -> {
                return MessageText2ViewHolder.Left(ItemNotifyMessageTextLeftBinding.inflate(layoutInflater, parent, false))
            }

            R.layout.item_notify_message_text_right -> {
                return MessageText2ViewHolder.Right(ItemNotifyMessageTextRightBinding.inflate(layoutInflater, parent, false))
            }

            R.layout.item_notify_message_image_left -> {
                return MessageImage2ViewHolder.Left(ItemNotifyMessageImageLeftBinding.inflate(layoutInflater, parent, false))
            }

            R.layout.item_notify_message_image_right -> {
                return MessageImage2ViewHolder.Right(ItemNotifyMessageImageRightBinding.inflate(layoutInflater, parent, false))
            }

            R.layout.item_notify_message_audio_left -> {
                return MessageAudio2ViewHolder.Left(ItemNotifyMessageAudioLeftBinding.inflate(layoutInflater, parent, false))
            }

            R.layout.item_notify_message_audio_right -> {
                return MessageAudio2ViewHolder.Right(ItemNotifyMessageAudioRightBinding.inflate(layoutInflater, parent, false))
            }

            R.layout.item_notify_message_action_left -> {
                return MessageAction2ViewHolder.Left(ItemNotifyMessageActionLeftBinding.inflate(layoutInflater, parent, false))
            }

            R.layout.item_notify_message_action_right -> {
                return MessageAction2ViewHolder.Right(ItemNotifyMessageActionRightBinding.inflate(layoutInflater, parent, false))
            }

            R.layout.item_notify_message_ai_chatacter_left -> {
                return MessageAiCharacter2ViewHolder.Left(ItemNotifyMessageAiChatacterLeftBinding.inflate(layoutInflater, parent, false))
            }

            R.layout.item_notify_message_ai_chatacter_right -> {
                return MessageAiCharacter2ViewHolder.Right(ItemNotifyMessageAiChatacterRightBinding.inflate(layoutInflater, parent, false))
            }

            else -> {
                throw IllegalArgumentException("Unsupported view type: $viewType")
            }
        }
    }

    // The sender's uuid is compared with AuthStore's user id on every call, and the row goes on
    // the Right only when they match. For example, an audio message whose fromUser.uuid equals the
    // signed-in id maps to item_notify_message_audio_right and so to
    // MessageAudio2ViewHolder.Right.
    override fun getItemViewType(position: Int): Int {
        val item = peekItem(position) as ChatMessage2
        val currentUserId = AuthStore.instance.getUserId()
        val isCurrentUser = currentUserId == item.fromUser.uuid
        // This when has no else branch, so it compiles only while these five subtypes cover
        // ChatMessage2. A new subtype must be added here, in onCreateViewHolder and in bindItem.
        return when (item) {
            is ChatMessage2.TextMessage -> {
                if (isCurrentUser) {
                    R.layout.item_notify_message_text_right
                } else {
                    R.layout.item_notify_message_text_left
                }
            }

            is ChatMessage2.ImageMessage -> {
                if (isCurrentUser) {
                    R.layout.item_notify_message_image_right
                } else {
                    R.layout.item_notify_message_image_left
                }
            }

            is ChatMessage2.AudioMessage -> {
                if (isCurrentUser) {
                    R.layout.item_notify_message_audio_right
                } else {
                    R.layout.item_notify_message_audio_left
                }
            }

            is ChatMessage2.ActionMessage -> {
                if (isCurrentUser) {
                    R.layout.item_notify_message_action_right
                } else {
                    R.layout.item_notify_message_action_left
                }
            }

            is ChatMessage2.AiCharacterMessage -> {
                if (isCurrentUser) {
                    R.layout.item_notify_message_ai_chatacter_right
                } else {
                    R.layout.item_notify_message_ai_chatacter_left
                }
            }
        }
    }

    companion object {
        const val defaultViewType = 0
    }

    /**
     * Shows a pager state: its items, its load states (the footer follows the older-page load,
     * which the pager reports as prepend) and the position listener that asks for older pages.
     */
    fun submitPagingState(state: MessagePager.PageData) {
        positionListener = state.uiReceiver
        // The load-state listeners hear the older-page state once the new list is applied.
        @Suppress("UNCHECKED_CAST")
        submitList(state.list as List<ChatMessage2>) {
            // The flow receives the whole load-state set, while each listener receives only its
            // prepend part.
            loadStatesFlow.value = state.loadStates
            loadStateListeners.forEach { it(state.loadStates.prepend) }
        }
    }
}
