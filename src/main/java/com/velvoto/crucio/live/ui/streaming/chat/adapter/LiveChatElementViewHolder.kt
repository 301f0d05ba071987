/*
 * Renders one live-chat message as a single rich-text line. bind walks the message's content
 * pieces in order and appends each one to a fresh DraweeSpanStringBuilder, which is then set on
 * the root view. Text and plain pieces are appended as they are. Mentions, images, actions and
 * keywords become tappable spans, and each tap goes through a private companion helper to the
 * optional ILiveSeatsEvent callback. When the callback is null, those taps do nothing.
 */
package com.velvoto.crucio.live.ui.streaming.chat.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.span.DraweeSpanStringBuilder
import com.velvoto.crucio.databinding.ItemLiveChatBinding
import com.velvoto.crucio.base.instances.AuthStore
import unnamed.DimenUtils
import livemessage.LiveMessage
import livemessage.MessageContent
import unnamed.TouchConsumer
import unnamed.User

class LiveChatElementViewHolder(
    private val binding: ItemLiveChatBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * This runs once per holder rather than in bind, so recycled holders keep it. The highlight
     * drawn over a pressed span is made invisible, and every touch on the line goes to the
     * TouchConsumer listener.
     */
    init {
        binding.root.run {
            highlightColor = Color.TRANSPARENT
            setOnTouchListener(TouchConsumer())
        }
    }

    companion object {
        /**
         * This is passed as a function reference to MentionContent.appendTo, so mentions of the
         * signed-in user get the same replacement name as getDisplayName gives.
         */
        private fun resolveUserName(user: User): String {
            return getDisplayName(user)
        }

        /**
         * Like the helpers below, it forwards only when a callback was given.
         */
        private fun onUserClick(callback: LiveChatElementAdapter.ILiveSeatsEvent?, user: User) {
            callback?.onUserClick(user)
        }

        private fun onLinkClick(callback: LiveChatElementAdapter.ILiveSeatsEvent?, link: String) {
            callback?.onLinkClick(link)
        }

        /**
         * Only the message id goes to the callback, together with the tapped action, not the whole
         * message.
         */
        private fun onActionClick(callback: LiveChatElementAdapter.ILiveSeatsEvent?, chatMessage: LiveMessage.ChatMessage, action: MessageContent.ActionContent) {
            callback?.onActionClick(chatMessage.id, action)
        }

        private fun onKeywordClick(callback: LiveChatElementAdapter.ILiveSeatsEvent?, keyword: String) {
            callback?.onKeywordClick(keyword)
        }

        /**
         * The layout is inflated with attachToParent false because RecyclerView attaches the item
         * view itself.
         */
        fun create(parent: ViewGroup): LiveChatElementViewHolder {
            return LiveChatElementViewHolder(
                ItemLiveChatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        /**
         * It compares the user's uuid with the signed-in user's uuid. When nobody is signed in,
         * the right side is null, so a user with a non-null uuid falls through to displayName().
         */
        fun getDisplayName(user: User): String {
            // The signed-in user is shown as "me"
            return if (user.uuid == AuthStore.instance.currentUser?.uuid) {
                "我"
            } else {
                user.displayName()
            }
        }
    }

    /**
     * A new builder is made on every call, so no spans from the message this holder showed before
     * are left behind. Content pieces keep their list order in the output.
     */
    fun bind(chat: LiveMessage.ChatMessage, callback: LiveChatElementAdapter.ILiveSeatsEvent?) {
        binding.root.setDraweeSpanStringBuilder(DraweeSpanStringBuilder().apply {
            for (content in chat.contents) {
                when (content) {
                    is MessageContent.TextContent -> {
                        append(content.text)
                    }
                    is MessageContent.PlainContent -> {
                        append(content.text)
                    }
                    is MessageContent.MentionContent -> {
                        content.appendTo(this, ::resolveUserName) { onUserClick(callback, it) }
                    }
                    is MessageContent.ImageContent -> {
                        // Large images are drawn at 28dp and all others at 16dp. A tap hands the
                        // image's link string to onLinkClick.
                        content.appendTo(this, binding.root.context, if (content.isLarge) DimenUtils.dp(28) else DimenUtils.dp(16)) { onLinkClick(callback, it) }
                    }
                    is MessageContent.ActionContent -> {
                        // The lambda captures this chat, so a tapped action reports this message's
                        // id.
                        append(content.buildSpan { onActionClick(callback, chat, it) })
                    }
                    is MessageContent.KeywordContent -> {
                        append(content.buildSpan { onKeywordClick(callback, it) })
                    }
                    is MessageContent.Element -> {
                        // A tapped quick reply, handed to the screen; a chat line never holds one.
                    }
                }
            }
        })
    }
}
