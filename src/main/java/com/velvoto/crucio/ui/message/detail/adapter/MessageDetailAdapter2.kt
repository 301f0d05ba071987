/*
 * Displays a chat-like list of message items, each placed on the left or the right according to
 * whether its author is the signed-in user. The public methods rebuild the list off the main
 * thread with `withContext(dispatcher)`, re-mark the time flags, then submit it or insert into it
 * and scroll. A load state shared through `stateListeners` drives both the `loadState` field and a
 * load-state adapter placed above the messages. That state decides which positions
 * `scrollToBottom` and `addAllToTop` scroll to. Scrolling works only after the adapter is attached
 * to a RecyclerView with a LinearLayoutManager.
 */
package com.velvoto.crucio.ui.message.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.AiCharacter
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemNotifyMessageActionLeftBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageActionRightBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageAiChatacterLeftBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageAiChatacterRightBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageAudioLeftBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageAudioRightBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageImageLeftBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageImageRightBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageLiveLeftBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageLiveRightBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageTextLeftBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageTextRightBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.recycler.adapter.CommonLoadStateAdapter
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import density.DensityUtils
import app.feed.UserReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max
import li.etc.paging.pageloader3.LoadState
import unnamed.LoadState3
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import li.etc.widget.largedraweeview.LargeDraweeInfo
import livemodel.LiveBean
import kotlinx.coroutines.withContext
import app.user.UserProfile
import li.etc.paging.common.SimpleDiffAdapter

/**
 * Diffing adapter for message items. Every mutating method runs inside `launch` and works on a
 * copy of `currentList`, never on the shown list itself.
 */
class MessageDetailAdapter2(
    private val callback: Callback
) : SimpleDiffAdapter<UserReference, RecyclerView.ViewHolder>() {
    /**
     * Handlers the host supplies; the same instance is handed to every view holder's `bind`.
     */
    interface Callback {
        val userClickListener: (String) -> Unit
        val characterClickListener: (String) -> Unit
        val messageLongClickListener: (String) -> Unit
        val replyListener: (content: String, replyTargetUuid: String) -> Unit
        val replyTargetListener: (LiveBean) -> Unit
        val imagePreviewListener: (LargeDraweeInfo) -> Unit
        val actionClickListener: (AiCharacter) -> Unit
    }

    companion object {}

    /**
     * Load-state observers, called in the order they were added. The one added in `init` comes
     * first, so `loadState` is updated before any adapter built by `buildConcatAdapter` is told.
     * Copy-on-write lets listeners be added while a notification is running.
     */
    private val stateListeners = CopyOnWriteArrayList<(LoadState) -> Unit>()
    /**
     * Stays null until the adapter is attached to a RecyclerView with a LinearLayoutManager. While
     * it is null, every scroll request is skipped.
     */
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Offset in pixels, from 48dp, that `addAllToTop` uses to keep the former top item a little
     * below the list edge.
     */
    private val scrollOffset = DensityUtils.dpToPx(48)
    private var loadState: LoadState = LoadState.IdleState

    init {
        stateListeners.add {
            loadState = it
        }
    }

    /**
     * Appends a page. It scrolls to the bottom when asked to, or when the user is already close to
     * the end.
     */
    fun addAllToBottom(forceScrollBottom: Boolean, list: List<UserReference>) = launch {
        val newList = withContext(dispatcher) {
            val newList = currentList.toMutableList()
            newList.addAll(list)
            // Re-marks the whole list, because the first appended item's flag depends on the
            // previous last item.
            markTimeInChat(newList)
        }

        submitList(newList)

        if (forceScrollBottom) {
            scrollToBottom()
        } else {
            // Example: with 30 items and the last visible position at 27, 27 + 3 >= 30, so the
            // list scrolls. At position 26 it stays put.
            layoutManager?.run {
                // only follow new messages when the list is already near the bottom
                if (findLastVisibleItemPosition() + 3 >= this@MessageDetailAdapter2.itemCount) {
                    scrollToBottom()
                }
            }
        }
    }

    /**
     * Prepends an older page. `hasOlder` chooses both the new load state and where the list
     * scrolls.
     */
    fun addAllToTop(hasOlder: Boolean, list: List<UserReference>) = launch {
        // Waits for the diff to be applied, because the scroll positions below assume the new
        // items are already in place.
        // The marks depend on each item's predecessor, so the prepended page is marked together
        // with the shown items, which also re-marks the former first item.
        val marked = withContext(dispatcher) {
            markTimeInChat(list + currentList)
        }
        // Only the first `list.size` marked entries are new; the rest are the items already shown.
        insert(marked.subList(0, list.size), 0).join()
        // The former first item now sits at index `list.size` and may have a new mark, so its row
        // is rebound. This is skipped when the list was empty before.
        if (marked.size > list.size) {
            differ.changePayload(setOf(list.size), null)
        }

        notifyLoadState(if (hasOlder) LoadState.LoadingState else LoadState.IdleState)

        // Example with 20 prepended items: if `hasOlder`, the list scrolls to position 21, the
        // former first item when the load-state row occupies position 0. Otherwise it scrolls to
        // position 19, the last prepended item. An empty page falls back to 0 through `max`.
        layoutManager?.run {
            if (hasOlder) {
                scrollToPositionWithOffset(list.size + 1, scrollOffset)
            } else {
                scrollToPositionWithOffset(max(list.size - 1, 0), 0)
            }
        }
    }

    /**
     * Replaces every item. The state is set before `scrollToBottom`, which reads `loadState` to
     * pick its target position.
     */
    fun replaceAll(hasOlder: Boolean, list: List<UserReference>) = launch {
        val newList = withContext(dispatcher) {
            markTimeInChat(list)
        }

        submitList(newList)
        notifyLoadState(if (hasOlder) LoadState.LoadingState else LoadState.IdleState)

        scrollToBottom()
    }

    /**
     * Drops every item whose source uuid matches, duplicates included. The remaining list is then
     * re-marked, because the item after a removed one gets a new predecessor.
     */
    fun removeMessage(messageUuid: String) = launch {
        val newList = withContext(dispatcher) {
            val newList = currentList.toMutableList()
            val iterator = newList.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().source.uuid == messageUuid) {
                    iterator.remove()
                }
            }
            markTimeInChat(newList)
        }

        submitList(newList)
    }

    /**
     * Collects the positions where `resolveUser` returns true for the given profiles and rebinds
     * only those rows. No item is added, removed or moved.
     */
    fun checkUserUpdate(users: Map<String, UserProfile>) = launch {
        val set = withContext(dispatcher) {
            val set = mutableSetOf<Int>()
            for ((index, item) in currentList.withIndex()) {
                if (item.resolveUser(users)) {
                    set.add(index)
                }
            }
            set
        }
        differ.changePayload(set, null)
    }

    /**
     * Layout resource ids double as view types. `onCreateViewHolder` and `onBindViewHolder` switch
     * on the same ids.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // An item counts as the user's own when its user uuid equals the signed-in user id; own
        // items get the right-hand layouts.
        val isSelf = AuthStore.getInstance().userId == item.user.uuid

        return when (item.source.type) {
            "action" -> if (isSelf) R.layout.item_notify_message_action_right else R.layout.item_notify_message_action_left
            "text" -> if (isSelf) R.layout.item_notify_message_text_right else R.layout.item_notify_message_text_left
            "ai_character" -> if (isSelf) R.layout.item_notify_message_ai_chatacter_right else R.layout.item_notify_message_ai_chatacter_left
            "image" -> if (isSelf) R.layout.item_notify_message_image_right else R.layout.item_notify_message_image_left
            "audio" -> if (isSelf) R.layout.item_notify_message_audio_right else R.layout.item_notify_message_audio_left
            "live_session" -> if (isSelf) R.layout.item_notify_message_live_right else R.layout.item_notify_message_live_left
            // layout of the unsupported item
            else -> 2131559272
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // A layout manager of any other type leaves this null, so scroll calls then do nothing.
        layoutManager = recyclerView.layoutManager as? LinearLayoutManager
    }

    /**
     * Each cast relies on `onCreateViewHolder` building the matching holder for that id. The
     * unsupported type matches no branch and is not bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder.itemViewType) {
            R.layout.item_notify_message_text_left, R.layout.item_notify_message_text_right -> {
                (holder as MessageTextViewHolder).bind(item, callback)
            }

            R.layout.item_notify_message_ai_chatacter_left, R.layout.item_notify_message_ai_chatacter_right -> {
                (holder as MessageAiCharacterViewHolder).bind(item, callback)
            }

            R.layout.item_notify_message_image_left, R.layout.item_notify_message_image_right -> {
                (holder as MessageImageViewHolder).bind(item, callback)
            }

            R.layout.item_notify_message_action_left, R.layout.item_notify_message_action_right -> {
                (holder as MessageActionViewHolder).bind(item, callback)
            }

            R.layout.item_notify_message_audio_left, R.layout.item_notify_message_audio_right -> {
                (holder as MessageAudioViewHolder).bind(item, callback)
            }

            R.layout.item_notify_message_live_left, R.layout.item_notify_message_live_right -> {
                (holder as MessageLiveViewHolder).bind(item, callback)
            }
        }
    }

    /**
     * Creates the holder for a view type. Left and right variants of one message type use
     * different holder classes; any unknown type gets the unsupported holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.item_notify_message_text_left -> {
                val binding = ItemNotifyMessageTextLeftBinding.inflate(inflater, parent, false)
                MessageTextLeftViewHolder(binding)
            }

            R.layout.item_notify_message_text_right -> {
                val binding = ItemNotifyMessageTextRightBinding.inflate(inflater, parent, false)
                MessageTextRightViewHolder(binding)
            }

            R.layout.item_notify_message_ai_chatacter_left -> {
                val binding = ItemNotifyMessageAiChatacterLeftBinding.inflate(inflater, parent, false)
                MessageAiCharacterLeftViewHolder(binding)
            }

            R.layout.item_notify_message_ai_chatacter_right -> {
                val binding = ItemNotifyMessageAiChatacterRightBinding.inflate(inflater, parent, false)
                MessageAiCharacterRightViewHolder(binding)
            }

            R.layout.item_notify_message_image_left -> {
                val binding = ItemNotifyMessageImageLeftBinding.inflate(inflater, parent, false)
                MessageImageLeftViewHolder(binding)
            }

            R.layout.item_notify_message_image_right -> {
                val binding = ItemNotifyMessageImageRightBinding.inflate(inflater, parent, false)
                MessageImageRightViewHolder(binding)
            }

            R.layout.item_notify_message_action_left -> {
                val binding = ItemNotifyMessageActionLeftBinding.inflate(inflater, parent, false)
                MessageActionLeftViewHolder(binding)
            }

            R.layout.item_notify_message_action_right -> {
                val binding = ItemNotifyMessageActionRightBinding.inflate(inflater, parent, false)
                MessageActionRightViewHolder(binding)
            }

            R.layout.item_notify_message_audio_left -> {
                val binding = ItemNotifyMessageAudioLeftBinding.inflate(inflater, parent, false)
                MessageAudioLeftViewHolder(binding)
            }

            R.layout.item_notify_message_audio_right -> {
                val binding = ItemNotifyMessageAudioRightBinding.inflate(inflater, parent, false)
                MessageAudioRightViewHolder(binding)
            }

            R.layout.item_notify_message_live_left -> {
                val binding = ItemNotifyMessageLiveLeftBinding.inflate(inflater, parent, false)
                MessageLiveLeftViewHolder(binding)
            }

            R.layout.item_notify_message_live_right -> {
                val binding = ItemNotifyMessageLiveRightBinding.inflate(inflater, parent, false)
                MessageLiveRightViewHolder(binding)
            }

            else -> {
                UnsupportedViewHolder.create(parent)
            }
        }
    }

    /**
     * Sets each item's `resolved` flag in place and returns the same objects in a new list. The
     * flag is true when the gap to the previous item's `createTime` exceeds 3 minutes (180,000
     * ms).
     */
    private fun markTimeInChat(newList: List<UserReference>): List<UserReference> {
        val resultList = mutableListOf<UserReference>()
        // Because this starts at 0, the first item is compared with zero rather than with a real
        // predecessor.
        var lastTimeStamp = 0L
        for (messageNotify in newList) {
            val currentTimeStamp = messageNotify.source.createTime
            // Example: times 1,000,000, 1,100,000 and 1,300,000 give the second item a gap of
            // 100,000, so false, and the third a gap of 200,000, so true.
            messageNotify.resolved = currentTimeStamp - lastTimeStamp > 3 * 60 * 1000
            resultList.add(messageNotify)
            lastTimeStamp = currentTimeStamp
        }
        return resultList
    }

    /**
     * Positions count across the ConcatAdapter from `buildConcatAdapter`, where the load-state
     * adapter comes first. Outside the idle state one extra leading row is counted, so the last
     * message is at `itemCount` instead of `itemCount - 1`.
     */
    fun scrollToBottom() {
        if (!isEmpty()) {
            layoutManager?.apply {
                val position = if (loadState is LoadState.IdleState) {
                    this@MessageDetailAdapter2.itemCount - 1
                } else {
                    this@MessageDetailAdapter2.itemCount
                }
                scrollToPositionWithOffset(max(0, position), 0)
            }
        }
    }

    /**
     * Reports Idle when no messages are shown and Error otherwise.
     */
    fun refreshLoadState() {
        if (isEmpty()) {
            notifyLoadState(LoadState.IdleState)
        } else {
            notifyLoadState(LoadState.ErrorState)
        }
    }

    /**
     * Serializes notifications on this adapter's monitor, so two callers cannot interleave
     * listener calls.
     */
    @Synchronized
    private fun notifyLoadState(newState: LoadState) {
        for (listener in stateListeners) {
            listener(newState)
        }
    }

    /**
     * Builds the list to set on the RecyclerView: the load-state adapter above, then these
     * messages. Each call registers one more listener, so calling it again leaves the older
     * adapters subscribed.
     */
    fun buildConcatAdapter(loadPreviousPageListener: () -> Unit): ConcatAdapter {
        val adapter = CommonLoadStateAdapter()
        
        // 将 adapter 注册为加载状态监听
        stateListeners.add {
            // Translates each state into the load-state adapter's own state type: Idle becomes not
            // loading, Loading becomes loading and Error becomes error.
            adapter.dispatchLoadState(
                when (it) {
                    LoadState.IdleState -> LoadState3.LoadStateNotLoading
                    LoadState.LoadingState -> LoadState3.LoadStateLoading
                    LoadState.ErrorState -> LoadState3.LoadStateError
                }
            )
        }
        
        // 设置重试事件
        adapter.retryListener = {
            // 发送 LoadingState
            notifyLoadState(LoadState.LoadingState)
            
            // 执行重试事件
            loadPreviousPageListener()
        }

        // `defaultConfig` from `PageLoaderAdapter` configures how the two child adapters are
        // combined.
        return ConcatAdapter(PageLoaderAdapter.defaultConfig, adapter, this)
    }
}
