/*
 * Runs a group AI chat screen. It binds a toolbar, a menubar and a sendbar to their views, feeds
 * the view model's chat list into a RecyclerView adapter, and turns the view model's flows into UI
 * updates through lifecycle-bound collectors set up in onCreate. Most inner-class callbacks hide
 * the keyboard, wait, then open a dialog fragment. Sending text goes through AiChatApi, and the
 * returned transactions go back to the view model. Lifecycle callbacks start and stop syncing,
 * usage tracking and TTS playback, and a back-press handler can ask for confirmation before
 * leaving under a burn policy.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer
import com.velvoto.crucio.base.viewmodel.AppViewModels
import com.velvoto.crucio.databinding.ActivityAiChatGroupDetailBinding
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileFragment
import com.velvoto.crucio.feature.ai_chat.chat_common.view.AiChatAuditConfirmDialog
import com.velvoto.crucio.feature.ai_chat.chat_common.viewmodel.AiChatActionViewModel
import com.velvoto.crucio.feature.ai_chat.chat_group.adapter.AiChatGroupDetailAdapter
import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailMenubarBinder
import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailSendbarBinder
import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailToolbarBinder
import com.velvoto.crucio.feature.ai_chat.chat_group.websocket.AiChatGroupDetailWebSocketProcessor
import com.velvoto.crucio.feature.ai_chat.chat_group_members.AiChatGroupMemberFragment
import com.velvoto.crucio.feature.ai_chat.chat_group_members.AiChatGroupMentionFragment
import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupChattingModelSettingFragment
import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupSettingFragment
import com.velvoto.crucio.feature.ai_chat.chat_group_share_selection.AiChatGroupShareSelectionFragment
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlin.time.Duration.Companion.milliseconds
import app.lifecycle.collectLatestWithLifecycle
import app.lifecycle.collectWithLifecycle
import unnamed.AiChatEvent
import unnamed.ReconnectClickListener
import unnamed.AiChatGroupDetailCallback
import unnamed.AiChatGroupDetailResultHandler
import unnamed.AiChatItemModel
import unnamed.ChatListScroller
import unnamed.SwitchFunction
import androidx.core.view.WindowInsetsCompat
import unnamed.AiCharacterBean
import unnamed.GroupDetailAvatarCollector
import unnamed.BaseCallback2
import unnamed.EnabledStateCollector2
import unnamed.CacheManager
import unnamed.AiChatGroupDetailEventCollector
import unnamed.ChatChattingModelCollector
import unnamed.ChatDescriptionCollector
import unnamed.ChatGroupColorObserver
import unnamed.ChatItemActionMenu
import unnamed.GroupDetailLambda
import unnamed.ChatNameCollector
import unnamed.ChatSettingsCollector
import unnamed.DefaultStringAction
import unnamed.DialogActionClickListener
import app.util2.DialogUtils as DialogHelper
import unnamed.EmptyStateCollector
import unnamed.MemberCallback
import unnamed.MenubarHost
import unnamed.MmkvStore
import analytics.ScreenTracked
import unnamed.SendbarCountCollector
import unnamed.UgcCharacterBean
import unnamed.ViewBindingListener
import unnamed.WindowInsetsUtils
import unnamed.bindImeAnimation
import unnamed.defaultStatusBarStyle as defaultSystemBarStyle

/**
 * Several fields are left public, such as lastImeVisible, strokeColor, savedPosition and the two
 * animators, so the collector and handler objects built with this activity can reach them.
 * Everything that drives the screen is wired in onCreate.
 */
@ScreenTracked("AiChatGroupDetailScreen")
class AiChatGroupDetailActivity : BaseActivity(R.layout.activity_ai_chat_group_detail) {

    /**
     * Takes the first child of the content frame, which exists only after BaseActivity has
     * inflated the layout given to its constructor; read earlier, error() throws. NONE skips
     * locking, so the first read must come from one thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityAiChatGroupDetailBinding.bind(childAt)
    }
    /**
     * Holds the chat list, settings, burn policy and stateHolder (with bundleUuid and isReady)
     * that the rest of the activity reads.
     */
    val viewModel by viewModels<AiChatGroupDetailViewModel>()
    /** The keyboard visibility of the last inset pass; null before the first. */
    var lastImeVisible: Boolean? = null
    /**
     * Its actionFlow is collected in onCreate by AiChatGroupDetailEventCollector.
     */
    private val actionViewModel by viewModels<AiChatActionViewModel>()
    /**
     * Each binder is created lazily with an inner-class callback, then bound to its view in
     * onCreate.
     */
    val toolbarBinder by lazy { AiChatGroupDetailToolbarBinder(MemberListener()) }
    val menubarBinder by lazy { AiChatGroupDetailMenubarBinder(GroupMenubarHostImpl()) }
    val sendbarBinder by lazy { AiChatGroupDetailSendbarBinder(MentionPopupController()) }
    /**
     * Built from the view model and registered as a lifecycle observer in onCreate, so it receives
     * this activity's lifecycle events.
     */
    val webSocketProcessor by lazy(LazyThreadSafetyMode.NONE) { AiChatGroupDetailWebSocketProcessor(viewModel) }
    /**
     * Created when the activity is constructed; it is attached to the RecyclerView and given a
     * scroll listener in onCreate.
     */
    val adapter = AiChatGroupDetailAdapter(AiChatDetailListener())
    var savedPosition: Int? = null
    /**
     * Holds the send request in flight; onSendText starts a new request only when this is null or
     * no longer active.
     */
    private var sendJob: Job? = null
    /**
     * Constructed with enabled = false, so back presses go to default handling until something
     * enables this callback.
     */
    val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            val policy = viewModel.settingBurnPolicyType.value

            // Maps the burn policy to a preference key; any other policy gives null, which
            // finishes the screen at once.
            val showAudit = when (policy) {
                "on_exit" -> "ai_chat_burn_exit_alert_on_exit"
                "after_24h" -> "ai_chat_burn_exit_alert_after_24h"
                else -> null
            }

            // A stored true under that key also skips the dialog. For example, policy "on_exit"
            // with its key already set to true finishes without asking.
            if (showAudit.isNullOrEmpty() || MmkvStore.getBooleanPref(showAudit, false)) {
                finish()
                return
            }

            // Only Chat and Loading rows carry a dialog uuid. A null or empty list, or any other
            // kind of last row, finishes without a dialog.
            val lastChatUuid = viewModel.currentChatList?.lastOrNull()?.let { item ->
                when (item) {
                    is AiChatItemModel.Chat -> item.dialog.uuid
                    is AiChatItemModel.Loading -> item.dialog.uuid
                    else -> null
                }
            }
            if (lastChatUuid.isNullOrEmpty()) {
                finish()
                return
            }

            // Picks the dialog message for the same two policies; the else branch is reached only
            // if the policy changed between the two reads.
            val audit = when (policy) {
                "on_exit" -> "你已开启隐私模式，退出后将清空聊天记录，不影响智能体记忆"
                "after_24h" -> "你已开启隐私模式，退出后将保留24小时聊天记录，不影响智能体记忆"
                else -> ""
            }

            // This handler does not finish the activity. The positive button's listener receives
            // the preference key and this activity, and cancel only dismisses.
            AppAlertDialog.AlertBuilder(this@AiChatGroupDetailActivity).apply {
                setTitle("确认退出页面？")
                setMessage(audit)
                setNegativeButton(R.string.cancel, null)
                setPositiveButton(R.string.exit, DialogActionClickListener(showAudit, this@AiChatGroupDetailActivity, 3))
            }.show()
        }
    }
    var pulseAnimator: ValueAnimator? = null
    var fadeAnimator: ValueAnimator? = null
    /** The bottom mask's last target colour (ChatGroupColorObserver); an unchanged colour does not restart its animation. */
    @JvmField var strokeColor: Int? = null
    /**
     * Registered in a field initializer, so it happens before the activity starts, as
     * registerForActivityResult requires. The same handler class also receives the audit dialog's
     * fragment result in onCreate.
     */
    @JvmField val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        @Suppress("UNCHECKED_CAST") (AiChatGroupDetailResultHandler(this) as ActivityResultCallback<ActivityResult>)
    )
    var hasCheckedAudit: Boolean? = null

    inner class AiChatDetailListener : ViewBindingListener {
        override fun onBind(viewBinding: AiChatItemModel.Chat) {
            viewModel.playVoice(viewBinding)
        }

        /**
         * A new action menu is built on each call; shouldShowInputEdit is the only part that
         * depends on the rest of the list.
         */
        override fun onBindView(view: View, item: AiChatItemModel.Chat) {
            val actionMenu = ChatItemActionMenu(this@AiChatGroupDetailActivity)
            var shouldShowInputEdit = false

            // Set for non-user items once a second non-user reply is found before reaching this item as the newest one
            if (item.character.role != 1) {
                val chatList = adapter.currentList
                var replyCount = 0
                // Walks from the newest row down, counting rows whose role is not 1. For rows [A
                // r2, B r1, C r2] and item A: C does not match, so replyCount becomes 1; B is
                // skipped; A then finds replyCount ≥ 1, so the flag is true. For item C, the first
                // match breaks at once and the flag stays false.
                for (i in (chatList.size - 1) downTo 0) {
                    val lastItem = chatList[i]
                    if (lastItem is AiChatItemModel.Chat && lastItem.character.role != 1) {
                        if (replyCount == 0 && lastItem.dialog.uuid == item.dialog.uuid) {
                            break
                        }
                        if (replyCount >= 1) {
                            shouldShowInputEdit = true
                            break
                        }
                        replyCount++
                    }
                }
            }

            // The two GroupDetailLambda objects share the item and this activity and differ only
            // in their last argument.
            actionMenu.showMenu(
                view, item, shouldShowInputEdit,
                GroupDetailLambda(this@AiChatGroupDetailActivity, item, 0),
                GroupDetailLambda(this@AiChatGroupDetailActivity, item, 1)
            )
        }

        /**
         * Returns silently if the chat info has not arrived yet or if the map entry under this
         * uuid is not an AiCharacterBean.
         */
        override fun onAttached(ugcAiCharacterBean: UgcCharacterBean) {
            val chatInfo = viewModel.chatNameFlow.value ?: return
            val character = chatInfo.ugcAiCharacterMap[ugcAiCharacterBean.uuid] as? AiCharacterBean ?: return
            AiChatCharacterProfileFragment.start(this@AiChatGroupDetailActivity, character.uuid)
        }
    }

    inner class GroupMenubarHostImpl : MenubarHost {
        /** The screen the menubar's buttons act on (MenubarClickListener). */
        @JvmField val outer: AiChatGroupDetailActivity = this@AiChatGroupDetailActivity

        override fun onModelSettingClick() {
            lifecycleScope.launch {
                // If the settings ask for it, the keyboard is hidden and the dialog opens 300 ms
                // later; otherwise it opens at once. The same pattern recurs in the handlers
                // below.
                if (viewModel.settingsStateFlow.value.shouldHideKeyboard) {
                    WindowInsetsUtils.hideKeyboard(window)
                    delay(300.milliseconds)
                }
                DialogHelper.showDialog(
                    AiChatGroupChattingModelSettingFragment(),
                    AiChatGroupChattingModelSettingFragment::class.java,
                    supportFragmentManager
                )
            }
        }
    }

    inner class MentionPopupController : BaseCallback2 {
        /** The screen the sendbar's buttons act on (GroupDetailClickListener). */
        @JvmField val outer: AiChatGroupDetailActivity = this@AiChatGroupDetailActivity

        override fun onMentionClick() {
            lifecycleScope.launch {
                if (viewModel.settingsStateFlow.value.shouldHideKeyboard) {
                    WindowInsetsUtils.hideKeyboard(window)
                    delay(300.milliseconds)
                }
                DialogHelper.showDialog(
                    AiChatGroupMentionFragment(),
                    AiChatGroupMentionFragment::class.java,
                    supportFragmentManager
                )
            }
        }

        override fun onBuyCardClick() {
            // Settings are read before launching, so the keyboard decision uses the state at click
            // time, while the other handlers read it inside the coroutine.
            val screenState = viewModel.settingsStateFlow.value
            lifecycleScope.launch {
                if (screenState.shouldHideKeyboard) {
                    WindowInsetsUtils.hideKeyboard(window)
                    delay(300.milliseconds)
                }

                // The payment dialog receives the bundle uuid as JSON text under
                // source_ai_ugc_story_uuid.
                val payload = buildJsonObject {
                    put("source_ai_ugc_story_uuid", JsonPrimitive(viewModel.stateHolder.bundleUuid))
                }
                DialogHelper.showDialog(
                    AiChatCardPaymentDialog.newInstance(1, payload.toString()),
                    AiChatCardPaymentDialog::class.java,
                    supportFragmentManager
                )
            }
        }

        override fun onSendText(message: String) {
            // Repeated sends while a request is active are ignored. Once a request completes
            // normally, the job is inactive and the next send is accepted.
            if (sendJob == null || sendJob?.isActive != true) {
                // The activated send button marks the request as busy until it fails or a response
                // arrives.
                sendbarBinder.binding?.sendView?.isActivated = true
                sendJob = lifecycleScope.launch {
                    AiChatApi
                        .sendDialog(viewModel.stateHolder.bundleUuid, message, null, false)
                        .flowOn(Dispatchers.IO)
                        .catch {
                            // Clearing sendJob on failure lets the next send start at once; the
                            // error goes to the view model's errorFlow, which onCreate collects.
                            sendJob = null
                            viewModel.emitError(it)
                            sendbarBinder.binding?.sendView?.isActivated = false
                        }
                        .collect { resp ->
                            AppViewModels.notifyChatListRefresh()
                            viewModel.offerTransactions(resp.transactions, "api")
                            sendbarBinder.binding?.sendView?.isActivated = false
                            sendbarBinder.binding?.editView?.setText("")
                        }
                }
            }
        }
    }

    inner class MemberListener : MemberCallback {
        /** The screen the toolbar's other buttons act on (MilerexDetailClickListener2). */
        val activity: AiChatGroupDetailActivity get() = this@AiChatGroupDetailActivity

        override fun onMemberClick() {
            lifecycleScope.launch {
                if (viewModel.settingsStateFlow.value.shouldHideKeyboard) {
                    WindowInsetsUtils.hideKeyboard(window)
                    delay(300.milliseconds)
                }
                DialogHelper.showDialog(
                    AiChatGroupMemberFragment(),
                    AiChatGroupMemberFragment::class.java,
                    supportFragmentManager
                )
            }
        }
    }

    /**
     * Opens the group settings dialog using the same hide-then-wait pattern; it is public so code
     * outside this class can call it.
     */
    fun showAiChatSetting() {
        lifecycleScope.launch {
            if (viewModel.settingsStateFlow.value.shouldHideKeyboard) {
                WindowInsetsUtils.hideKeyboard(window)
                delay(300.milliseconds)
            }
            DialogHelper.showDialog(
                AiChatGroupSettingFragment(),
                AiChatGroupSettingFragment::class.java,
                supportFragmentManager
            )
        }
    }

    fun showShareSelection(chat: AiChatItemModel.Chat?) {
        val screenState = viewModel.settingsStateFlow.value
        lifecycleScope.launch {
            if (screenState.shouldHideKeyboard) {
                WindowInsetsUtils.hideKeyboard(window)
                delay(300.milliseconds)
            }
            val chatUuid = chat?.uuid
            val fragment = AiChatGroupShareSelectionFragment()
            val bundle = Bundle()
            // A null or empty uuid leaves the arguments bundle empty instead of storing a blank
            // key.
            if (!chatUuid.isNullOrEmpty()) {
                bundle.putString("bundle_uuid", chatUuid)
            }
            fragment.arguments = bundle
            DialogHelper.showDialog(fragment, AiChatGroupShareSelectionFragment::class.java, supportFragmentManager)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Adds the story uuid to this screen's analytics extras.
        analysisExtra().put("ugc_story_uuid", JsonPrimitive(viewModel.stateHolder.bundleUuid))

        // Bound to this activity as lifecycle owner, so the dispatcher drops the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        lifecycle.addObserver(webSocketProcessor)
        enableEdgeToEdge(SystemBarStyle.defaultSystemBarStyle(), SystemBarStyle.dark(Color.TRANSPARENT))
        // Keyboard inset changes are routed to the two handler objects, which receive this
        // activity.
        binding.rootView.bindImeAnimation(
            SwitchFunction(this@AiChatGroupDetailActivity, 21) as (WindowInsetsCompat) -> Unit,
            AiChatGroupDetailCallback(this@AiChatGroupDetailActivity, 0)
        )
        // The focus point is at x 0.5, y 0, so a cropped background keeps its top-centre visible.
        binding.backgroundView.hierarchy.setActualImageFocusPoint(PointF(0.5F, 0f))
        // With alpha 0, every stop of the initial mask gradient is fully transparent black.
        binding.bottomMaskView.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            buildGradientColors(0f, Color.BLACK)
        )
        // sendbarBinder.binding is read just after the binders are bound, and the let block below
        // runs only if it is non-null.
        toolbarBinder.bind(this, binding.toolbar)
        menubarBinder.bind(this, binding.menubar)
        sendbarBinder.bind(this, binding.sendbar)

        val uuid = viewModel.stateHolder.bundleUuid
        sendbarBinder.binding?.let { sendbarBinding ->
            val editView = sendbarBinding.editView
            // The slot id and the draft lookup both use the bundle uuid. syncMentionSpans runs
            // after setText, so it acts on the restored text.
            sendbarBinder.lastSlotId = uuid
            val draft = CacheManager.instance.get(uuid)
            if (draft != null) {
                editView.setText(draft.text)
                editView.syncMentionSpans()
            }
        }

        val emptyViewBuilder = binding.emptyView.Builder()
        binding.emptyView.setReconnectClickListener(ReconnectClickListener(this@AiChatGroupDetailActivity, 0))
        emptyViewBuilder.build(null)

        with(binding.recyclerView) {
            // Each animation lasts 250 ms. With change animations off, changed rows are updated in
            // place rather than cross-faded.
            layoutManager = LinearLayoutManagerFixed(this@AiChatGroupDetailActivity, RecyclerView.VERTICAL, false)
            itemAnimator = DefaultItemAnimator().apply {
                addDuration = 250
                removeDuration = 250
                changeDuration = 250
                moveDuration = 250
                supportsChangeAnimations = false
            }
            adapter = this@AiChatGroupDetailActivity.adapter
            // Clearing first leaves exactly one ChatListScroller, even if listeners were added
            // earlier.
            this@AiChatGroupDetailActivity.adapter.listeners.apply {
                clear()
                add(ChatListScroller(this@AiChatGroupDetailActivity, ChatListScroller.TYPE_AI_CHAT_GROUP))
            }
        }

        viewModel.uiStateFlow.collectWithLifecycle(this, EmptyStateCollector(this))
        // collectLatest cancels handling of an older error or event when a newer one arrives.
        viewModel.errorFlow.collectLatestWithLifecycle(this) {
            ApiErrorHandler.handleErrorWithCallback(
                it,
                DefaultStringAction(2),
                AiChatGroupDetailCallback(this@AiChatGroupDetailActivity, 1)
            )
        }
        viewModel.eventFlow.collectLatestWithLifecycle(this) {
            when (it) {
                is AiChatEvent.TTSWaring -> {
                    AppAlertDialog.AlertBuilder(this@AiChatGroupDetailActivity).apply {
                        setTitle("温馨提示")
                        setMessage(it.message)
                        setNegativeButton(R.string.cancel, null)
                        setPositiveButton(R.string.ok, DialogActionClickListener(it, this@AiChatGroupDetailActivity, 4))
                    }.show()
                }
                is AiChatEvent.UsageWaring -> {
                    AppAlertDialog.AlertBuilder(this@AiChatGroupDetailActivity).apply {
                        setTitle("温馨提示")
                        setMessage("不知不觉我们已经聊了2个小时啦，请注意身体哦！")
                        setPositiveButton(R.string.i_know, null)
                    }.show()
                }
                is AiChatEvent.LoginRequest -> {
                    LandingActivity.start(this@AiChatGroupDetailActivity)
                }
            }
        }
        viewModel.messageFlow.collectLatestWithLifecycle(this) {
            sendbarBinder.bindMessage(it)
        }
        viewModel.chatNameFlow.filterNotNull().collectWithLifecycle(this, ChatNameCollector(this))
        viewModel.chatDescriptionFlow.filterNotNull().collectWithLifecycle(this, ChatDescriptionCollector(this))
        viewModel.websocketUuid.filterNotNull().collectWithLifecycle(this, WebSocketAutoRegisterCollector(this))

        // submitList diffs each new list against the shown one, so only changed rows animate.
        viewModel.chatList.collectLatestWithLifecycle(this) {
            adapter.submitList(it)
        }

        viewModel.settingsStateFlow.collectWithLifecycle(this, ChatSettingsCollector(this))
        viewModel.currentChattingModel.filterNotNull().collectWithLifecycle(this, ChatChattingModelCollector(this))
        viewModel.backgroundColor.filterNotNull().collectWithLifecycle(this, ChatGroupColorObserver(this))
        AuthStore.getInstance().pendingDistinctFlow.collectWithLifecycle(this, SendbarCountCollector(this))
        viewModel.backgroundImage.filterNotNull().collectWithLifecycle(this, GroupDetailAvatarCollector(this))
        viewModel.settingBurnPolicyType.collectWithLifecycle(this, EnabledStateCollector2(this))
        actionViewModel.actionFlow.collectWithLifecycle(this, AiChatGroupDetailEventCollector(this))

        // Registered before the audit dialog may be shown, so that dialog's result reaches the
        // handler; the key must match the one the dialog sets.
        supportFragmentManager.setFragmentResultListener("AiChatAuditConfirmDialog.Key", this, AiChatGroupDetailResultHandler(this))
        // While the preference is false (also its default), the audit dialog opens on every
        // onCreate.
        val enabledAudit = MmkvStore.getBooleanPref("ai_chat_adult_confirm", false)
        if (!enabledAudit) {
            DialogHelper.showDialog(
                AiChatAuditConfirmDialog(),
                AiChatAuditConfirmDialog::class.java,
                supportFragmentManager
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animators are cancelled after super.onDestroy, so they stop driving views on a
        // destroyed screen.
        fadeAnimator?.cancel()
        pulseAnimator?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Cancels the view model's sync job and resets the shared TTS player whenever the screen
        // leaves the foreground.
        viewModel.syncJob?.cancel()
        TTSProPlayer.reset()
    }

    override fun onResume() {
        super.onResume()
        viewModel.startUsageTracking()
    }

    override fun onStart() {
        super.onStart()
        // A count-update worker is executed on each start.
        WorkerManager.execute(AiChatCountUpdateWorker())

        // Because onStop sets isReady, every onStart after a stop syncs the story version. Whether
        // the first onStart syncs depends on isReady's starting value.
        if (viewModel.stateHolder.isReady) {
            viewModel.autoSyncStoryVersion()
        }
    }

    override fun onStop() {
        super.onStop()
        viewModel.stateHolder.isReady = true
    }

    companion object {
        /**
         * Passes the uuid under bundle_uuid, the same key showShareSelection uses, with an
         * animation-type extra for BaseActivity.
         */
        fun start(context: Context, uuid: String) {
            Intent(context, AiChatGroupDetailActivity::class.java)
                .apply {
                    putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                    val bundle = Bundle()
                    bundle.putString("bundle_uuid", uuid)
                    putExtras(bundle)
                }
                .let(context::startActivity)
        }

        /**
         * Scales four fixed alphas by alpha. For alpha 0.5 the result is 0, 76, 102, 102; alpha 0
         * gives full transparency. Keep alpha between 0 and 1 so every value stays within
         * ColorUtils' 0–255 range.
         */
        fun buildGradientColors(alpha: Float, mainColor: Int): IntArray {
            return intArrayOf(
                ColorUtils.setAlphaComponent(mainColor, (0x00 * alpha).toInt()),
                ColorUtils.setAlphaComponent(mainColor, (0x99 * alpha).toInt()),
                ColorUtils.setAlphaComponent(mainColor, (0xcc * alpha).toInt()),
                ColorUtils.setAlphaComponent(mainColor, (0xcc * alpha).toInt())
            )
        }
    }
}
