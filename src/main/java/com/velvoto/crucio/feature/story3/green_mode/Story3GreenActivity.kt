/*
 * Hosts a tap-driven story reader: a RecyclerView of segment blocks is fed from the view model's
 * render-page flow, and collectors for theme, paging, toolbar and reading state update the rest of
 * the screen. Before each new page list is submitted, the code records where the first on-screen
 * dialogue sits, then restores either a pending segment or that anchor once the adapter commits
 * the list. Scrolling reports the first and last visible dialogue indices back to the reading
 * session, and taps on the list advance the reading through a 250 ms debounced callback. onStart
 * and onStop resume and pause auto-read and stats. The companion start passes the story and
 * collection to the activity as JSON strings.
 */
package com.velvoto.crucio.feature.story3.green_mode

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.databinding.ActivityStory3GreenModeBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.story3.domain.Story3ReadMode
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentAdapter
import com.velvoto.crucio.ui.recyclerview.animator.StoryItem2Animator
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderEnterBinder
import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle
import com.velvoto.crucio.feature.story3.timeup.Story3TimeupDialog
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlin.LazyThreadSafetyMode
import kotlinx.serialization.encodeToString
import li.etc.lifecycle.collectWithLifecycle as collectIn
import li.etc.lifecycle.collectLatestWhenActive
import unnamed.ActionClickListener2
import unnamed.ColorTheme3
import unnamed.CollectionBean
import unnamed.CommentItemData
import unnamed.DimenUtils
import unnamed.InsetsHandler
import unnamed.JsonHolder
import unnamed.ReaderBlock
import unnamed.ScrollProgress
import unnamed.ReadingStateCollector
import unnamed.StoryBean
import unnamed.StoryReaderCallbacks
import unnamed.Story3EnterLoadStateCollector
import unnamed.Story3GestureListener
import unnamed.Story3GreenThemeCollector
import unnamed.Story3ReaderHost
import unnamed.Story3ReaderPendingAnchor
import unnamed.Story3SegmentAdapterConfig
import unnamed.ToolbarCallback
import unnamed.VisibilityListener
import unnamed.ViewModelHolder
import unnamed.ViewUtils2
import unnamed.autoTransparentStyle
import unnamed.showIfAbsent

class Story3GreenActivity : BaseActivity(R.layout.activity_story3_green_mode) {
    /**
     * Binds the first child of the content frame, which exists only because the layout id is given
     * to the BaseActivity constructor; with no child it throws. NONE means no locking, so read it
     * only on the main thread.
     */
    val binding: ActivityStory3GreenModeBinding by lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityStory3GreenModeBinding.bind(childAt)
    }
    val viewModel by viewModels<Story3GreenReaderViewModel>()

    /**
     * The enter overlay's listener finishes the page on show() and retries loading on hide().
     */
    val enterBinder = Story3ReaderEnterBinder(BackRetryListener())

    /**
     * Shows or hides the enter overlay's loading hint; the toolbar collector clears it once the
     * toolbar state has arrived.
     */
    fun setLoading(loading: Boolean) {
        enterBinder.setHintVisible(loading)
    }

    val toolbarBinder = Story3GreenToolbarBinder(ToolbarListener())
    /**
     * Dialog-style comments are turned off and audio segments play when tapped.
     */
    private val segmentAdapter = Story3SegmentAdapter(ReaderEventListener(), Story3SegmentAdapterConfig(allowDialogComment = false, audioTapPlay = true))
    private val readerBinder = ViewModelHolder(ReaderCallback())
    /**
     * Keeps the last reported progress between scroll callbacks, so it must stay a single
     * instance.
     */
    private val scrollListener = ScrollPositionListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate so the window is set up before the content
        // view is attached.
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoTransparentStyle())
        super.onCreate(savedInstanceState)

        val isNightMode = DimenUtils.isNightMode(resources)
        // Seeds the theme from the current night mode with the WHITE style before the theme
        // collector starts, so its first value already matches the system mode.
        viewModel.colorThemeFlow.value = ColorTheme3.create(isNightMode, Story3ColorStyle.WHITE)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and up, turns off the system contrast scrim so the transparent navigation
            // bar stays transparent.
            window.setNavigationBarContrastEnforced(false)
        }
        ViewUtils2.setInsetsListener(binding.rootLayout, InsetsHandler(this, 7))

        toolbarBinder.bind(this, binding.toolbarLayout)
        enterBinder.bind(this, binding.enterLayout)

        val greenModeEnable = viewModel.greenModeEnabled
        // If the toolbar binder holds no binding yet, the safe call skips this.
        toolbarBinder.binding?.greenModeStateView?.isVisible = greenModeEnable

        binding.chapterView.setOnClickListener(ActionClickListener2(this, 2))

        val recyclerView = binding.recyclerView
        recyclerView.itemAnimator = StoryItem2Animator()
        recyclerView.layoutManager = LinearLayoutManagerFixed(this)
        recyclerView.adapter = segmentAdapter
        // Gestures on the list go to ReaderCallback, which decides whether a tap advances the
        // reading.
        recyclerView.setGestureListener(Story3GestureListener(readerBinder))
        recyclerView.addOnScrollListener(scrollListener)

        viewModel.colorThemeFlow.collectIn(this, collector = Story3GreenThemeCollector(this))

        // collectLatest cancels the work for a page when a newer one arrives before it finishes.
        viewModel.renderPageFlow.collectLatestWhenActive(this) { item ->
            val newList = item.items

            // 在 submitPages 之前，捕获锚点信息
            val anchorInfo: Story3ReaderPendingAnchor? = run {
                val lm = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return@run null
                val oldList = segmentAdapter.currentList
                val dialogueIndex = oldList.indexOfFirst { it is ReaderBlock.Dialogue }
                if (dialogueIndex < 0) return@run null

                val dialogueKey = oldList[dialogueIndex].key

                // 仅当对话之前插入了新内容时才需要保持滚动位置
                val newDialogueIndex = newList.indexOfFirst { it.key == dialogueKey }
                // Example: the first Dialogue is at old index 3 and its key is found at new index
                // 5, so two items were inserted above it and the anchor is kept. At index 3 or
                // lower, or if the key is missing (-1), no anchor is needed.
                if (newDialogueIndex <= dialogueIndex) return@run null

                // 找到可见范围内真正的 Dialogue
                val first = lm.findFirstVisibleItemPosition()
                val last = lm.findLastVisibleItemPosition()
                if (first == -1 || last == -1) return@run null
                val visibleDialoguePos = (first..last).firstOrNull { pos ->
                    oldList.getOrNull(pos) is ReaderBlock.Dialogue
                } ?: return@run null
                // The anchor is used only when the first visible Dialogue is the list's first
                // Dialogue, meaning the top of the conversation is on screen.
                if (visibleDialoguePos != dialogueIndex) return@run null

                val vh = binding.recyclerView.findViewHolderForAdapterPosition(visibleDialoguePos)
                val topOffset = (vh?.itemView?.top ?: return@run null) - binding.recyclerView.paddingTop
                // A negative offset means the row is partly scrolled above the padding, so its
                // position is not preserved.
                if (topOffset < 0) return@run null

                Story3ReaderPendingAnchor(oldList[visibleDialoguePos].key, topOffset, false)
            }

            // This callback runs after the list is committed. A pending segment wins and is
            // scrolled flush to the top, after which the session's error is cleared. Otherwise the
            // anchor puts the dialogue back at its old pixel offset, so content inserted above it
            // does not push it down.
            segmentAdapter.submitPages(item) {
                // 恢复滚动位置
                val pendingScrollSegmentId = viewModel.readingState.value.pendingScrollSegmentId
                if (pendingScrollSegmentId != null && scrollToSegment(0, pendingScrollSegmentId)) {
                    viewModel.readingSession.clearError()
                } else if (anchorInfo != null) {
                    scrollToSegment(anchorInfo.topOffset, anchorInfo.segmentId)
                }
            }
        }

        viewModel.pagingState.collectIn(this, collector = Story3EnterLoadStateCollector(this))

        viewModel.toolbarFlow.collectIn(this, collector = GreenModeToolbarCollector(this))

        viewModel.readingState.collectIn(this, collector = ReadingStateCollector(this))
    }

    /**
     * Returns false when there is no LinearLayoutManager or no item has the key, so callers can
     * fall back to another scroll.
     */
    private fun scrollToSegment(topOffset: Int, segmentId: String): Boolean {
        val lm = binding.recyclerView.layoutManager as? LinearLayoutManager
        lm ?: return false

        val index = segmentAdapter.currentList.indexOfFirst { it.key == segmentId }
        if (index < 0) {
            return false
        }
        lm.scrollToPositionWithOffset(index, topOffset)
        return true
    }

    override fun onStart() {
        super.onStart()
        // Pairs with onStop, so auto-read and stats run only while the page is visible.
        viewModel.readingSession.resumeAutoRead()
        viewModel.stats.start()
    }

    override fun onStop() {
        viewModel.readingSession.pauseAutoRead()
        viewModel.stats.stop()
        // release runs on every stop, and audio is stopped after the base class has handled the
        // stop.
        viewModel.release()
        super.onStop()
        SimpleAudioPlayer.stop()
    }

    fun updateProgress(animation: Boolean) {
        val basisModel = viewModel.currentBasisState.value ?: return
        // The readProgress index starts at zero, so one is added. Index 0 of 20 dialogues shows
        // 1/20. If there is no basis state yet, nothing changes.
        binding.progressBar.max = basisModel.story.dialogCount
        binding.progressBar.setProgress(viewModel.readingState.value.readProgress.index + 1, animation)
    }

    private inner class ReaderEventListener : StoryReaderCallbacks {
        override fun onAudioPlayChanged(playing: Boolean) {
            if (playing) {
                viewModel.audioController.startAudio()
            } else {
                viewModel.audioController.stopAudio()
            }
        }

        override fun onSegmentEvent(data: CommentItemData) {
            // A segment with time-up actions opens the time-up dialog, and only if one is not
            // already showing. Loading is skipped in that case.
            if (data.xstory?.timeUpActions?.isNotEmpty() == true) {
                val dialog = Story3TimeupDialog.newInstance(data)
                dialog.showIfAbsent(supportFragmentManager)
                return
            }

            val story = data.story
            val collection = data.collection
            // Any other segment event loads the story and collection it carries.
            viewModel.load(story, collection)
        }
    }

    inner class ToolbarListener : ToolbarCallback {
        /** The host page (the toolbar's merged click listener closes it and opens menus on it). */
        val activity: Story3GreenActivity get() = this@Story3GreenActivity
    }

    private inner class ReaderCallback : Story3ReaderHost {
        override fun setup() {
            val currentTime = SystemClock.elapsedRealtime()
            // elapsedRealtime is monotonic, so clock changes do not affect the debounce. Taps at
            // 1000 and 1200 ms fire once. Ignored taps do not move lastSetupTime, so a tap at 1260
            // ms goes through.
            if (currentTime - viewModel.lastSetupTime < 250) {
                return
            }
            viewModel.lastSetupTime = currentTime

            viewModel.readingSession.tapNext()
        }

        override fun getReadMode(): Story3ReadMode {
            return viewModel.readingState.value.control.readMode
        }

        override fun isEnabled(): Boolean {
            return viewModel.readingState.value.control.autoReadPlaying
        }
    }

    private inner class ScrollPositionListener : RecyclerView.OnScrollListener() {
        /**
         * Holds the last value sent to the session. It starts as null, so the first scroll always
         * reports.
         */
        private var lastFirstPosition: ScrollProgress? = null

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val lm = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return
            val first = lm.findFirstVisibleItemPosition()
            val last = lm.findLastVisibleItemPosition()
            if (first == -1 || last == -1) return

            val adapter = segmentAdapter
            val list = adapter.currentList

            // 找到第一个 / 最后一个可见的对话（Dialogue）
            val firstDialogue = (first..last).firstNotNullOfOrNull { pos ->
                list.getOrNull(pos) as? ReaderBlock.Dialogue
            }
            val lastDialogue = (last downTo first).firstNotNullOfOrNull { pos ->
                list.getOrNull(pos) as? ReaderBlock.Dialogue
            }

            val position = ScrollProgress(
                startIndex = firstDialogue?.model?.dialog?.index,
                visibleIndex = lastDialogue?.model?.dialog?.index
            )

            // The value is compared with equals, so repeated scroll events at the same progress do
            // not reach the session.
            if (position != lastFirstPosition) {
                lastFirstPosition = position
                viewModel.readingSession.onProgressChanged(position)
            }
        }
    }

    private inner class BackRetryListener : VisibilityListener {
        override fun show() {
            finish()
        }

        override fun hide() {
            viewModel.retry()
        }
    }

    companion object {
        /**
         * 启动 Activity
         */
        fun start(
            context: Context,
            story: StoryBean,
            collection: CollectionBean,
            greenModeEnable: Boolean
        ) {
            val intent = Intent(context, Story3GreenActivity::class.java)
            // The animation type extra is read by BaseActivity under this key.
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)

            val bundle = Bundle()
            // The story and collection are sent as JSON strings made with the shared
            // JsonHolder.json instance, along with the green-mode flag.
            bundle.putString("bundle_story", JsonHolder.json.encodeToString(story))
            bundle.putString("bundle_collection", JsonHolder.json.encodeToString(collection))
            bundle.putBoolean("green_mode_enable", greenModeEnable)
            intent.putExtras(bundle)

            context.startActivity(intent)
        }
    }
}
