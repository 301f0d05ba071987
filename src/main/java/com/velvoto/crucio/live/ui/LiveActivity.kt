/*
 * Runs the live-session screen from the shared state in LiveManager. onCreate sets up the window,
 * creates the live session, wires insets and buttons, and subscribes to the active view model's
 * state and the manager's event flow. It then passes the launch intent to handleIntent, which
 * calls prepare, switchRoom or endLive based on the session uuid and an optional JSON composite.
 * Each emitted state swaps fragments between two containers: media for streaming, end-live for the
 * ending screens. finish reads which container is filled to choose between destroying the session
 * and showing an overlay window after leaving.
 */
package com.velvoto.crucio.live.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityLiveBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.ui.ending.LiveHostEndingFragment
import com.velvoto.crucio.live.ui.ending.LiveViewerEndingFragment
import com.velvoto.crucio.live.ui.streaming.LiveStreamingFragment
import com.velvoto.crucio.live.view.overlaywindow.OverlayWindowManager
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.feature.login.LandingActivity
import app.util2.DialogUtils
import unnamed.FragmentSwitcher
import screen.ScreenUtils
import screen.WindowUtils
import image.ImageUrls
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import app.room2.RoomComposite as LiveComposite
import livemodel.LiveEvent
import unnamed.AppScopes
import timber.log.Timber
import unnamed.ToastUtils
import unnamed.doOnApplyWindowInsets

class LiveActivity : BaseActivity(R.layout.activity_live) {
    /**
     * Binds to the first child of the content frame, which exists only once the layout given to
     * BaseActivity is set, so the first read must follow super.onCreate or it throws. NONE skips
     * locking, so it must be read on a single thread.
     */
    private val binding: ActivityLiveBinding by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityLiveBinding.bind(contentView)
    }

    /**
     * Set only by handleIntent. reconnectLive reads it, so reading it before handleIntent has
     * stored a uuid throws.
     */
    lateinit var _sessionUuid: String

    private fun observeViewModel() {
        // The subscription is made once, here. If activeViewModel is null at this moment, this
        // activity instance collects no state at all.
        LiveManager.shared.activeViewModel?.state?.collectWithLifecycle(this) {
            it.dispatchState()
        }

        // Any value on the event flow finishes the screen. The value itself is ignored. Collection
        // is kept from CREATED, so events also arrive while the screen is stopped.
        LiveManager.eventFlow.collectWithLifecycle(this, minActiveState = Lifecycle.State.CREATED) {
            finish()
        }
    }

    private fun setupViews() {
        // The status inset ignores visibility, so the top margin stays even when the status bar is
        // hidden. The navigation inset follows visibility, so a hidden navigation bar gives a
        // bottom margin of 0.
        binding.root.doOnApplyWindowInsets { _, windowInsetsCompat ->
            val statusInsets = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
            val navigationInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars())

            binding.emptyView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.topMargin = statusInsets.top
                this.bottomMargin = navigationInsets.bottom
            }

            binding.closeView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.topMargin = statusInsets.top
            }
        }

        // Retry prepares the stored session uuid again.
        binding.emptyView.Builder().onRetry { reconnectLive() }.build()

        binding.closeView.setOnClickListener {
            onCloseClick()
        }
    }

    /**
     * Both containers are checked before super.finish. A filled end-live container destroys the
     * session at once. A filled media container keeps it and shows an overlay. With neither
     * container filled, the screen just finishes.
     */
    override fun finish() {
        val castFragmentManager = FragmentSwitcher.create(supportFragmentManager)
        val isEndLiveScene = !castFragmentManager.isFragmentAbsent(binding.endLiveFragmentContainer.id)
        if (isEndLiveScene) {
            // 在结束场景退倒界面、触发立即结束直播，退出直播界面
            LiveManager.shared.destroy()
        } else {
            // 如果不是结束场景，就尝试启动悬浮窗
            val isLiveScene = !castFragmentManager.isFragmentAbsent(binding.mediaFragmentContainer.id)
            if (isLiveScene) {
                LiveManager.shared.streamingSession?.let { streamingRepository ->
                    AppScopes.launch {
                        // The wait lets this finish go through first, so currentActivityRef can
                        // point at the activity shown after this one.
                        delay(500)

                        App.currentActivityRef?.get()?.let { activity ->
                            val config = OverlayWindowManager.createConfig(
                                streamingRepository.liveComposite.room.coverUuid ?: "",
                                streamingRepository.sessionUuid
                            )
                            OverlayWindowManager.instance
                                .withConfig(config)
                                .show(activity)
                        }
                    }
                }
            }
        }
        super.finish()
    }

    /**
     * An explicit uuid wins over hostName(). If both are null or empty, nothing loads and the
     * previous image stays. The URL is sized to the screen width.
     */
    private fun loadBackground(initBackgroundImageUuid: String? = null) {
        val containerWidth = ScreenUtils.getScreenSize(this).width
        val imageName = initBackgroundImageUuid ?: LiveManager.shared.hostName()
        if (!imageName.isNullOrEmpty()) {
            val uri = ImageUrls.buildImageUrl(imageName, containerWidth)
            binding.backgroundImageView.setImageURI(uri)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowUtils.setupSystemBars(window)
        // Releases any overlay window left from an earlier finish while streaming, now that the
        // full screen is open.
        OverlayWindowManager.instance.release()

        // Runs before observeViewModel reads activeViewModel and before handleIntent starts the
        // session.
        LiveManager.shared.createLive()
        setupViews()
        observeViewModel()

        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun reconnectLive() {
        LiveManager.shared.prepare(_sessionUuid)
    }

    /**
     * Each screen state sets the loading view, the close button and both containers together. The
     * close button shows only in states with no fragment in either container. ErrorEvent keeps the
     * current background. RefreshRoom changes only the background.
     */
    private fun LiveEvent.dispatchState() {
        val castFragmentManager = FragmentSwitcher.create(supportFragmentManager)
        Timber.d("bindLiveDataState  state = $this")
        when (this) {
            // Preparing shows the same loading screen as the initial state.
            is LiveEvent.Initial, is LiveEvent.Preparing -> {
                loadBackground()
                binding.emptyView.showLoading()
                binding.closeView.isVisible = true
                castFragmentManager.remove(binding.mediaFragmentContainer.id)
                castFragmentManager.remove(binding.endLiveFragmentContainer.id)
            }

            is LiveEvent.ErrorEvent -> {
                binding.emptyView.showError(true, error.message)
                binding.closeView.isVisible = true
                castFragmentManager.remove(binding.mediaFragmentContainer.id)
                castFragmentManager.remove(binding.endLiveFragmentContainer.id)
            }

            is LiveEvent.Streaming -> {
                loadBackground()
                binding.emptyView.hide()
                binding.closeView.isVisible = false
                castFragmentManager.add(
                    FragmentSwitcher.forClass(binding.mediaFragmentContainer.id, classLoader, LiveStreamingFragment::class.java)
                )
                castFragmentManager.remove(binding.endLiveFragmentContainer.id)
            }

            is LiveEvent.EndLive -> {
                loadBackground()
                DialogUtils.dismissAll(supportFragmentManager)
                binding.emptyView.hide()
                binding.closeView.isVisible = false
                castFragmentManager.remove(binding.mediaFragmentContainer.id)
                castFragmentManager.add(
                    FragmentSwitcher.forFragment(
                        binding.endLiveFragmentContainer.id,
                        if (isHostEndType) {
                            // The host ending gets the score and forceRefreshLive. The viewer
                            // ending gets only the composite.
                            LiveHostEndingFragment.newInstance(composite, hostScore, forceRefreshLive)
                        } else {
                            LiveViewerEndingFragment.newInstance(composite)
                        }
                    )
                )
            }

            // The room changed: its own background image replaces the current one.
            is LiveEvent.RefreshRoom -> {
                loadBackground(room?.backgroundImageUuid)
            }
        }
    }

    /**
     * A missing or empty uuid clicks close, which destroys the session, and stops here. Otherwise
     * there are three cases. On the first intent, the uuid is stored and the session is started.
     * On a later intent with a new uuid, the session is switched or ended. A repeated uuid does
     * nothing.
     */
    private fun handleIntent(intent: Intent) {
        val newUuid = intent.getStringExtra(BUNDLE_UUID)
        if (newUuid.isNullOrEmpty()) {
            binding.closeView.performClick()
            return
        }

        val newLive = LiveManager.shared
        val currentRoomUuid = newLive.streamingSession?.sessionUuid
        // The composite is optional. Without it, the background falls back to hostName and the
        // session is never treated as already ended.
        val newComposite = intent.getStringExtra(BUNDLE_JSON)?.let { JSON.parseObject(it, LiveComposite::class.java) }
        val initBackgroundImageUuid = newComposite?.room?.backgroundImageUuid
        loadBackground(initBackgroundImageUuid)

        // Example: a session for room A is already running and the first intent carries B, so
        // switchRoom(B) runs. If the intent carries A, or no session runs, prepare runs instead.
        if (!this::_sessionUuid.isInitialized) {
            _sessionUuid = newUuid

            val isPredefinedEnding = newComposite?.session?.isEnded() == true
            if (isPredefinedEnding) {
                newLive.endLive(
                    newComposite,
                    isHostEndType = (newComposite.session.userUuid == AuthStore.instance.currentUser?.uuid)
                )
            } else {
                // A session already running for a different room is switched in place rather than
                // prepared from scratch. No session, or the same uuid, goes through prepare.
                if (currentRoomUuid != null && currentRoomUuid != newUuid) {
                    newLive.switchRoom(_sessionUuid)
                    Timber.d("prepareData 切换新直播 $_sessionUuid")
                } else {
                    newLive.prepare(_sessionUuid)
                    Timber.d("prepareData 打开直播 $_sessionUuid")
                }
            }
        } else if (_sessionUuid != newUuid) {
            _sessionUuid = newUuid

            val isPredefinedEnding = newComposite?.session?.isEnded() == true
            if (isPredefinedEnding) {
                newLive.endLive(
                    newComposite,
                    isHostEndType = (newComposite.session.userUuid == AuthStore.instance.currentUser?.uuid)
                )
            } else {
                newLive.switchRoom(_sessionUuid)
                Timber.d("prepareData 切换新直播 $_sessionUuid")
            }
        } else {
            Timber.d("prepareData 重复打开同样的直播间 $newUuid")
        }
    }

    private fun onCloseClick() {
        LiveManager.shared.destroy()
    }

    companion object {
        private const val BUNDLE_UUID = "bundle_uuid"
        private const val BUNDLE_JSON = "bundle_json"

        /**
         * Users who are not logged in go to LandingActivity. If a different session is active, the
         * user sees a toast and nothing opens.
         */
        fun startActivity(context: Context, composite: LiveComposite) {
            if (!AuthStore.instance.isLoggedIn) {
                LandingActivity.startActivity(context)
            } else if (LiveManager.shared.isOtherSession(composite.session.uuid)) {
                ToastUtils.show("你正在语聊房中")
            } else {
                context.startActivity(createIntent(context, composite.session.uuid, composite))
            }
        }

        /**
         * Same checks as the composite overload, but the intent carries no JSON, so handleIntent
         * has no ending or background data from it.
         */
        fun startActivity(context: Context, sessionUuid: String) {
            if (!AuthStore.instance.isLoggedIn) {
                LandingActivity.startActivity(context)
            } else if (LiveManager.shared.isOtherSession(sessionUuid)) {
                ToastUtils.show("你正在语聊房中")
            } else {
                context.startActivity(createIntent(context, sessionUuid, null))
            }
        }

        fun createIntent(context: Context, sessionUuid: String, composite: LiveComposite?): Intent {
            return Intent(context, LiveActivity::class.java).apply {
                putExtra(BUNDLE_UUID, sessionUuid)
                composite?.let {
                    // fastjson writes the composite as a string, and handleIntent parses it back
                    // into the same class.
                    putExtra(BUNDLE_JSON, JSON.toJSONString(it))
                }
                // With both flags, a launch while this activity is already on top of the task
                // delivers the intent to onNewIntent and does not create a second instance.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }
    }
}
