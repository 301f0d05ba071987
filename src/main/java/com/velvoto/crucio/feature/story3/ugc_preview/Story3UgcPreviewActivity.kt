/*
 * Hosts a full-screen preview reader. It is opened through start with a uuid and a flag that hides
 * the toolbar's interaction layout, and it shows the view model's pages as segment rows in a
 * RecyclerView. The view model's flows (theme, background, pages, pager load state, toolbar,
 * reading state and messages) are collected into collectors tied to this activity's lifecycle.
 * Taps, panel buttons and scrolling go back to readingSession. Each binder gets an inner callback
 * that reaches the view model through the outer activity, and auto-read resumes in onStart and
 * pauses in onStop.
 */
package com.velvoto.crucio.feature.story3.ugc_preview

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.databinding.ActivityStory3UgcPreviewBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.story3.domain.Story3ReadMode
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentAdapter
import com.velvoto.crucio.ui.recyclerview.animator.StoryItem2Animator
import com.velvoto.crucio.feature.story3.reader.binder.Story3AutoReadPanelBinder
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderEnterBinder
import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import li.etc.lifecycle.LifecycleFlows
import unnamed.AutoReadStateCollector
import unnamed.ColorStateCollector
import unnamed.ColorTheme3
import unnamed.DimenUtils
import unnamed.InsetsHandler
import unnamed.LoadStateCollector
import unnamed.PopupMessageCollector
import unnamed.ReaderBlock
import unnamed.StateListener3
import unnamed.ViewModelHolder
import unnamed.Story3GestureListener
import unnamed.Story3ReaderHost
import unnamed.Story3SegmentAdapterConfig
import unnamed.Story3ToolbarBinderHolder
import unnamed.StoryReaderCallbacks
import unnamed.UgcPreviewBackgroundCollector
import unnamed.ViewUtils2
import unnamed.VisibilityListener
import unnamed.ScrollProgress
import unnamed.autoTransparentStyle

class Story3UgcPreviewActivity : BaseActivity(R.layout.activity_story3_ugc_preview) {

    /**
     * Built on first access from the first child of the content frame, so it works only after
     * super.onCreate has inflated the constructor's layout. NONE means the lazy is unsynchronized
     * and should be touched from one thread.
     */
    val binding: ActivityStory3UgcPreviewBinding by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityStory3UgcPreviewBinding.bind(contentView)
    }

    // ViewModel
    val viewModel: Story3UgcPreviewViewModel by viewModels()

    // Binder
    val readerEnterBinder = Story3ReaderEnterBinder(EnterCallback())

    /**
     * Shows or hides the enter overlay's loading hint; the toolbar collector clears it once the
     * toolbar state has arrived.
     */
    fun setLoading(loading: Boolean) {
        readerEnterBinder.setHintVisible(loading)
    }

    val toolbarBinder = Story3UgcPreviewToolbarBinder(ToolbarCallback())
    /**
     * The config turns allowDialogComment off and audioTapPlay on. The scroll listener and the
     * scroll-to-target step both read this adapter's currentList.
     */
    private val segmentAdapter = Story3SegmentAdapter(SegmentCallback(), Story3SegmentAdapterConfig(allowDialogComment = false, audioTapPlay = true))
    private val gestureHelper = ViewModelHolder(GestureCallback())

    val autoReadPanelBinder = Story3AutoReadPanelBinder(AutoReadPanelCallback())
    /**
     * Flipped only by AutoReadPanelCallback.onStop2. It starts false on each new instance and is
     * not written to saved state.
     */
    private var autoReadVisible = false

    // 滚动状态
    private val scrollListener = ScrollListener()

    /**
     * Returns early until pageSelection holds a basis. The bar's max is the story's dialog count
     * and its progress is the zero-based read index plus one, so 40 dialogs at index 9 shows 10 of
     * 40.
     */
    fun updateProgress(animate: Boolean) {
        val data = viewModel.pageSelection.value?.basis ?: return
        binding.progressBar.max = data.story.dialogCount
        binding.progressBar.setProgress(viewModel.readingState.value.readProgress.index + 1, animate)
    }

    // ==================== 生命周期 ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoTransparentStyle())
        super.onCreate(savedInstanceState)

        val isDark = DimenUtils.isDarkMode(resources)
        val colorTheme = ColorTheme3.create(isDark, Story3ColorStyle.DEFAULT).copy()
        viewModel.colorTheme.value = colorTheme

        // Window
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and above, this stops the system from drawing a contrast scrim behind the
            // transparent navigation bar.
            window.isNavigationBarContrastEnforced = false
        }

        // InsetsHandler case 10 applies this activity's system bar insets (toolbar, panels, content).
        ViewUtils2.setInsetsListener(binding.rootLayout, InsetsHandler(this, 10))

        // 初始化 Binder
        toolbarBinder.bind(this, binding.toolbarLayout)
        readerEnterBinder.bind(this, binding.enterLayout)
        autoReadPanelBinder.bind(this, binding.autoReadPanelLayout)

        // When the flag is true the toolbar's interaction layout is hidden. This runs after
        // toolbarBinder.bind so its binding is set, and it is skipped if the binding is still
        // null.
        val hideInteraction = viewModel.interactionShortText

        toolbarBinder.binding?.let {
            it.interactionLayout.visibility = if (hideInteraction) View.GONE else View.VISIBLE
        }

        // RecyclerView
        binding.recyclerView.run {
            itemAnimator = StoryItem2Animator()
            layoutManager = LinearLayoutManagerFixed(this@Story3UgcPreviewActivity)
            adapter = segmentAdapter

            // The gesture listener is built on gestureHelper, which holds GestureCallback.
            setGestureListener(Story3GestureListener(gestureHelper))

            addOnScrollListener(scrollListener)
        }

        // 回调
        LifecycleFlows.collect(viewModel.colorThemeState, this, ColorStateCollector(this))
        LifecycleFlows.collect(viewModel.backgroundImageState, this, UgcPreviewBackgroundCollector(this))
        // 段落列表
        LifecycleFlows.collectSuspend(viewModel.renderPageFlow, this) { renderPage ->
            segmentAdapter.submitPages(renderPage) {
                // After the new list is applied, a pending segment id from the reading state is
                // looked up by item key. A match is scrolled to the top with zero offset, and an
                // absent id scrolls nothing.
                val targetId = viewModel.readingState.value.pendingScrollSegmentId
                if (targetId != null) {
                    val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return@submitPages
                    val index = segmentAdapter.currentList.indexOfFirst { it.key == targetId }
                    if (index >= 0) {
                        layoutManager.scrollToPositionWithOffset(index, 0)
                        viewModel.readingSession.clearError()
                    }
                }
            }
        }
        // Pager 结果
        LifecycleFlows.collect(viewModel.pagerState, this, LoadStateCollector(this))
        // 工具栏状态
        LifecycleFlows.collect(viewModel.toolbarState, this, UgcPreviewToolbarCollector(this))
        // Session 状态
        LifecycleFlows.collect(viewModel.readingState, this, AutoReadStateCollector(this))
        // Popup Message
        LifecycleFlows.collect(viewModel.messageFlow, this, PopupMessageCollector(this))
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so auto-read resumes each time the activity becomes visible.
        viewModel.readingSession.resumeAutoRead()
    }

    override fun onStop() {
        super.onStop()
        // Audio in the shared SimpleAudioPlayer object is stopped before auto-read is paused.
        SimpleAudioPlayer.stop()
        viewModel.readingSession.pauseAutoRead()
    }

    // ==================== Binder Callbacks ====================

    inner class EnterCallback : VisibilityListener {
        /**
         * From the enter overlay, show closes the preview and hide calls retry on the view model.
         */
        override fun show() {
            finish()
        }

        override fun hide() {
            viewModel.retry()
        }
    }

    inner class ToolbarCallback : Story3ToolbarBinderHolder {
        /** The preview the toolbar's clicks act on (Story3PreviewToolbarClickListener). */
        val activity: Story3UgcPreviewActivity get() = this@Story3UgcPreviewActivity
    }

    inner class GestureCallback : Story3ReaderHost {
        /**
         * Read fresh from the current control state on every call.
         */
        override fun getReadMode(): Story3ReadMode = viewModel.readingState.value.control.readMode

        override fun setup() {
            val now = SystemClock.elapsedRealtime()
            val lastTick = viewModel.timestamp

            // 250ms 内的重复点击忽略
            if (now - lastTick < 250) {
                return
            }
            // Only accepted taps move the timestamp. After a tap accepted at 1000 ms, a tap at
            // 1200 ms is dropped and one at 1300 ms passes, because dropped taps never extend the
            // window.
            viewModel.timestamp = now

            viewModel.readingSession.tapNext()
        }

        /**
         * Enabled only while autoReadPlaying is true.
         */
        override fun isEnabled(): Boolean = viewModel.readingState.value.control.autoReadPlaying
    }

    class SegmentCallback : StoryReaderCallbacks

    inner class AutoReadPanelCallback : StateListener3 {
        /**
         * Works as a three-way toggle: it starts auto-read when it is off, pauses it if playing,
         * and resumes it if paused. It uses the user-specific pause and resume calls, not the
         * lifecycle ones from onStart and onStop.
         */
        override fun onStart2() {
            val control = viewModel.readingState.value.control
            if (!control.autoReading) {
                viewModel.readingSession.startAutoRead()
                return
            }

            if (control.autoReadPlaying) {
                viewModel.readingSession.pauseAutoReadByUser()
            } else {
                viewModel.readingSession.resumeAutoReadAfterUser()
            }
        }

        override fun onStop2() {
            // Each call flips the local flag and pushes the new value to the panel.
            autoReadVisible = !autoReadVisible
            autoReadPanelBinder.setAutoReadVisible(autoReadVisible)
        }

        override fun onReset() {
            viewModel.readingSession.stopAutoRead()
        }

        override fun onProgress(position: Int) {
            // Clamps position into the index range of PLAYBACK_SPEEDS and passes that entry to
            // setFontScale. With four entries, -1 maps to entry 0 and 9 maps to entry 3.
            val safeProgress = position.coerceIn(0, Story3UgcPreviewViewModel.PLAYBACK_SPEEDS.lastIndex)
            viewModel.readingSession.setFontScale(Story3UgcPreviewViewModel.PLAYBACK_SPEEDS[safeProgress])
        }
    }

    // ==================== 滚动处理 ====================

    inner class ScrollListener : RecyclerView.OnScrollListener() {
        /**
         * The last reported progress. It is compared against each new value so that
         * onProgressChanged fires only on a real change.
         */
        private var lastState: ScrollProgress? = null

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val lm = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return
            val first = lm.findFirstVisibleItemPosition()
            val last = lm.findLastVisibleItemPosition()
            // Either position is NO_POSITION while the list is empty or not yet laid out, and then
            // nothing is reported.
            if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
                return
            }

            val currentList = segmentAdapter.currentList

            // Scans the visible range from the top for the first dialogue block and from the
            // bottom for the last one. With rows 3..7 visible, where rows 3 and 4 are not
            // dialogue, row 5 is dialog 12 and row 7 is dialog 14, this gives start 12 and visible
            // 14.
            val topBlock = if (first <= last) (first..last).firstNotNullOfOrNull { currentList.getOrNull(it) as? ReaderBlock.Dialogue } else null
            val bottomBlock = if (first <= last) (last downTo first).firstNotNullOfOrNull { currentList.getOrNull(it) as? ReaderBlock.Dialogue } else null

            // Both indices are null when no dialogue row is visible, and that null state is
            // reported once like any other change.
            val current = ScrollProgress(
                startIndex = topBlock?.model?.dialog?.index,
                visibleIndex = bottomBlock?.model?.dialog?.index
            )

            // 只有状态发生变化时才上报，减少重复调用
            if (current != lastState) {
                lastState = current
                viewModel.readingSession.onProgressChanged(current)
            }
        }
    }

    companion object {
        /**
         * The uuid and flag are stored under bundle_uuid and bundle_interaction_short_text, so
         * code that reads them back must use the same key strings. Animation type 1 goes under the
         * BaseActivity key.
         */
        fun start(context: Context, uuid: String, interactionShortText: Boolean) {
            val intent = Intent(context, Story3UgcPreviewActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
            intent.putExtras(Bundle().apply {
                putString("bundle_uuid", uuid)
                putBoolean("bundle_interaction_short_text", interactionShortText)
            })
            context.startActivity(intent)
        }
    }

}
