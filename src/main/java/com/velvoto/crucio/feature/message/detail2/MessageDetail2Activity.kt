package com.velvoto.crucio.feature.message.detail2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsCompat
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.ws2.WebSocketHolder
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.ActivityMessageDetailBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.message.detail2.adapter.MessageDetail2Adapter
import com.velvoto.crucio.feature.message.detail2.binder.MessageDetail2SendbarBinder
import com.velvoto.crucio.feature.message.detail2.binder.MessageDetail2ToolbarBinder
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.dialog.AppAlertDialog
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.filterNotNull
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.observeWithLifecycle
import unnamed.ErrorStateCollector
import unnamed.MessageDetailCollector
import unnamed.CompositeProvider
import unnamed.MessageSendbarCallback
import unnamed.MessageSendBarCollector
import unnamed.MessageSendingCollector
import unnamed.MessageToolbarCallback
import unnamed.ToolbarSubtitleCollector
import unnamed.autoLightStyle
import unnamed.bindImeAnimation

class MessageDetail2Activity : BaseActivity(R.layout.activity_message_detail) {
    // Binds the layout inflated by the BaseActivity(layoutId) constructor
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        // The layout passed to BaseActivity is the first child of android.R.id.content; with no
        // child there, binding fails at once with the message below.
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityMessageDetailBinding.bind(contentView)
    }
    val messageViewModel: MessageDetail2ViewModel by viewModels()
    private val userUpdateViewModel: UserUpdateSyncViewModel by viewModels()
    val contentBinder by lazy { ContentBinder() }
    val toolbarBinder by lazy { MessageDetail2ToolbarBinder(MessageToolbarListener()) }
    val sendbarBinder by lazy { MessageDetail2SendbarBinder(MessageSender()) }
    /** The recording popup over the send bar (MultiCaseFunction0 11 hands it to the record listener). */
    val audioRecordPopupHost by lazy { AudioRecordPopupHost(this) }
    private val messageAdapter by lazy { MessageDetail2Adapter(PickMediaCallback()) }
    val pickMediaLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), SendImageResultCallback(this))

    companion object {
        // As the message deep link and the list open it: animated, on top of a cleared task.
        fun start(context: Context, uuid: String) {
            context.startActivity(Intent(context, MessageDetail2Activity::class.java).also { intent ->
                intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("bundle_uuid", uuid)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())

        // IME margin and offset callbacks go to the content binder, so the layout moves with the
        // keyboard animation.
        binding.root.bindImeAnimation(contentBinder.imeListener::onApplyImeMargin, contentBinder.imeListener::onApplyImeOffset)
        toolbarBinder.bind(this, binding.toolbarLayout)
        sendbarBinder.bind(this, binding.sendbarLayout)

        binding.emptyView.Builder().apply {
            setEmpty(R.drawable.ic_empty5_message_detail, R.string.empty_notify_message_detail)
            // Tapping reconnect reloads the whole list.
            binding.emptyView.setReconnectClickListener { messageViewModel.pager.startRefresh() }
            build(null)
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(this@MessageDetail2Activity)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            val footerAdapter = PagingFooterLoadStateAdapter(retry = { messageViewModel.pager.startRefresh() })
            // The footer tracks only the append state, so only appended pages show its loading or
            // retry row; refresh state goes to emptyView below.
            messageAdapter.loadStateListeners.add { footerAdapter.loadState = it }
            // The footer goes before the messages, so its loading row sits at the top of the list.
            adapter = ConcatAdapter(footerAdapter, messageAdapter)
        }
        // Clearing first keeps a single scroll-to-bottom listener, so it is not added twice.
        messageAdapter.currentListListeners.clear()
        // ConcatAdapter puts the footer first, so the messages end the concatenated list; scrolling
        // to its last position lands on the last message once each new list is committed.
        messageAdapter.currentListListeners.add { _, _ -> binding.recyclerView.scrollToPosition((binding.recyclerView.adapter?.itemCount ?: 0) - 1) }

        messageViewModel.pagingFlow.collectWithLifecycle(this) { pagerState ->
            messageAdapter.submitPagingState(pagerState)
        }
        messageAdapter.loadStates.collectWithLifecycle(this) {
            when (val refresh = it.refresh) {
                is LoadState.Loading -> {
                    // The full-screen loading view appears only while no messages are shown; a
                    // refresh with items on screen keeps them visible.
                    if (messageAdapter.itemCount == 0) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    // Errors replace the list only when it is empty; with items present the failed
                    // refresh is not shown here.
                    if (messageAdapter.itemCount == 0) {
                        // A null error message falls back to an empty string, and true is passed
                        // along with it.
                        binding.emptyView.showError(ApiErrorHandler.getErrorMessage(refresh.error) ?: "", true)
                    }
                }

                is LoadState.NotLoading -> {
                    // NotLoading shows the empty view only for zero items, so a finished refresh
                    // with messages hides it.
                    binding.emptyView.showEmpty(messageAdapter.itemCount == 0)
                }
            }
        }

        // The thread decides whether the send bar shows; the user fills the toolbar title and more button.
        messageViewModel.thread.observeWithLifecycle(this, collector = MessageSendBarCollector(this))
        messageViewModel.user.observeWithLifecycle(this, collector = ToolbarSubtitleCollector(this))
        // The pager's load errors (error, items shown): toasted only while messages are on screen;
        // with none, the empty view above shows the error.
        messageViewModel.events.observeWithLifecycle(this, collector = ErrorStateCollector)
        // Null values are dropped, so the collector only gets a set loading state.
        messageViewModel.loading.filterNotNull().observeWithLifecycle(this, collector = MessageSendingCollector(this))

        userUpdateViewModel.flowWithLifecycleChange(this, messageViewModel::updateUser)
        WebSocketHolder.messageFlow.observeWithLifecycle(this, collector = MessageDetailCollector(this))
    }

    override fun onPause() {
        super.onPause()
        // Audio stops whenever the screen leaves the foreground, not only on destroy.
        SimpleAudioPlayer.stop()
    }

    /** A long press on a non-text message (LongClickDispatcher2) offers to delete it. */
    fun onMessageLongClick(uuid: String) = showDeleteMessageDialog(uuid)

    /** The first item of a text message's menu (DialogActionListener case 1): delete it. */
    fun handleOptionSelected(uuid: String) = showDeleteMessageDialog(uuid)

    private fun showDeleteMessageDialog(uuid: String) {
        val b = AppAlertDialog.AlertBuilder(this)
        b.setMessageRes(R.string.message_delete_message)
        b.setPositiveButton(R.string.ok, DeleteMessageClickListener(this, uuid))
        // Cancel closes the dialog and leaves the message as it is.
        b.setNegativeButton(R.string.cancel, null)
        b.show()
    }

    /**
     * The message list's callback (MessageDetail2Adapter's provider); the click dispatchers reach the
     * activity through [activity] (LongClickDispatcher2 reads it under this name).
     */
    inner class PickMediaCallback : CompositeProvider {
        @JvmField
        val activity: MessageDetail2Activity = this@MessageDetail2Activity
    }

    inner class MessageSender : MessageSendbarCallback {
        val activity: MessageDetail2Activity get() = this@MessageDetail2Activity

        override fun sendAudioMessage(duration: Long, audio: String) {
            // The recipient is the thread's target user, as for images (SendImageResultCallback).
            val targetUuid = messageViewModel.thread.value?.targetUserUuid ?: return
            messageViewModel.sendMessageAudio(audio, duration, targetUuid)
        }

        override fun sendTextMessage(content: String) {
            // The text box is cleared only through the view model's callback.
            val targetUuid = messageViewModel.thread.value?.targetUserUuid ?: return
            messageViewModel.sendMessageText(targetUuid, content) { sendbarBinder.clearText() }
        }
    }

    inner class MessageToolbarListener : MessageToolbarCallback {
        /** The screen the toolbar's buttons act on (MessageToolbarClickListener). */
        val activity: MessageDetail2Activity get() = this@MessageDetail2Activity
    }

    /**
     * Keeps the page clear of the system bars and the keyboard (as the older message page does):
     * the top follows the status bar, the bottom the keyboard while it is open and the navigation
     * bar otherwise; while the keyboard is open the list shows the newest message.
     */
    inner class ContentBinder {
        val imeListener = ImeListener()

        inner class ImeListener {
            /** The applied insets. */
            fun onApplyImeMargin(insets: WindowInsetsCompat) {
                val top = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
                binding.root.setPadding(binding.root.paddingLeft, top, binding.root.paddingRight, binding.root.paddingBottom)
                onApplyImeOffset(insets)
            }

            /** Every frame of the keyboard animation. */
            fun onApplyImeOffset(insets: WindowInsetsCompat) {
                val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val navigationBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    if (imeBottom > 0) imeBottom else navigationBottom
                )
                if (imeBottom > 0) {
                    binding.recyclerView.stopScroll()
                    binding.recyclerView.scrollToPosition((binding.recyclerView.adapter?.itemCount ?: 0) - 1)
                }
            }
        }
    }
}
