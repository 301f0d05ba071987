/*
 * Shows one message thread with another user: on create it loads the latest page of messages, then
 * polls for newer ones while the screen is resumed and stops on pause, while scrolling up loads
 * older pages. MessageDetailRepository2, built from the launching intent, holds the thread and
 * target user state and produces every data flow. The adapter owns the visible list, and
 * pageLoader tracks loading, error and paging state around it. Polling stays off until the first
 * latest load finishes and sets isLoadEnabled. Each send, delete or block result is merged into
 * the adapter, then the toolbar and send bar are refreshed from the repository.
 */
package com.velvoto.crucio.ui.message.detail

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityMessageDetail2Binding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.dialog.AppAlertDialog
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.message.detail.adapter.MessageDetailAdapter2
import com.velvoto.crucio.ui.message.detail.component.MessageDetailSendbarComponent
import com.velvoto.crucio.ui.message.detail.component.MessageDetailToolbarComponent
import com.velvoto.crucio.ui.message.detail.pageloader.MessageDetailPageLoader
import com.velvoto.crucio.ui.report.common.ReportDialog
import flowerror.ErrorFlowHelper
import flowext.collectWithLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import li.etc.mediapicker.config.PickerConfig
import li.etc.mediapicker.config.PickerSingleMedia
import unnamed.DialogUtil
import unnamed.DimenUtils as ThemeUtils
import li.etc.skycommons.os.setSystemBarsColor
import li.etc.skycommons.view.ViewUtils
import messagedata.MessageItem
import unnamed.MessageThreadComposite
import push.PushMessageHandler
import reportdata.ReportData
import sync.SyncManager
import unnamed.UserBean
import usermenu.UserMorePopup

/**
 * 消息详情页面
 */
class MessageDetailActivity2 : BaseActivity() {
    /**
     * The lazy uses no locking, so it must first be read on one thread; setContentView in onCreate
     * does that before anything else touches it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityMessageDetail2Binding.inflate(layoutInflater) }
    private val viewModel by viewModels<UserObserverViewModel>()

    // 消息详情仓库，负责管理页面数据
    lateinit var repository: MessageDetailRepository2

    // 控制是否允许加载新消息
    private var isLoadEnabled = false
    /**
     * Holds the job of the most recently launched polling coroutine; cancelLoading cancels it on
     * pause and before a push-triggered reload.
     */
    private var loadJob: Job? = null

    // 历史数据加载器，负责处理分页加载
    val pageLoader = MessageDetailPageLoader().apply {
        // The loader reports the uuid of the message to page back from, and loadHistoryPage
        // fetches the page before it.
        setOnLoadHistoryPageListener { loadHistoryPage(it) }
    }
    // 消息列表适配器
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        // A delete request from a message card goes through a confirmation dialog before anything
        // reaches the repository.
        MessageDetailAdapter2 { messageUuid -> showDeleteDialog(messageUuid) }
    }
    // 顶部工具栏
    val toolbarComponent by lazy(LazyThreadSafetyMode.NONE) {
        // The view passed back is the toolbar's menu button, used as the popup anchor.
        MessageDetailToolbarComponent { view -> showMoreMenu(view) }
    }
    // 底部发送栏
    val sendbarComponent by lazy(LazyThreadSafetyMode.NONE) {
        // Text sends carry a randomId that later matches the optimistic card in the adapter;
        // plain-text sends and picked images have none.
        MessageDetailSendbarComponent(this, object : MessageDetailSendbarComponent.Callback {
            override fun onSendText(text: String, randomId: Long) {
                sendTextMessage(text, randomId)
            }

            override fun onSendPlainText(text: String) {
                sendEmojiMessage(text)
            }

            override fun onPickImage() {
                // A default PickerConfig is used; the result callback sends the image only when a
                // uri comes back.
                imagePickerLauncher.launch(PickerConfig())
            }
        })
    }

    /**
     * 图片选择器启动器
     * 使用 MediaPicker 库选择单张图片
     */
    private val imagePickerLauncher: ActivityResultLauncher<PickerConfig> =
        registerForActivityResult(PickerSingleMedia()) { uri ->
            uri?.let { sendImageMessage(it) }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before the components bind, because they take views from
        // the binding.
        setContentView(binding.root)

        // 初始化仓库
        repository = MessageDetailRepository2(intent)

        // 设置系统窗口边距
        setupWindowInsets()

        // 初始化工具栏和发送栏组件
        toolbarComponent.bind(binding.toolbar, this)
        // Components are bound before updateComponentsData, which runs right after the initial
        // load is launched and uses only what the repository read from the intent.
        sendbarComponent.bind(binding.sendbar, this)

        // 初始化 RecyclerView
        setupRecyclerView()

        // 初始化空视图
        setupEmptyView()

        // 初始加载消息
        loadLatestMessages()

        // 更新组件数据
        updateComponentsData()

        // 监听数据变化
        observeData()
    }

    /**
     * On the first resume isLoadEnabled is still false, so this returns at once; later resumes
     * poll immediately.
     */
    override fun onResume() {
        super.onResume()

        // 加载新消息
        loadMessages(true)
    }

    override fun onPause() {
        super.onPause()

        // 停止加载
        cancelLoading()

        // Polling stops and the shared SyncManager singleton is paused together.
        SyncManager.getInstance().pause()
    }

    /**
     * 更新组件的数据
     */
    private fun updateComponentsData() {
        // The target user may still be null before user data arrives, and the toolbar is given it
        // as is.
        toolbarComponent.setUser(repository.targetUserBean)
        sendbarComponent.setMessageThread(repository.messageThread)
    }

    /**
     * 设置系统窗口边距
     * 处理状态栏和导航栏高度适配
     */
    private fun setupWindowInsets() {
        // 设置状态栏和导航栏颜色
        val barColor = ContextCompat.getColor(this, R.color.deep_background)
        // The last argument is the opposite of night mode, so the bar styling follows the current
        // theme.
        window.setSystemBarsColor(barColor, barColor, !ThemeUtils.isNightMode(resources))

        ViewUtils.doOnApplyWindowInsets(binding.root) { _, windowInsets ->
            // 处理状态栏和导航栏高度
            val statusBarHeight = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            val bottomBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val bottomImeHeight = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom

            // Bottom padding takes the keyboard height when it is showing, otherwise the
            // navigation bar height; with an IME inset of 800 and a bar of 48 the padding is 800,
            // and with the keyboard closed it is 48.
            binding.root.setPadding(
                binding.root.paddingLeft,
                statusBarHeight,
                binding.root.paddingRight,
                if (bottomImeHeight > 0) bottomImeHeight else bottomBarHeight
            )

            // 键盘弹出时滚动到底部
            if (bottomImeHeight > 0) {
                // Stopping any fling first keeps it from pulling the list away from the bottom
                // after the jump.
                binding.recyclerView.stopScroll()
                adapter.scrollToBottom()
            }
        }
    }

    /**
     * 初始化 RecyclerView
     * 包括：
     * 1. 设置布局管理器
     * 2. 添加滚动监听器（由 pageLoader 处理）
     * 3. 设置适配器
     */
    private fun setupRecyclerView() {
        binding.recyclerView.run {
            layoutManager = LinearLayoutManagerFixed(this@MessageDetailActivity2)
            // 关闭 change 动画
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // The scroll listener is how the page loader notices the user nearing older messages
            // and fires its history listener.
            addOnScrollListener(pageLoader.getScrollListener())
            // The RecyclerView gets the wrapped adapter, while list changes elsewhere go through
            // the bare adapter field.
            adapter = pageLoader.wrapAdapter(this@MessageDetailActivity2.adapter)
        }
    }

    /**
     * 初始化空视图
     * 当消息列表为空时显示
     */
    private fun setupEmptyView() {
        // The empty view follows pageLoader's loading and error state, and its retry runs a full
        // latest load again.
        binding.emptyView.Builder()
            .setEmpty(R.drawable.empty_ic_message, R.string.empty_message_hint)
            .setReconnectClickListener { loadLatestMessages() }
            .bind(pageLoader)
    }

    /**
     * 设置数据订阅
     * 包括：
     * 1. 监听用户信息变化
     * 2. 监听消息变化
     */
    private fun observeData() {
        // 监听用户信息变化
        viewModel.observeUsers(this, object : FlowCollector<Map<String, UserBean>> {
            override suspend fun emit(value: Map<String, UserBean>) {
                // updateUsers reports whether the target user changed; the adapter refreshes user
                // data on every emission.
                val needUpdateToolbar = repository.updateUsers(value)
                if (needUpdateToolbar) {
                    toolbarComponent.setUser(repository.targetUserBean)
                }

                adapter.refreshUsers(value)
            }
        })

        // 监听消息变化，当前会话有新消息时重新加载
        PushMessageHandler.Events.passThroughMessageChanged.collectWithLifecycle(this) { value ->
            if (repository.messageThreadUuid == value) {
                // The running poll is cancelled first so the immediate reload does not run beside
                // it; the reload is still skipped until the first load has finished.
                cancelLoading()
                loadMessages(true)
            }
        }
    }

    /**
     * 加载新消息
     * 仅在允许加载时执行
     *
     * @param immediate 是否立即加载
     */
    private fun loadMessages(immediate: Boolean) {
        // Blocks polling from onResume and from push events until loadLatestMessages has filled
        // the list once.
        if (!isLoadEnabled) {
            return
        }
        // Poll results never force a scroll to the bottom; that is left to pageLoader's own rules.
        loadJob = lifecycleScope.launch {
            repository.pollLatestMessages(immediate)
                .flowOn(Dispatchers.IO)
                .collect { pair ->
                    handleLoadResult(pair, false)
                }
        }
    }

    /**
     * 处理新消息加载结果
     * first 为 true 时重新加载最新消息，否则把新消息交给 pageLoader
     */
    private fun handleLoadResult(pair: Pair<Boolean, List<MessageItem>>, forceScrollBottom: Boolean) {
        // The androidx Pair field is compared to true, so a null first is treated as false and
        // goes to the insert branch.
        if (pair.first == true) {
            // A true flag discards incremental inserts and replaces the whole list with a fresh
            // latest load.
            loadLatestMessages()
        } else {
            pageLoader.insertNewMessages(forceScrollBottom, pair.second)
        }
    }

    /**
     * 加载历史消息
     * 用于分页加载更多历史消息
     *
     * @param messageUuid 从哪条消息开始加载历史数据
     */
    private fun loadHistoryPage(messageUuid: String) {
        lifecycleScope.launch {
            val flow = repository.loadHistoryData(messageUuid)
            // onCompletion also runs when the flow fails, so loading is cleared before the error
            // reaches pageLoader.
            ErrorFlowHelper.catchError(
                flow.flowOn(Dispatchers.IO)
                    .onStart { pageLoader.setLoading(true) }
                    .onCompletion { pageLoader.setLoading(false) }
            ) { pageLoader.setLoadError(it) }
                .collect { data ->
                    val isHandle = pageLoader.handleHistoryData(data)
                    // Items are inserted only when pageLoader accepts the page, keeping the
                    // adapter in step with its paging state.
                    if (isHandle) {
                        adapter.insertHistoryMessageItems(data.messageItems)
                    }
                }
        }
    }

    /**
     * 加载最新消息
     * 用于首次打开页面或刷新
     */
    private fun loadLatestMessages() {
        // Used for the first load, empty-view retry, a true flag from polling, and after the last
        // message is deleted.
        lifecycleScope.launch {
            val flow = repository.loadMessageDetail()
            ErrorFlowHelper.catchError(
                flow.flowOn(Dispatchers.IO)
                    .onStart { pageLoader.setLoading(true) }
                    .onCompletion { pageLoader.setLoading(false) }
            ) { pageLoader.setLoadError(it) }
                .collect { data ->
                    // 处理分页加载状态
                    pageLoader.handleLatestData(data)
                    // The adapter's list is replaced outright rather than merged.
                    adapter.setMessageItems(data.messageItems)

                    // 首次加载完成后滚动到底部并开始加载新消息
                    if (!isLoadEnabled) {
                        // Set only once, so later reloads neither jump to the bottom again nor
                        // launch a second polling coroutine.
                        isLoadEnabled = true
                        adapter.scrollToBottom()
                        // The first poll is not immediate, since the list was just loaded.
                        loadMessages(false)
                    }
                    updateComponentsData()
                }
        }
    }

    /**
     * 屏蔽或取消屏蔽用户
     * 屏蔽前弹出确认对话框，取消屏蔽则直接执行
     *
     * @param isBlock 是否为屏蔽操作
     */
    private fun blockUser(isBlock: Boolean) {
        // With no target user, neither blocking nor unblocking does anything.
        val targetUserBean = repository.targetUserBean ?: return
        if (isBlock) {
            AppAlertDialog.AlertBuilder(this)
                .setTitle(R.string.message_preview_block_ask)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_confirm) { _, _ ->
                    lifecycleScope.launch {
                        val flow = repository.fetchUserBlocked(targetUserBean)
                        // The local blocked state changes only after the request succeeds;
                        // failures are shown as a toast.
                        ErrorFlowHelper.catchError(flow.flowOn(Dispatchers.IO)) { ErrorFlowHelper.toastError(it) }
                            .collect {
                                repository.setBlockedStatus(true)
                                updateComponentsData()
                            }
                    }
                }.show()
        } else {
            lifecycleScope.launch {
                // Unblocking runs at once with no confirmation dialog.
                val flow = repository.fetchUserUnblocked(targetUserBean)
                flow.flowOn(Dispatchers.IO)
                    .collect {
                        repository.setBlockedStatus(false)
                        updateComponentsData()
                    }
            }
        }
    }

    /**
     * 发送文本消息
     *
     * @param text 消息内容
     * @param randomId 消息的随机 ID
     */
    private fun sendTextMessage(text: String, randomId: Long) {
        lifecycleScope.launch {
            // The last message's uuid, or null for an empty list, tells the repository where the
            // new message follows.
            val afterUuid = adapter.getMessageItems().lastOrNull()?.message?.uuid
            val flow = repository.sendMessage(text, randomId, afterUuid)
            ErrorFlowHelper.catchError(
                flow.flowOn(Dispatchers.IO)
                    .onStart { sendbarComponent.setSending(true) }
                    .onCompletion { sendbarComponent.setSending(false) }
            ) { ErrorFlowHelper.toastError(it) }
                .collect { data ->
                    val isSent = adapter.updateRandomMessageCard(randomId, data)
                    if (!isSent) {
                        adapter.addNewMessageItems(data)
                    }
                    updateComponentsData()
                }
        }
    }

    /**
     * 发送图片消息
     *
     * @param uri 图片的 URI
     */
    private fun sendImageMessage(uri: Uri) {
        lifecycleScope.launch {
            val afterUuid = adapter.getMessageItems().lastOrNull()?.message?.uuid
            val flow = repository.sendImageMessage(uri, afterUuid)
            ErrorFlowHelper.catchError(
                flow.flowOn(Dispatchers.IO)
                    .onStart { sendbarComponent.setSending(true) }
                    .onCompletion { sendbarComponent.setSending(false) }
            ) { ErrorFlowHelper.toastError(it) }
                .collect { data ->
                    val isSent = adapter.updateRandomMessageCard(0, data)
                    if (!isSent) {
                        adapter.addNewMessageItems(data)
                    }
                    updateComponentsData()
                }
        }
    }

    /**
     * 发送不带随机 ID 的文本消息
     *
     * @param text 消息内容
     */
    private fun sendEmojiMessage(text: String) {
        lifecycleScope.launch {
            val afterUuid = adapter.getMessageItems().lastOrNull()?.message?.uuid
            // Same flow as sendTextMessage, but through sendPlainMessage and with no random id
            // from the send bar.
            val flow = repository.sendPlainMessage(text, afterUuid)
            ErrorFlowHelper.catchError(
                flow.flowOn(Dispatchers.IO)
                    .onStart { sendbarComponent.setSending(true) }
                    .onCompletion { sendbarComponent.setSending(false) }
            ) { ErrorFlowHelper.toastError(it) }
                .collect { data ->
                    val isSent = adapter.updateRandomMessageCard(0, data)
                    if (!isSent) {
                        adapter.addNewMessageItems(data)
                    }
                    updateComponentsData()
                }
        }
    }

    /**
     * 显示删除消息的确认对话框
     *
     * @param messageUuid 要删除的消息 UUID
     */
    private fun showDeleteDialog(messageUuid: String) {
        AppAlertDialog.AlertBuilder(this)
            .setTitle(R.string.message_preview_delete_hint)
            .setPositiveButton(R.string.dialog_confirm) { _, _ ->
                lifecycleScope.launch {
                    val flow = repository.fetchDeleteMessage(messageUuid)
                    ErrorFlowHelper.catchError(flow.flowOn(Dispatchers.IO)) { ErrorFlowHelper.toastError(it) }
                        .collect { uuid ->
                            // 从消息列表中移除该消息
                            adapter.removeDeletedMessageItem(uuid)

                            // 如果没有消息了，加载最新消息刷新页面
                            if (adapter.getMessageItems().isEmpty()) {
                                // When the list becomes empty, a full reload resets pageLoader and
                                // the empty view rather than just refreshing the components.
                                loadLatestMessages()
                            } else {
                                updateComponentsData()
                            }
                        }
                }
            }.setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    /**
     * 显示更多菜单
     * 菜单包含：屏蔽用户/取消屏蔽、举报用户
     *
     * @param view 菜单按钮，用于定位弹窗
     */
    fun showMoreMenu(view: View) {
        // The popup is given the current target user, which may be null, along with the two
        // actions.
        val moreMenu = UserMorePopup(this)
        moreMenu.show(view, repository.targetUserBean, object : UserMorePopup.Listener {
            // blockUser's Boolean says whether this is a block or an unblock.
            override val userBlockClick = this@MessageDetailActivity2::blockUser
            override val showReportClick = this@MessageDetailActivity2::reportUser
        })
    }

    /**
     * 举报用户
     * 打开举报对话框
     */
    private fun reportUser() {
        val targetUserBean = repository.targetUserBean ?: return
        // The report targets the user's uuid with the "user" kind, and DialogUtil shows it using
        // the dialog's class and the support fragment manager.
        DialogUtil.showDialog(
            ReportDialog.newInstance(
                ReportData.create(targetUserBean.uuid, "user"),
                ReportData.TYPE_USER
            ),
            ReportDialog::class.java,
            supportFragmentManager
        )
    }

    /**
     * 取消新消息加载任务
     */
    fun cancelLoading() {
        // Only the polling job is cancelled; history loads, sends and deletes run on unaffected.
        loadJob?.cancel()
    }

    /**
     * Intents are built by MessageDetailRepository2, the same class that reads them back in
     * onCreate, so the extras format stays in one place.
     */
    companion object {
        /**
         * 启动消息详情页面（通过消息线程对象）
         *
         * @param context Activity 上下文
         * @param messageThreadComposite 消息线程复合对象
         */
        fun start(context: Activity, messageThreadComposite: MessageThreadComposite) {
            // Takes an Activity, so the activity is started from an existing activity task.
            val intent = MessageDetailRepository2.intentFor(context, messageThreadComposite)
            context.startActivity(intent)
        }

        /**
         * 启动消息详情页面（通过消息线程 UUID）
         *
         * @param context 上下文
         * @param messageThreadUuid 消息线程 UUID
         */
        fun startByUuid(context: Context, messageThreadUuid: String) {
            // Accepts any Context and passes only the thread uuid; the repository resolves the
            // rest from it.
            val intent = MessageDetailRepository2.intentForUuid(context, messageThreadUuid)
            context.startActivity(intent)
        }
    }
}
