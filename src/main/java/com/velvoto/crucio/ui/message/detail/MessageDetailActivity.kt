/*
 * Runs the screen for one message thread. It loads the thread, pages in older messages as the user
 * scrolls up, polls for new ones while the screen is resumed, and sends text, audio and image
 * messages. onCreate builds the repository from the intent, binds the toolbar and sendbar
 * components, and wires the list through the page loader before it starts the first load. Results
 * from sends and from polling all pass through handleMessages, which either reloads the whole
 * thread or hands the new messages to the page loader. Polling is gated by loopEnabled, stopped in
 * onPause and restarted in onResume.
 */
package com.velvoto.crucio.ui.message.detail

import li.etc.mediapicker.MediaTypes
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityMessageDetailBinding
import com.velvoto.crucio.events.CrucioEvents
import unnamed.AudioPlayerManager
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.tools.media.PickerSingleHelper
import com.velvoto.crucio.tools.media.PickerConfigProvider
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.message.detail.adapter.MessageDetailAdapter2
import com.velvoto.crucio.ui.message.detail.component.MessageDetailSendbarComponent
import com.velvoto.crucio.ui.message.detail.component.MessageDetailToolbarComponent
import com.velvoto.crucio.ui.message.detail.pageloader.MessageDetailPageLoader
import com.velvoto.crucio.feature.report.common.ReportDialog
import unnamed.ReportPayloadBuilder
import kotlinx.serialization.json.JsonElement
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import unnamed.MessageThreadComposite
import unnamed.UserBean
import unnamed.JsonHolder
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.ui.pay.collection.toUserProfile
import app.feed.UserReference
import com.velvoto.crucio.ui.profile.detail.menu.ProfilePopupMenu as MessageActionPopup
import unnamed.ToastUtils
import app.user.UserProfile
import app.util2.DialogUtils as DialogHelper
import unnamed.DimenUtils as ThemeUtils
import screen.WindowUtils
import unnamed.setWindowInsetsListener

class MessageDetailActivity : BaseActivity(R.layout.activity_message_detail) {
    /**
     * Assigned from the launching intent in onCreate before any other method reads it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var repository: MessageDetailRepository
    /**
     * Holds the running poll coroutine so stopLoop can cancel it; startLoop overwrites it without
     * cancelling, so an older job must already be stopped.
     */
    private var loopJob: Job? = null
    /**
     * Stays false until a detail load succeeds, so startLoop calls made before then (such as the
     * first onResume) do nothing.
     */
    private var loopEnabled = false

    /**
     * Binds to the first child of the content frame, so it must first be read after super.onCreate
     * has set the layout; LazyThreadSafetyMode.NONE assumes main-thread access only.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMessageDetailBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }
    private val userObserverViewModel: UserObserverViewModel by viewModels()
    /**
     * When the scroll listener reaches the top of the list, the loader passes the oldest message
     * uuid here to fetch the previous page.
     */
    private val pageLoader = MessageDetailPageLoader().apply {
        loadPreviousListener = {
            fetchHistoryData(it)
        }
    }

    /**
     * The item listener wraps this activity, so row actions such as delete call back into its
     * public methods.
     */
    val adapter: MessageDetailAdapter2 by lazy(LazyThreadSafetyMode.NONE) {
        MessageDetailAdapter2(MessageDetailItemListener(this))
    }
    val toolbarComponent: MessageDetailToolbarComponent by lazy(LazyThreadSafetyMode.NONE) {
        MessageDetailToolbarComponent(MessageDetailToolbarListener(this))
    }
    /**
     * Routes the sendbar's text, recorded audio and photo actions to the matching send methods;
     * the photo picker is limited to image MIME types.
     */
    val sendbarComponent: MessageDetailSendbarComponent by lazy(LazyThreadSafetyMode.NONE) {
        MessageDetailSendbarComponent(this, object : MessageDetailSendbarComponent.SendbarCallback {
            override val sendCallback: (String) -> Unit = { text ->
                sendTextMessage(text)
            }

            override val recordCallback: (String, Long) -> Unit = { filePath, duration ->
                sendAudioMessage(filePath, duration)
            }

            override val pickPhotoCallback: () -> Unit = {
                picker.launchPicker(PickerConfigProvider.createPickerConfigBuilder().setMimeTypes(MediaTypes.imageMimeTypes()).build())
            }
        })
    }

    /**
     * The picked Uri goes straight to sendImageMessage, whose parameter accepts null.
     */
    private val picker = PickerSingleHelper(this) {
        sendImageMessage(it)
    }

    companion object {
        /**
         * Both entry points build the intent through MessageDetailRepository helpers, and the
         * repository constructor later reads that same intent.
         */
        fun startActivity(context: Context, messageThreadUuid: String) {
            context.startActivity(MessageDetailRepository.intentForUuid(context, messageThreadUuid))
        }

        fun startActivity(context: Activity, messageThreadComposite: MessageThreadComposite) {
            context.startActivity(MessageDetailRepository.intentForComposite(context, messageThreadComposite))
        }
    }

    /**
     * Runs right after fetchMessageDetail is launched, so the toolbar and sendbar reflect whatever
     * the repository holds at that moment.
     */
    private fun bindComponents() {
        toolbarComponent.updateUserInfo(repository.targetUser)
        sendbarComponent.updateRootVisibility(repository.messageThread)
    }

    private fun initToolbar() {
        // The reconnect action retries the full thread load, and bind(pageLoader) lets the loader
        // drive the empty and error states.
        binding.emptyView.Config()
            .setEmptyContent(R.drawable.ic_action_more, R.string.menu_item_rule)
            .setReconnectClickListener {
                fetchMessageDetail()
            }.bind(pageLoader)
    }

    private fun initRecyclerView() {
        binding.recyclerView.apply {
            // Turning off change animations keeps rows from flashing when their contents are
            // updated in place.
            layoutManager = LinearLayoutManagerFixed(this@MessageDetailActivity)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            addOnScrollListener(pageLoader.createPreviousScrollListener())
            // The recycler gets the loader's wrapped adapter, not the raw one, so the loader can
            // manage its own loading rows around the messages.
            adapter = pageLoader.attachAdapter(this@MessageDetailActivity.adapter)
        }
    }

    private fun observeData() {
        // 用户信息的变更
        userObserverViewModel.collectUsers(this, object : FlowCollector<Map<String, UserBean>> {
            override suspend fun emit(beans: Map<String, UserBean>) {
                // Keys stay the same; only the values are converted to profiles.
                val value = beans.mapValues { it.value.toUserProfile() }
                // The toolbar is refreshed only when mergeUsers reports a change, while the
                // adapter always checks the new profiles against its rows.
                if (repository.mergeUsers(value)) {
                    toolbarComponent.updateUserInfo(repository.targetUser)
                }
                adapter.checkUserUpdate(value)
            }
        })

        // A change notice for this thread restarts polling with immediate set to true; stopping
        // first keeps two poll jobs from running at once.
        CrucioEvents.Notify.messageChangeFlow.collectWithLifecycle(this) { messageUuid ->
            if (repository.threadUuid == messageUuid) {
                stopLoop()
                startLoop(true)
            }
        }
    }

    private fun initWindowInsets() {
        val statusBarColor = ContextCompat.getColor(this, R.color.system_bar_light)
        WindowUtils.setStatusBarColor(window, statusBarColor, !ThemeUtils.isDarkMode(resources))
        WindowUtils.setNavigationBarColor(window, statusBarColor, !ThemeUtils.isDarkMode(resources))

        // The top padding uses the status bar height even when the bar is hidden. The bottom
        // padding takes the keyboard height while the keyboard is open and the navigation bar
        // height otherwise; for example, an IME inset of 800 and a navigation inset of 48 give a
        // bottom padding of 800.
        binding.root.setWindowInsetsListener { _, windowInsets ->
            val statusBarTop = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            val navigationBarBottom = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val imeBottom = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom

            binding.root.setPadding(
                binding.root.paddingLeft,
                statusBarTop,
                binding.root.paddingRight,
                if (imeBottom > 0) {
                    imeBottom
                } else {
                    navigationBarBottom
                }
            )

            // While the keyboard is open, any fling is stopped and the list jumps to the newest
            // message so the keyboard does not cover it.
            if (imeBottom > 0) {
                binding.recyclerView.stopScroll()
                adapter.scrollToBottom()
            }
        }
    }

    /**
     * A true first value means the repository wants a full reload. Otherwise the message list goes
     * to the page loader; sends pass true to scroll to the bottom, and polling passes false.
     */
    fun handleMessages(pair: Pair<Boolean, List<UserReference>>, forceScrollBottom: Boolean) {
        if (pair.first) {
            // 需要重新加载消息详情
            fetchMessageDetail()
        } else {
            pageLoader.onLoopSuccess(forceScrollBottom, pair.second)
        }
    }

    /**
     * The row is removed from the adapter only after the server delete succeeds; API errors are
     * shown as a toast and the list stays as it was.
     */
    fun showDeleteDialog(messageUuid: String) {
        AppAlertDialog.AlertBuilder(this)
            .setMessage(R.string.notify_message_delete_dialog_message)
            .setPositiveButton(R.string.delete_dialog_positive_button) { _, _ ->
                lifecycleScope.launch {
                    repository.deleteMessage(messageUuid)
                        .flowOn(Dispatchers.IO)
                        .catchApiErrorWithCallback {
                            ToastUtils.show(it)
                        }.collect {
                            adapter.removeMessage(messageUuid)
                        }
                }
            }
            .setNegativeButton(R.string.delete_dialog_negative_button, null)
            .show()
    }

    /**
     * onStart marks the loader busy, and onCompletion clears the flag on success, error or
     * cancellation, so a failed page does not block later scroll-triggered loads.
     */
    fun fetchHistoryData(oldestMessageUuid: String) {
        lifecycleScope.launch {
            repository.historyData(oldestMessageUuid)
                .flowOn(Dispatchers.IO)
                .onStart { pageLoader.onLoadStart() }
                .onCompletion { pageLoader.clearLoadingFlag() }
                .catchApiErrorWithCallback { pageLoader.onLoadError(it) }
                .collect { pageLoader.onHistorySuccess(it.first, it.second) }
        }
    }

    /**
     * Each call launches a new load and does not cancel one already running; the empty view's
     * reconnect and handleMessages can both call it.
     */
    fun fetchMessageDetail() {
        lifecycleScope.launch {
            repository.messageDetail()
                .flowOn(Dispatchers.IO)
                .onStart { pageLoader.onLoadStart() }
                .onCompletion { pageLoader.clearLoadingFlag() }
                .catchApiErrorWithCallback { pageLoader.onLoadError(it) }
                .collect {
                    // Enables polling only after the first successful load. The loop starts here
                    // when the screen is resumed, otherwise on the next onResume.
                    loopEnabled = true
                    pageLoader.onDetailSuccess(it.first, it.second)
                    // Polling restarts only while resumed; if the load finishes in the background,
                    // the next onResume starts it.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        stopLoop()
                        startLoop(false)
                    }
                }
        }
    }

    fun sendAudioMessage(filePath: String, duration: Long) {
        lifecycleScope.launch {
            // The uuid of the newest message currently shown is passed to the repository, or null
            // when the list is empty.
            val lastMessageUuid = adapter.currentList.lastOrNull()?.source?.uuid
            repository.sendMessageAudio(filePath, duration, lastMessageUuid)
                .flowOn(Dispatchers.IO)
                .onStart { sendbarComponent.setSending(true) }
                .onCompletion { sendbarComponent.setSending(false) }
                .catchApiErrorWithCallback {
                    ToastUtils.show(it)
                }.collect { handleMessages(it, true) }
        }
    }

    fun sendImageMessage(uri: Uri?) {
        lifecycleScope.launch {
            val lastMessageUuid = adapter.currentList.lastOrNull()?.source?.uuid
            repository.sendMessageImage(uri, lastMessageUuid)
                .flowOn(Dispatchers.IO)
                .onStart { sendbarComponent.setSending(true) }
                .onCompletion { sendbarComponent.setSending(false) }
                .catchApiErrorWithCallback {
                    ToastUtils.show(it)
                }.collect { handleMessages(it, true) }
        }
    }

    fun sendTextMessage(text: String) {
        lifecycleScope.launch {
            val lastMessageUuid = adapter.currentList.lastOrNull()?.source?.uuid
            repository.sendMessageText(text, lastMessageUuid)
                .flowOn(Dispatchers.IO)
                .onStart { sendbarComponent.setSending(true) }
                .onCompletion { sendbarComponent.setSending(false) }
                .catchApiErrorWithCallback {
                    ToastUtils.show(it)
                }.collect { handleMessages(it, true) }
        }
    }

    fun showMoreMenu(view: View) {
        // The menu reads the user in the serializable shape (same server keys).
        val user = repository.targetUser?.let { JsonHolder.json.decodeFromString(UserBean.serializer(), JSON.toJSONString(it)) }
        // Report and block actions from the popup route to reportUser and blockUser.
        MessageActionPopup(this).showMenu(view, user, object : MessageActionPopup.Callback {
            override val showReportClick: () -> Unit = { reportUser() }
            override val userBlockClick: (Boolean) -> Unit = { blockUser(it) }
        })
    }

    fun reportUser() {
        // Without a target user there is nothing to report, so the method returns without showing
        // anything.
        val uuid = repository.targetUser?.uuid ?: return
        val builder = ReportDialog.newInstance(
            // The Java builder returns a raw map of JsonElement values.
            @Suppress("UNCHECKED_CAST")
            (ReportPayloadBuilder.buildObjectPayload(uuid, "user") as LinkedHashMap<String, JsonElement>),
            ReportPayloadBuilder.FLOODING_REASONS
        )
        // The dialog is shown through the support fragment manager.
        DialogHelper.showDialog(builder, ReportDialog::class.java, supportFragmentManager)
    }

    fun blockUser(isBlock: Boolean) {
        val user = repository.targetUser ?: return
        // Blocking asks for confirmation first, while unblocking runs at once; both refresh the
        // toolbar from repository.targetUser only after the request succeeds.
        if (isBlock) {
            AppAlertDialog.AlertBuilder(this)
                .setMessage(R.string.block_user_dialog_message)
                .setNegativeButton(R.string.delete_dialog_negative_button, null)
                .setPositiveButton(R.string.delete_dialog_positive_button) { _, _ ->
                    lifecycleScope.launch {
                        repository.blockUser(user, true)
                            .flowOn(Dispatchers.IO)
                            .catchApiErrorWithCallback {
                                ToastUtils.show(it)
                            }.collect {
                                toolbarComponent.updateUserInfo(repository.targetUser)
                            }
                    }
                }.show()
        } else {
            lifecycleScope.launch {
                repository.blockUser(user, false)
                    .flowOn(Dispatchers.IO)
                    .catchApiErrorWithCallback {
                        ToastUtils.show(it)
                    }.collect {
                        toolbarComponent.updateUserInfo(repository.targetUser)
                    }
            }
        }
    }

    fun startLoop(immediate: Boolean) {
        // Does nothing until the first successful detail load has set loopEnabled.
        if (!loopEnabled) {
            return
        }
        // immediate is passed on to loopNewMessages: onResume and change notices pass true, and
        // the restart after a detail load passes false. Each emission is handled without forcing a
        // scroll to the bottom.
        loopJob = lifecycleScope.launch {
            repository.loopNewMessages(immediate)
                .flowOn(Dispatchers.IO)
                .collect { handleMessages(it, false) }
        }
    }

    fun stopLoop() {
        // Cancelling a job that has already finished or been cancelled has no effect, so repeated
        // calls are harmless.
        loopJob?.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before everything below, because the components, the list and the loaders all
        // read the repository.
        repository = MessageDetailRepository(intent)

        // Sets the bar colours and the inset listener before the components are bound to their
        // views.
        initWindowInsets()

        toolbarComponent.bind(this, binding.toolbar)
        sendbarComponent.bind(this, binding.sendbar)
        initRecyclerView()
        initToolbar()

        // The load is launched before bindComponents and observeData, and the poll loop starts
        // only once it succeeds.
        fetchMessageDetail()
        bindComponents()
        observeData()
    }

    override fun onPause() {
        super.onPause()
        stopLoop()
        // Stops any voice message that is still playing when the user leaves the screen.
        AudioPlayerManager.getInstance().stop()
    }

    override fun onResume() {
        super.onResume()
        // On the first resume after onCreate this does nothing, because loopEnabled is still false
        // until the detail load succeeds.
        startLoop(true)
    }
}
