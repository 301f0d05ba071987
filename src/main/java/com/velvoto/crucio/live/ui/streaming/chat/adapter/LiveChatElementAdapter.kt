/*
 * Holds the chat lines of the selected tab for a RecyclerView and fills it by polling the
 * streaming session's buffer. initBufferRunnable must run in a coroutine: it waits 400 ms between
 * rounds, takes buffered lines for chatTab, appends them and reports the insert and both tab
 * counts to the ChatListener. changeTab swaps the whole list for the new tab's buffer, and the
 * remove methods rewrite single messages by building a new ChatMessage without the dropped
 * contents. Taps on a line's spans arrive through itemEvents and are passed on to the listener.
 */
package com.velvoto.crucio.live.ui.streaming.chat.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.service.LiveManagerRepository
import com.velvoto.crucio.recycler.tools.isAtEnd
import unnamed.UserBean as User
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import livemessage.MessageContent
import livemessage.LiveMessage.ChatMessage

class LiveChatElementAdapter : RecyclerView.Adapter<LiveChatElementViewHolder>() {

    /**
     * 聊天列表的事件回调。
     */
    interface ChatListener {
        fun onElementClicked(uniqueId: String, element: MessageContent.Element)
        fun onImageClicked(imageUuid: String)
        fun onUrlClicked(url: String)
        /**
         * initial is true for the first insert after creation or a tab change; isReachEnd tells
         * whether the list was at its end before the lines were added.
         */
        fun onMessagesInserted(initial: Boolean, isReachEnd: Boolean, insertCount: Int)
        fun onTabCountsChanged(roomCount: Int, worldCount: Int)
        fun onUserClicked(user: User)
    }

    /** What a chat line's spans report (LiveChatElementViewHolder.bind); handed on to the [ChatListener]. */
    interface ILiveSeatsEvent {
        fun onUserClick(user: User)
        fun onLinkClick(link: String)
        fun onActionClick(uniqueId: String, action: MessageContent.ActionContent)
        fun onKeywordClick(keyword: String)
    }

    /**
     * Given to every bound holder; with no listener set, every tap is dropped.
     */
    private val itemEvents = object : ILiveSeatsEvent {
        override fun onUserClick(user: User) {
            listener?.onUserClicked(user)
        }

        override fun onLinkClick(link: String) {
            listener?.onUrlClicked(link)
        }

        // The quick reply answers the user the line mentions; a line without one has nobody to
        // answer.
        override fun onActionClick(uniqueId: String, action: MessageContent.ActionContent) {
            // A message that has left the list, e.g. trimmed from the top, ignores the tap.
            val message = messages.firstOrNull { it.id == uniqueId } ?: return
            val user = message.contents.firstNotNullOfOrNull { (it as? MessageContent.MentionContent)?.user } ?: return
            listener?.onElementClicked(uniqueId, MessageContent.Element(action.action, user))
        }

        override fun onKeywordClick(keyword: String) {
            // ChatListener has no keyword member: a keyword tap is not handed on.
        }
    }

    /**
     * Display order, oldest at index 0.
     */
    private val messages = mutableListOf<ChatMessage>()
    private var listener: ChatListener? = null
    /**
     * Set only while attached; when it is null the polling loop treats the list as not at its end.
     */
    private var recyclerView: RecyclerView? = null

    private var chatTab: LiveManagerRepository.ChatTab = LiveManagerRepository.ChatTab.ROOM
    private var initialLoad = true

    override fun getItemCount(): Int = messages.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveChatElementViewHolder {
        return LiveChatElementViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: LiveChatElementViewHolder, position: Int) {
        holder.bind(messages[position], itemEvents)
    }

    /**
     * New lines are notified from the old end, e.g. 198 lines plus 5 new gives positions 198 to
     * 202; trimming then drops 3 from the top. Lines are trimmed only when the list was at its
     * end, so history grows past 200 while the user reads back and shrinks at the next insert made
     * at the bottom.
     */
    @Synchronized
    fun addMessages(newMessages: List<ChatMessage>, scrollToBottom: Boolean) {
        val oldSize = messages.size
        val insertCount = newMessages.size
        messages.addAll(newMessages)
        notifyItemRangeInserted(oldSize, insertCount)

        if (scrollToBottom) {
            trimOldMessages()
        }
    }

    fun setListener(listener: ChatListener?) {
        this.listener = listener
    }

    /**
     * Runs until its coroutine is cancelled; delay is cancellable, so cancellation can also end
     * the loop while waiting.
     */
    suspend fun initBufferRunnable() {
        if (!currentCoroutineContext().isActive) {
            return
        }

        delay(BUFFER_INTERVAL_MILLIS)
        while (true) {
            // Read before the insert, so it tells whether the user was at the end before the new
            // lines arrived.
            val dispatchToBottom = recyclerView?.isAtEnd() == true
            var insertCount = 0

            val session = LiveManager.getInstance().streamingSession
            // insertCount is read once takeBufferMessages returns, so only lines delivered by then
            // count.
            session?.takeBufferMessages(chatTab) { newMessages ->
                insertCount = newMessages.size
                addMessages(newMessages, dispatchToBottom)
            }

            // 只在有新消息进来时触发回调。
            if (insertCount > 0) {
                listener?.onMessagesInserted(initialLoad, dispatchToBottom, insertCount)
                initialLoad = false
            }

            // Counts are sent every round, even when no line came in; a missing session reports 0
            // for both.
            listener?.onTabCountsChanged(
                session?.getMessageCount(LiveManagerRepository.ChatTab.ROOM) ?: 0,
                session?.getMessageCount(LiveManagerRepository.ChatTab.WORLD) ?: 0
            )

            if (!currentCoroutineContext().isActive) {
                break
            }

            delay(BUFFER_INTERVAL_MILLIS)
        }
    }

    /**
     * Removes only the first "welcome" action of each message, e.g. [text, welcome, welcome]
     * becomes [text, welcome]; rows are notified after the loop.
     */
    @Synchronized
    fun removeWelcomeElements() {
        val changedPositions = mutableListOf<Int>()
        for ((index, message) in messages.withIndex()) {
            val elementIndex = message.contents.indexOfFirst { it is MessageContent.ActionContent && it.action == "welcome" }
            if (elementIndex < 0) {
                continue
            }

            val mutableElements = message.contents.toMutableList()
            mutableElements.removeAt(elementIndex)
            // The rebuilt message keeps the same isWorld and id, so later lookups by id still find
            // it.
            messages[index] = ChatMessage(message.isWorld, mutableElements, message.id)
            changedPositions.add(index)
        }

        changedPositions.forEach(::notifyItemChanged)
    }

    @Synchronized
    fun removeMessageElements(uniqueId: String) {
        // An unknown id does nothing. For the first matching message, every quick reply (ActionContent) is dropped and
        // only the other entries are kept.
        val position = messages.indexOfFirst { it.id == uniqueId }
        if (position < 0) {
            return
        }

        val message = messages.getOrNull(position) ?: return
        val elements = message.contents.toMutableList()
        elements.removeAll { it is MessageContent.ActionContent }
        messages[position] = ChatMessage(message.isWorld, elements, message.id)
        notifyItemChanged(position)
    }

    /**
     * Choosing the current tab does nothing. Otherwise the list is replaced by the new tab's
     * buffer without trimming, and the insert is always reported as initial and at the end.
     */
    suspend fun changeTab(tab: LiveManagerRepository.ChatTab) {
        if (chatTab == tab) {
            return
        }

        chatTab = tab
        initialLoad = true
        val session = LiveManager.getInstance().streamingSession
        messages.clear()
        var insertCount = 0
        session?.takeBufferMessages(chatTab) { newMessages ->
            insertCount = newMessages.size
            messages.addAll(newMessages)
        }

        notifyDataSetChanged()

        listener?.onMessagesInserted(initialLoad, true, insertCount)
        initialLoad = false
        listener?.onTabCountsChanged(
            session?.getMessageCount(LiveManagerRepository.ChatTab.ROOM) ?: 0,
            session?.getMessageCount(LiveManagerRepository.ChatTab.WORLD) ?: 0
        )
    }

    /**
     * Drops the oldest lines from the head until 200 remain, e.g. 203 lines removes 3 and notifies
     * positions 0 to 2.
     */
    private fun trimOldMessages() {
        val overflow = messages.size - MAX_MESSAGE_COUNT
        if (overflow <= 0) {
            return
        }

        var removed = 0
        val iterator = messages.iterator()
        while (iterator.hasNext()) {
            iterator.next()
            iterator.remove()
            removed++
            if (removed == overflow) {
                break
            }
        }

        if (removed > 0) {
            notifyItemRangeRemoved(0, removed)
        }
    }

    companion object {
        /**
         * Both the first wait and the wait between polling rounds.
         */
        private const val BUFFER_INTERVAL_MILLIS = 400L
        private const val MAX_MESSAGE_COUNT = 200
    }
}
