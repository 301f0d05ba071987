/*
 * Runs a first-launch guide that plays a bundled intro video, then spins a logo and steps a
 * MotionLayout through logo, gender, era and collection scenes. onCreate wires everything: it
 * builds the repository from the intent extras, starts the ExoPlayer, polls playback position into
 * a lifecycle-bound collector, and attaches click listeners for each scene. The video's end
 * triggers startLogoAnimation, and the completed logo transition advances to the gender scene by
 * itself. Entering the collection scene fills the story list from the repository. The player and
 * logo animator are shared with the pause, resume and destroy callbacks, so onCreate must run
 * first.
 */
package com.velvoto.crucio.feature.homeguide.welcome_c2

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.activity.SystemBarStyle
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityWelcomeC2Binding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.profile.editor.adapter.ProfileEarDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.WheelPickerLayoutManager
import kotlin.math.max
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flow
import app.lifecycle.collectWithLifecycle
import app.lifecycle.launchWhenState
import li.etc.skycommons.R.color
import unnamed.ClickDispatcher3
import unnamed.MultiActionLambda2
import unnamed.PlayerFactory
import unnamed.StaticDispatchFunction
import unnamed.SwitchingLambda2
import unnamed.SystemBarStyles
import unnamed.ToastUtils
import unnamed.ViewUtils2
import unnamed.WelcomeC2ClickListener
import unnamed.WelcomeC2Repository
import unnamed.WelcomeC2TimerCollector
import unnamed.DimenUtils

/**
 * C2 版新人引导 Activity
 *
 * 使用 MotionLayout 实现多场景引导流程：
 * - logo: Logo 旋转动画
 * - gender: 性别选择
 * - era: 年代选择
 * - collection: 收藏推荐
 */
class WelcomeC2Activity : BaseActivity(R.layout.activity_welcome_c2) {
    // 从 content 视图的第一个子 View 绑定布局
    val binding: ActivityWelcomeC2Binding by lazy(LazyThreadSafetyMode.NONE) {
        // Works only after the constructor's layout id has been inflated into the content frame;
        // LazyThreadSafetyMode.NONE skips locking, so it must be read only from the main thread.
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityWelcomeC2Binding.bind(contentView)
    }
    /**
     * Assigned at the start of onCreate from the launch intent's extras; reading it earlier
     * throws.
     */
    lateinit var repository: WelcomeC2Repository

    /**
     * 开始 Logo 旋转动画
     */
    fun startLogoAnimation() {
        // The flag turns repeated calls, such as another STATE_ENDED report, into no-ops, so only
        // one animator is created and kept for cancellation.
        if (logoAnimationStarted) return
        logoAnimationStarted = true
        // One full turn every 3000 ms, restarted forever; the linear interpolator keeps the speed
        // constant across the wrap from 360 back to 0.
        val rotAnim = ObjectAnimator.ofFloat(binding.welcomeLogo, View.ROTATION, 0f, 360f).apply {
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
            duration = 3000
            interpolator = LinearInterpolator()
        }
        rotAnim.start()
        logoAnimator = rotAnim

        // 过渡到 logo 状态
        binding.root.transitionToState(R.id.welcome_scene_logo)
    }
    /**
     * Created in onCreate and released in onDestroy; onPause and onResume assume it is already
     * set.
     */
    private lateinit var exoPlayer: ExoPlayer
    private var logoAnimator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyGrayscaleIfEnabled()

        repository = WelcomeC2Repository(intent.extras)

        onBackPressedDispatcher.addCallback(
            this,
            onBackPressed = StaticDispatchFunction(2) as androidx.activity.OnBackPressedCallback.() -> Unit
        )

        // 计算底部安全区域（适配更长屏比例的手机）
        val bottomSafeArea = run {
            val screenWidthDp = resources.configuration.screenWidthDp
            val screenHeightDp = resources.configuration.screenHeightDp

            // The guard against a zero dimension avoids dividing by zero; a ratio of 0 then gives
            // negative progress and no extra padding.
            val screenAspectRatio = if (screenHeightDp > 0 && screenWidthDp > 0) {
                screenHeightDp.toFloat() / screenWidthDp
            } else 0f

            val baseRatio = 16f / 9f
            val maxExtraRatio = 0.22222221f
            // Example: a 400x800 dp screen has ratio 2.0, so progress = (2.0 - 1.778) / 0.222 ≈
            // 1.0 and the padding is about 40 dp in pixels; a 16:9 or squarer screen gives
            // progress <= 0 and 0 px.
            val progress = (screenAspectRatio - baseRatio) / maxExtraRatio
            if (progress > 0f) {
                (DimenUtils.dpToPx(40) * progress).toInt()
            } else 0
        }

        // 内容延伸到系统栏下方
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyles.statusBarStyle(SystemBarStyle.Companion),
            navigationBarStyle = SystemBarStyle.dark(android.graphics.Color.TRANSPARENT)
        )
        ViewUtils2.setInsetsListener(binding.root, SwitchingLambda2(this, bottomSafeArea, 18))

        // 初始化 ExoPlayer 视频播放器
        exoPlayer = PlayerFactory.createPlayer(applicationContext).apply {
            binding.playerView.setPlayer(this)
            setMediaItem(MediaItem.fromUri("asset:///welcome/welcome_c2.mp4"))

            prepare()

            // 添加播放状态监听器
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // 视频播完后开始 Logo 动画
                    if (playbackState == Player.STATE_ENDED) {
                        startLogoAnimation()
                    }
                }
            })

            playWhenReady = true
        }

        // 使用 Flow 轮询播放进度
        flow {
            // Polls every 100 ms while actually playing and every 1000 ms while buffering or
            // paused. The flow ends once the player is ended or idle, so no position is emitted
            // after the video finishes.
            while (currentCoroutineContext().isActive) {
                // A failing position read counts as 0 instead of ending the poll.
                val currentPosition = try {
                    exoPlayer.currentPosition
                } catch (e: Exception) {
                    0L
                }

                val playbackState = exoPlayer.playbackState
                // 只有在播放状态时才更新进度
                if (playbackState == Player.STATE_READY && exoPlayer.playWhenReady) {
                    emit(max(currentPosition, 0L))
                    delay(100)
                } else if (playbackState == Player.STATE_ENDED || playbackState == Player.STATE_IDLE) {
                    break
                } else {
                    delay(1000)
                }
            }
        }.collectWithLifecycle(this, Lifecycle.State.RESUMED, WelcomeC2TimerCollector(this))

        // MotionLayout 切换监听器
        binding.root.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
                // The stories are set when the transition into the collection scene starts, so the
                // list is filled before the scene shows. A gender of "male" uses selectedTags, and
                // any other value uses selectedItems.
                if (endId == R.id.welcome_scene_collection) {
                    val tagItems = if (repository.gender == "male") {
                        repository.selectedTags
                    } else {
                        repository.selectedItems
                    }
                    binding.collectionContent.setStories(tagItems)
                }
            }

            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
                // 转场过程中的回调
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                // logo -> gender 自动转场, 触发选择过程
                if (currentId == R.id.welcome_scene_logo) {
                    motionLayout.transitionToState(R.id.welcome_scene_gender)
                }
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {}
        })

        // 性别选择按钮
        binding.genderFemale.setOnClickListener(WelcomeC2ClickListener(this, 0))
        binding.genderMale.setOnClickListener(WelcomeC2ClickListener(this, 1))

        binding.genderDone.setOnClickListener(WelcomeC2ClickListener(this, 2))

        binding.genderSkip.setOnClickListener(WelcomeC2ClickListener(this, 3))

        // 初始化年代选择
        if (repository.roleTypes.isNotEmpty()) {
            val adapter = WelcomeEarAdapter(repository.roleTypes.map { it.name })
            val manager = WheelPickerLayoutManager(
                context = this,
                scale = 0.8f
            )
            binding.eraRecyclerView.apply {
                this.adapter = adapter
                layoutManager = manager
                addItemDecoration(ProfileEarDecoration(ContextCompat.getColor(context, color.fade_white_10)))
            }

            // 滚动到总数 / 2 - 1
            lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
                // Starts the wheel just before the middle: 6 types give 6/2 - 1 = 2, and 1 type
                // gives max(-1, 0) = 0.
                val target = max(repository.roleTypes.size / 2 - 1, 0)
                binding.eraRecyclerView.smoothScrollToPosition(target)
            }

            binding.eraDone.setOnClickListener(ClickDispatcher3(manager, this, 29))
            binding.eraSkip.setOnClickListener(WelcomeC2ClickListener(this, 4))
        }

        binding.collectionSkip.setOnClickListener(WelcomeC2ClickListener(this, 5))
        binding.collectionContent.storyClickListener = MultiActionLambda2(this, 21)::invoke

        // 后台处理引导数据
        lifecycleScope.launch {
            try {
                // Runs alongside the video in the activity's scope; a thrown error is shown as a
                // toast with its message instead of crashing the guide.
                repository.processWelcomeData()
            } catch (e: Exception) {
                ToastUtils.showToast(e.message)
            }
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Both the player and the endlessly repeating rotation are stopped here, since neither
        // stops by itself.
        exoPlayer.release()
        logoAnimator?.cancel()
    }

    public override fun onPause() {
        super.onPause()
        exoPlayer.pause()
    }

    public override fun onResume() {
        super.onResume()
        // Only a video that has not reached its end is resumed on return; an ended one stays
        // stopped.
        if (exoPlayer.playbackState != Player.STATE_ENDED) {
            exoPlayer.play()
        }
    }

    /**
     * Set once by startLogoAnimation and never cleared, so it stays true for the rest of the
     * activity's life.
     */
    var logoAnimationStarted = false
        private set

    companion object
}
