package com.velvoto.crucio.live.ui.streaming.chat

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.databinding.IncludeLiveStreamingChatBinding
import com.velvoto.crucio.live.ui.streaming.chat.adapter.LiveChatElementAdapter
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import kotlinx.coroutines.launch
import livemessage.MessageContent
import unnamed.User

/**
 * The live room's chat list: the adapter polls the session's chat buffer while the view lives,
 * and taps on names, links and quick replies go to the [ChatCallback].
 */
class LiveStreamingChatComponent(private val callback: ChatCallback) : ComponentBinding<IncludeLiveStreamingChatBinding>() {

    interface ChatCallback {
        fun onUserClick(user: User)
        fun onUrlClick(url: String)
        fun onImageClick(imageUuid: String)
        fun onElementClick(uniqueId: String, element: MessageContent.Element)
    }

    private val adapter = LiveChatElementAdapter()

    override fun bindView(viewBinding: IncludeLiveStreamingChatBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)
        val recyclerView = viewBinding.chatRecycler
        recyclerView.layoutManager = LinearLayoutManagerFixed(recyclerView.context)
        recyclerView.adapter = adapter
        adapter.setListener(ChatListener())
        lifecycleOwner.lifecycleScope.launch {
            adapter.initBufferRunnable()
        }
    }

    /** Only the host welcomes arriving users: for anyone else the "welcome" quick replies go. */
    fun setHostMode(isHost: Boolean) {
        if (!isHost) {
            adapter.removeWelcomeElements()
        }
    }

    /** The quick reply of line [uniqueId] was sent: the line keeps its text and loses its buttons. */
    fun switchRoom(uniqueId: String) {
        adapter.removeMessageElements(uniqueId)
    }

    private inner class ChatListener : LiveChatElementAdapter.ChatListener {
        override fun onElementClicked(uniqueId: String, element: MessageContent.Element) {
            callback.onElementClick(uniqueId, element)
        }

        override fun onImageClicked(imageUuid: String) {
            callback.onImageClick(imageUuid)
        }

        override fun onUrlClicked(url: String) {
            callback.onUrlClick(url)
        }

        // The first load and new lines while the list sits at its end follow the newest line.
        override fun onMessagesInserted(initial: Boolean, isReachEnd: Boolean, insertCount: Int) {
            if ((initial || isReachEnd) && adapter.itemCount > 0 && hasViewBinding()) {
                binding.chatRecycler.scrollToPosition(adapter.itemCount - 1)
            }
        }

        override fun onTabCountsChanged(roomCount: Int, worldCount: Int) {
            // Not shown: no view of the chat layout is known to hold the per-tab counts.
        }

        override fun onUserClicked(user: User) {
            callback.onUserClick(user)
        }
    }
}
