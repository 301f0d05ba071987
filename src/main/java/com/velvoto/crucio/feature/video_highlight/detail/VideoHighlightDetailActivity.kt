/*
 * Shows a single video highlight full screen. A lazily built Player drives the player view, and
 * taps on the toolbar, author, unlock, like, comment and share views start actions. Each view
 * model flow is passed to LifecycleFlows.collectIn with this activity and its own collector, and
 * the page closes once a shared deleted-sync view model reports this highlight's uuid. Callers
 * open it through the companion's start or startWithStory. The second can stash a comment id in a
 * static field that onCreate reads and clears, so the comment dialog opens once.
 */
package com.velvoto.crucio.feature.video_highlight.detail

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.media3.common.Player
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import com.velvoto.crucio.base.viewmodel.global.VideoHighlightDeletedSyncViewModel
import com.velvoto.crucio.databinding.FragmentVideoHighlightDetailBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.video_highlight.detail.comment2.VideoHighlightComment2Dialog
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.serialization.encodeToString
import li.etc.lifecycle.LifecycleFlows
import unnamed.ByteLazyFactory
import unnamed.CommentBean
import unnamed.DialogUtil as DialogShowQueue
import unnamed.ErrorObserver
import unnamed.HighlightActionListener
import unnamed.HighlightCountCollector
import unnamed.HighlightItem
import unnamed.InsetsDispatcher
import unnamed.JsonHolder
import unnamed.LoadingObserver
import unnamed.NetworkErrorCollector
import unnamed.SystemBarStyles
import unnamed.VideoHighlightActions
import unnamed.VideoHighlightCollector
import unnamed.VideoHighlightDetailCollector
import unnamed.VideoHighlightDetailCollector2
import unnamed.VideoHighlightMediaCollector
import unnamed.ViewUtils2
import kotlin.LazyThreadSafetyMode

class VideoHighlightDetailActivity : BaseActivity(R.layout.fragment_video_highlight_detail) {
    // 绑定 setContentView 后内容区的第一个子 View
    val binding: FragmentVideoHighlightDetailBinding by lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        FragmentVideoHighlightDetailBinding.bind(childAt)
    }

    /**
     * Both view models are scoped to this activity, so they survive configuration changes.
     */
    val viewModel: VideoHighlightDetailViewModel by viewModels()
    private val deletedSyncViewModel: VideoHighlightDeletedSyncViewModel by viewModels()
    /**
     * Built on first access, which is the setPlayer call in onCreate. The same instance is later
     * paused in onPause and released in onDestroy.
     */
    val player: Player by lazy(LazyThreadSafetyMode.NONE, ByteLazyFactory(6) as () -> Player)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(SystemBarStyles.darkStyle(SystemBarStyle), SystemBarStyle.dark(Color.TRANSPARENT))
        ViewUtils2.setInsetsListener(binding.root, InsetsDispatcher(this, 18))
        // The fill is 0x80000000, black at alpha 128 of 255, so about half opaque. With three
        // evenly spaced stops, the top half of the toolbar stays at that shade and then fades to
        // transparent toward the bottom edge.
        binding.toolbar.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(0x80000000.toInt(), 0x80000000.toInt(), Color.TRANSPARENT)
        )
        binding.toolbar.setNavigationOnClickListener(HighlightActionListener(this, 2))
        binding.moreButton.setOnClickListener(HighlightActionListener(this, 3))
        binding.emptyView.Builder().also {
            binding.emptyView.setReconnectClickListener(VideoHighlightActions(this, 2))
        }.build(null)
        // A mirror of the toolbar fill: transparent at the top, darkening to half-opaque black at
        // the bottom behind the bottom controls.
        binding.bottomGradientView.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.TRANSPARENT, 0x80000000.toInt())
        )
        binding.playerView.setPlayer(player)
        binding.playerView.setOnClickListener(HighlightActionListener(this, 4))
        // Only the switch to playing is handled. The placeholder and loading views are hidden here
        // and are not shown again when playback stops.
        player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    binding.placeholderView.isVisible = false
                    // Cancel any running fade first, or its next frame could overwrite the alpha
                    // set below.
                    binding.loadingView.animate().cancel()
                    binding.loadingView.alpha = 0f
                }
            }
        })
        binding.bottomLightView.setOnClickListener(HighlightActionListener(this, 5))
        binding.authorLayout.setOnClickListener(HighlightActionListener(this, 6))
        binding.unlockView.setOnClickListener(HighlightActionListener(this, 7))
        // Liking needs a login. A signed-out user is sent to LandingActivity and the like state is
        // left unchanged.
        binding.likeView.setOnClickListener {
            if (!AuthStore.getInstance().isLoggedIn) {
                LandingActivity.start(this)
                return@setOnClickListener
            }
            viewModel.toggleLike()
        }
        binding.commentView.setOnClickListener(HighlightActionListener(this, 0))
        binding.shareView.setOnClickListener(HighlightActionListener(this, 1))
        LifecycleFlows.collectIn(viewModel.pageStateFlow, this, LoadingObserver(this))
        LifecycleFlows.collectIn(viewModel.messageFlow, this, NetworkErrorCollector.INSTANCE)
        LifecycleFlows.collectIn(viewModel.deletingFlow, this, ErrorObserver(this))
        // filterNotNull drops null values, so these collectors only receive a loaded highlight or
        // video info.
        LifecycleFlows.collectIn(viewModel.highlightFlow.filterNotNull(), this, VideoHighlightDetailCollector(this))
        LifecycleFlows.collectIn(viewModel.sizeState, this, HighlightCountCollector(this))
        LifecycleFlows.collectIn(viewModel.eventFlow, this, VideoHighlightDetailCollector2(this))
        LifecycleFlows.collectIn(viewModel.videoInfoState.filterNotNull(), this, VideoHighlightMediaCollector(this))
        LifecycleFlows.collectIn(viewModel.downloadStateFlow, this, VideoHighlightCollector(this))
        // The synced value is checked as a map keyed by uuid. When it holds this page's uuid, the
        // highlight has been deleted and the page finishes.
        SyncObserverViewModel.flowWithLifecycleChange(deletedSyncViewModel, this) {
            if (it.containsKey(viewModel.uuid)) {
                finish()
            }
        }

        // Read and clear the static value in one pass, so the dialog opens only for the launch
        // that set it. A recreated activity then finds null and does not open it again.
        val comment = pendingComment
        pendingComment = null
        if (comment != null) {
            val dialog = VideoHighlightComment2Dialog()
            // The reply target is set on the dialog's companion before the dialog is shown, so the
            // dialog can read it when it starts.
            VideoHighlightComment2Dialog.pendingReplyCommentId = comment
            DialogShowQueue.showIfAbsent(dialog, VideoHighlightComment2Dialog::class.java, supportFragmentManager)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the activity leaves the foreground. Nothing here resumes it.
        player.pause()
    }

    companion object {
        /**
         * A process-wide static value, set by startWithStory just before startActivity and
         * consumed by the next onCreate.
         */
        private var pendingComment: String? = null

        /**
         * 只传 uuid 打开详情页。
         */
        fun start(context: Context, uuid: String) {
            // Only the uuid is passed; the bundle_json and bundle_from_story extras are not set.
            val intent = Intent(context, VideoHighlightDetailActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                putExtra("bundle_uuid", uuid)
            }
            context.startActivity(intent)
        }

        /**
         * 携带 highlight 数据打开详情页；comment 可用时，进入后自动弹出评论。
         */
        fun startWithStory(context: Context, highlight: HighlightItem, comment: CommentBean? = null, fromStory: Boolean = false) {
            // If the comment is available with topCommentUuid "t1", the value is "t1". If
            // topCommentUuid is null or "", the comment's own uuid is used. A null or unavailable
            // comment stores null, which clears any earlier value.
            pendingComment = if (comment?.available == true) {
                comment.topCommentUuid?.takeIf { it.isNotEmpty() } ?: comment.uuid
            } else {
                null
            }
            val intent = Intent(context, VideoHighlightDetailActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                putExtra("bundle_uuid", highlight.highlight.uuid)
                putExtra(
                    "bundle_json",
                    JsonHolder.json.encodeToString(highlight)
                )
                putExtra("bundle_from_story", fromStory)
            }
            context.startActivity(intent)
        }
    }
}
