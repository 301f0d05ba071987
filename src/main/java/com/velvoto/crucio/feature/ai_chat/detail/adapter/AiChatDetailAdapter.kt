/*
 * Renders the chat detail list from ChatRole items. Each subtype maps to a layout id that is also
 * the view type and picks the holder in onCreateViewHolder. Full binds call the holder's bind
 * methods. Partial binds read an IntSet payload and refresh only the flagged parts of a loading or
 * text row. Committed list changes go to every registered listener, taps on editable messages go
 * to callback.onSelect, and shouldShowRetry checks the current list.
 */
package com.velvoto.crucio.feature.ai_chat.detail.adapter

import android.view.View
import android.view.ViewGroup
import androidx.collection.IntSet
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.ChatDiffCallback
import unnamed.ChatRole
import com.velvoto.crucio.feature.ai_chat.chat_single.adapter.AiChatDetailWarningViewHolder

class AiChatDetailAdapter(val callback: Callback = NO_OP_CALLBACK) : ListAdapter<ChatRole, RecyclerView.ViewHolder>(ChatDiffCallback()) {
    /**
     * Copy-on-write lets listeners be added or cleared while onCurrentListChanged is iterating.
     */
    private val listListeners = CopyOnWriteArrayList<AsyncListDiffer.ListListener<ChatRole>>()

    override fun getItemViewType(position: Int): Int {
        val model = getItem(position)
        // Layout ids cannot collide as view types. Message type 0 goes to the unsupported layout,
        // 1 to the right-hand text layout, and any other value, negatives included, to the
        // left-hand one.
        return when (model) {
            is ChatRole.Warning -> R.layout.item_ai_chat_detail_header_warning
            is ChatRole.Introduction -> R.layout.item_ai_chat_detail_header_introduction
            is ChatRole.Loading -> R.layout.item_ai_chat_detail_loading
            is ChatRole.ChatItem -> when (model.message.type) {
                0 -> R.layout.item_unsupported
                1 -> R.layout.item_ai_chat_detail_text_right
                else -> R.layout.item_ai_chat_detail_text_left
            }
        }
    }

    fun addListListener(listener: AsyncListDiffer.ListListener<ChatRole>) {
        listListeners.add(listener)
    }

    // 倒序查找类型为 2 的消息：最新一条与 model 作者相同时返回 false，存在两条及以上时返回 true。
    fun shouldShowRetry(model: ChatRole.ChatItem): Boolean {
        // Example: if the newest type-2 message is by another author, the loop moves index from 0
        // to 1, then returns true at the next older type-2 message; a lone type-2 message ends the
        // loop and returns false.
        if (model.message.type < 2) {
            return false
        }

        // Starting past the last element lets hasPrevious walk from the newest item back.
        val iterator = currentList.listIterator(currentList.size)
        var index = 0

        while (iterator.hasPrevious()) {
            val previous = iterator.previous()
            if (previous is ChatRole.ChatItem && previous.message.type == 2) {
                if (index == 0 && previous.author.id == model.author.id) {
                    return false
                }

                if (index >= 1) {
                    return true
                }
                index++
            }
        }

        return false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.layout.item_ai_chat_detail_header_warning -> AiChatDetailWarningViewHolder.create(parent)
        R.layout.item_ai_chat_detail_header_introduction -> AiChatDetailIntroViewHolder.create(parent)
        R.layout.item_ai_chat_detail_loading -> AiChatDetailLoadingViewHolder.create(parent)
        R.layout.item_ai_chat_detail_text_left -> AiChatDetailTextLeftViewHolder.create(parent)
        R.layout.item_ai_chat_detail_text_right -> AiChatDetailTextRightViewHolder.create(parent)
        else -> UnsupportedViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind, so the two-argument overload handles it.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        // Only the first payload is read. A non-IntSet payload, or a holder that is neither
        // loading nor text, leaves the row as it was.
        val payload = payloads.firstOrNull()
        if (payload !is IntSet) {
            return
        }

        when (holder) {
            is AiChatDetailLoadingViewHolder -> {
                val model = getItem(position) as ChatRole.Loading
                if (payload.contains(4)) {
                    holder.updateLoading(model)
                }
            }
            is AiChatDetailTextViewHolder -> {
                val model = getItem(position) as ChatRole.ChatItem
                if (payload.contains(1)) {
                    holder.updateHeader(model)
                }
                if (payload.contains(2)) {
                    // The click handler depends on model.isEditable, so it is rebound together
                    // with the content.
                    holder.updateContent(model)
                    bindClick(holder, model)
                }
                if (payload.contains(3)) {
                    holder.updateFooter(model)
                }
                if (payload.contains(4)) {
                    holder.updateActions(model)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = getItem(position)
        // Warning and unsupported holders match no branch and receive no data here.
        when (holder) {
            is AiChatDetailIntroViewHolder -> {
                holder.bindIntro((model as ChatRole.Introduction).text)
            }
            is AiChatDetailLoadingViewHolder -> {
                holder.bind(model as ChatRole.Loading)
            }
            is AiChatDetailTextViewHolder -> {
                model as ChatRole.ChatItem
                holder.bind(model, callback)
                bindClick(holder, model)
            }
        }
    }

    override fun onCurrentListChanged(previousList: MutableList<ChatRole>, currentList: MutableList<ChatRole>) {
        listListeners.forEach {
            it.onCurrentListChanged(previousList, currentList)
        }
    }

    private fun bindClick(holder: AiChatDetailTextViewHolder, model: ChatRole.ChatItem) {
        if (model.isEditable) {
            holder.itemView.setOnClickListener {
                // The position is read at tap time, so a moved row selects its current item;
                // NO_POSITION, as during removal, is ignored.
                val pos = holder.bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                val m = getItem(pos)
                if (m is ChatRole.ChatItem) {
                    callback.onSelect(m)
                }
            }
        } else {
            // A null listener alone leaves the view clickable, so isClickable is reset as well for
            // recycled rows.
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
        }
    }

    fun clearListListeners() {
        listListeners.clear()
    }

    /**
     * Every method has an empty default, so implementers override only the events they need.
     */
    interface Callback {
        fun onAvatarClick(model: ChatRole.ChatItem) {}

        fun onLongClick(model: ChatRole.ChatItem) {}

        fun onRetry(model: ChatRole.ChatItem) {}

        fun onDelete(model: ChatRole.ChatItem) {}

        fun onCopy(model: ChatRole.ChatItem) {}

        fun onStopGenerating() {}

        fun onContentClick(view: View, model: ChatRole.ChatItem) {}

        fun onSelect(model: ChatRole.ChatItem) {}
    }

    companion object {
        /**
         * Used when no callback is passed, so every event is silently dropped.
         */
        private val NO_OP_CALLBACK = object : Callback {}
    }
}
