/*
 * Shows a chat conversation as a RecyclerView list, choosing a left or right layout for each
 * message type depending on whether the sender is the current user. Callers feed it through
 * replaceMessages, prependMessages, appendMessages and removeMessage, which change one shared
 * list, recompute which messages show their time, and redraw everything. The scroll helpers use
 * the LayoutManager captured on attach. createConcatAdapter puts a loading header in front of this
 * adapter and wires the callback that the showHeader arguments drive.
 */
package com.velvoto.crucio.ui.message.detail.adapter

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.Pair
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.ChatMessage

class MessageDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set in onAttachedToRecyclerView and null until then, so every scroll helper does nothing
     * before attachment.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null
    private val messages = arrayListOf<ChatMessage>()
    /**
     * Assigned only by createConcatAdapter; while it is null the showHeader arguments have no
     * effect.
     */
    private var showCallback: ((Boolean) -> Unit)? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.layoutManager = recyclerView.layoutManager
    }

    /**
     * Layout resource IDs double as view types, so onCreateViewHolder can inflate the viewType
     * directly. Messages whose user uuid equals the current user's go right and all others go
     * left; e.g. an "image" from someone else gives item_notify_message_image_left. Unknown types
     * and positions past the list get item_unsupported.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < messages.size) {
            val message = messages[position]

            val type = message.message.type

            return if (AuthStore.getInstance().currentUserUuid == messages[position].user.uuid) {
                when (type) {
                    "text" -> R.layout.item_notify_message_text_right
                    "image" -> R.layout.item_notify_message_image_right
                    "audio" -> R.layout.item_notify_message_audio_right
                    "action" -> R.layout.item_notify_message_action_right
                    else -> R.layout.item_unsupported
                }
            } else {
                when (type) {
                    "text" -> R.layout.item_notify_message_text_left
                    "image" -> R.layout.item_notify_message_image_left
                    "audio" -> R.layout.item_notify_message_audio_left
                    "action" -> R.layout.item_notify_message_action_left
                    else -> R.layout.item_unsupported
                }
            }
        }

        return R.layout.item_unsupported
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The boolean passed to each holder is true for the right-hand layouts, that is, the
        // current user's own messages.
        return when (viewType) {
            R.layout.item_notify_message_text_right -> {
                MessageTextViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false), true)
            }
            R.layout.item_notify_message_text_left -> {
                MessageTextViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false), false)
            }
            R.layout.item_notify_message_image_right -> {
                MessageImageViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false), true)
            }
            R.layout.item_notify_message_image_left -> {
                MessageImageViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false), false)
            }
            R.layout.item_notify_message_audio_right -> {
                MessageAudioViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false), true)
            }
            R.layout.item_notify_message_audio_left -> {
                MessageAudioViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false), false)
            }
            R.layout.item_notify_message_action_right -> {
                MessageActionViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false), true)
            }
            R.layout.item_notify_message_action_left -> {
                MessageActionViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false), false)
            }
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the view type chosen by getItemViewType, so each cast matches the class
        // created for it; unsupported holders are left unbound.
        when (holder.itemViewType) {
            R.layout.item_notify_message_text_right,
            R.layout.item_notify_message_text_left -> (holder as MessageTextViewHolder).bind(messages[position])
            R.layout.item_notify_message_image_right,
            R.layout.item_notify_message_image_left -> (holder as MessageImageViewHolder).bind(messages[position])
            R.layout.item_notify_message_audio_right,
            R.layout.item_notify_message_audio_left -> (holder as MessageAudioViewHolder).bind(messages[position])
            R.layout.item_notify_message_action_right,
            R.layout.item_notify_message_action_left -> (holder as MessageActionViewHolder).bind(messages[position])
            else -> {}
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * The mutators lock on the adapter instance. This one replaces the whole list, recomputes time
     * flags, updates the header and jumps to the bottom; an empty list clears the view without
     * scrolling.
     */
    @Synchronized
    fun replaceMessages(collections: List<ChatMessage>, showHeader: Boolean) {
        messages.clear()
        if (collections.isNotEmpty()) {
            messages.addAll(collections)
            updateShowTimeFlags()
        }

        showCallback?.invoke(showHeader)

        notifyDataSetChanged()

        // 把列表滑动到最底下
        if (layoutManager is LinearLayoutManager && collections.isNotEmpty()) {
            val layoutManager = layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(messages.size, 0)
        }
    }

    /**
     * Inserts an older batch at the front, then scrolls to position list.size, the message that
     * was first before the insert; e.g. prepending 20 scrolls to 20, and an empty list scrolls to
     * 0.
     */
    @Synchronized
    fun prependMessages(list: List<ChatMessage>, showHeader: Boolean) {
        showCallback?.invoke(showHeader)

        var index = 0

        if (list.isNotEmpty()) {
            index = list.size
            messages.addAll(0, list)
        }

        notifyDataSetChanged()

        if (layoutManager is LinearLayoutManager) {
            val layoutManager = layoutManager as LinearLayoutManager
            // 滑动到插入前的第一条消息
            layoutManager.scrollToPosition(index)
        }
    }

    @Synchronized
    fun appendMessages(collections: List<ChatMessage>) {
        // An empty batch returns before any redraw.
        if (collections.isEmpty()) {
            return
        }
        messages.addAll(collections)

        updateShowTimeFlags()

        notifyDataSetChanged()
    }

    @Synchronized
    fun removeMessage(targetMessageUuid: String) {
        // An empty uuid, or one that is not found, leaves the list untouched.
        if (targetMessageUuid.isEmpty()) {
            return
        }

        val index = findMessageIndex(targetMessageUuid)
        if (index < 0) {
            return
        }

        messages.removeAt(index)

        // Removing a message changes the gap between its neighbours, so the flags are recomputed.
        updateShowTimeFlags()

        notifyDataSetChanged()
    }

    /**
     * Scrolls only when the last visible position is within three of the end; with 20 messages, 17
     * visible scrolls (17 + 3 >= 20) but 16 does not.
     */
    fun scrollToBottomIfNearEnd() {
        if (layoutManager is LinearLayoutManager && messages.isNotEmpty()) {
            val layoutManager = layoutManager as LinearLayoutManager

            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

            // 只有在接近底部时才滑动到最底下
            if (3 + lastVisibleItemPosition >= messages.size) {
                layoutManager.scrollToPositionWithOffset(messages.size, 0)
            }
        }
    }

    fun scrollToBottom() {
        if (layoutManager is LinearLayoutManager && messages.isNotEmpty()) {
            val layoutManager = layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(messages.size, 0)
        }
    }

    /**
     * Pair of the first and last message uuids, or a pair of empty strings when the list is empty.
     */
    val latestMessageUuid: Pair<String, String>
        get() {
            return if (messages.isEmpty()) {
                Pair.create("", "")
            } else {
                Pair.create(messages[0].message.uuid, messages[messages.size - 1].message.uuid)
            }
        }

    /**
     * Linear scan returning the first index whose message uuid matches, or -1.
     */
    private fun findMessageIndex(s: String): Int {
        if (messages.isEmpty()) {
            return -1
        }

        for (i in messages.indices) {
            if (messages[i].message.uuid == s) {
                return i
            }
        }

        return -1
    }

    /**
     * A message shows its time when it comes more than three minutes (180000 ms) after the one
     * before it. Because previousTime starts at 0, the first message's gap is its whole
     * createTime. E.g. times 1000000, 1120000, 1400000: the 120000 gap gives false and the 280000
     * gap gives true.
     */
    private fun updateShowTimeFlags() {
        if (messages.isEmpty()) {
            return
        }

        var previousTime = 0L
        for (chatMessage in messages) {
            chatMessage.showTime = chatMessage.message.createTime - previousTime > 3 * DateUtils.MINUTE_IN_MILLIS
            previousTime = chatMessage.message.createTime
        }
    }

    val isEmpty: Boolean
        get() = messages.isEmpty()

    /**
     * Builds the adapter to hand to the RecyclerView, header first and this adapter after it, and
     * hooks showCallback to the header's show property. It must be called for showHeader to take
     * effect.
     */
    fun createConcatAdapter(): ConcatAdapter {
        val headerAdapter = MessageHeaderAdapter()
        showCallback = { show -> headerAdapter.show = show }
        return ConcatAdapter(PageLoaderAdapter.defaultConfig, headerAdapter, this)
    }
}
