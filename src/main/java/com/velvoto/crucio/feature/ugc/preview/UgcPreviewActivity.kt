/*
 * Shows a read-only preview of one user-generated story. onCreate builds a UgcPreviewRepository
 * from the two intent extras, wires the toolbar and RecyclerView, and picks a read processor: a
 * paged StoryPageBinder when the short-text flag is set, otherwise a StoryFeedController. It then
 * collects the repository's story flow off the main thread. Each emitted StoryComposite may
 * recolor the screen from the story's cover before renderStory fills the adapter, toolbar texts
 * and scroll position. colorTheme is shared state: it is replaced and re-applied only when a
 * recomputed theme differs, both on configuration changes and on story emissions.
 */
package com.velvoto.crucio.feature.ugc.preview

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.ActivityPublishStoryPreviewBinding
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.others.LargePhotoActivity
import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.feature.story.story.tools.StoryScrollReadNextPageListener
import com.velvoto.crucio.ui.recyclerview.animator.StoryItem2Animator
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.lifecycle.collectWithLifecycle
import me.relex.largeimage.LargeImageInfo
import unnamed.ActivityStateCollector
import unnamed.AudioPlayerManager
import unnamed.DialogComposite
import unnamed.DispatchRunnable5
import unnamed.EmptyGestureCallback
import unnamed.ErrorLogger
import unnamed.StoryItemBinder
import unnamed.InsetsDispatcher
import unnamed.LoadTrigger
import unnamed.PlaybackCallback
import unnamed.PlaybackFlags
import unnamed.ProviderHolder
import unnamed.StoryComposite
import unnamed.StoryFeedController
import unnamed.StoryPageBinder
import unnamed.StoryViewCallback
import unnamed.UgcPreviewAction
import unnamed.UgcPreviewClickListener
import unnamed.UgcPreviewRepository
import unnamed.ViewUtils2.clearRecycler
import unnamed.dpToPx
import unnamed.isDarkMode
import unnamed.movePositionToEnd
import unnamed.navigationBarStyle
import unnamed.scrollToStart
import unnamed.setInsetsListener

class UgcPreviewActivity : BaseActivity(R.layout.activity_publish_story_preview) {

    /**
     * With LazyThreadSafetyMode.NONE there is no locking. The first read must come after the
     * content view holds the inflated layout, or BindingProvider throws.
     */
    val binding: ActivityPublishStoryPreviewBinding by lazy(LazyThreadSafetyMode.NONE, BindingProvider(this))

    /**
     * The adapter comes from the UgcPreviewAction(this, 0) factory, cast to a StoryAdapter
     * producer. It is first created when onCreate assigns its eventListener.
     */
    private val storyAdapter: StoryAdapter by lazy(LazyThreadSafetyMode.NONE, UgcPreviewAction(this, 0) as () -> StoryAdapter)
    private val largeImageListener = object : StoryViewCallback {
        override fun onImageLoaded(info: LargeImageInfo) {
            // Image callbacks that arrive while the list is running item animations are dropped,
            // so no photo screen opens mid-animation.
            if (binding.recyclerView.isAnimating) {
                return
            }

            LargePhotoActivity.startWithDefaults(this@UgcPreviewActivity, info)
        }
    }

    /**
     * Converted once from 80dp. It is the pixel offset from the top used whenever a row is
     * scrolled into place, both in renderStory and in ProgressCallback.setValue.
     */
    private val scrollOffset: Int = dpToPx(80)

    /**
     * Assigned in onCreate before any other member reads it; a missing uuid extra becomes an empty
     * string.
     */
    lateinit var repository: UgcPreviewRepository
    lateinit var colorTheme: ColorTheme
    private lateinit var layoutManager: LinearLayoutManagerFixed
    /**
     * Replaced on every setupReadProcessor call; switchReadMode releases the old one first.
     */
    lateinit var storyReadProcessor: StoryItemBinder
    /**
     * Only non-null in paged mode (type 2), kept so the scroll listener can be detached when the
     * mode changes.
     */
    private var readNextPageListener: StoryScrollReadNextPageListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate so the window is configured before the
        // content view is attached.
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.navigationBarStyle())
        super.onCreate(savedInstanceState)
        val isDarkMode = resources.isDarkMode()
        colorTheme = ColorTheme.create(isDarkMode, StoryResource2.Style.DEFAULT)
        repository = UgcPreviewRepository(
            intent.getStringExtra("bundle_uuid") ?: "",
            intent.getBooleanExtra("bundle_interaction_short_text", false)
        )

        // 保持屏幕常亮直到该页面销毁
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // From Android Q on, the system nav-bar contrast scrim is turned off so the themed
        // background stays visible behind the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        binding.root.setInsetsListener(InsetsDispatcher(this, 14))
        binding.closeView.setOnClickListener(UgcPreviewClickListener(this, 0))
        // The more button is hidden in short-text mode.
        binding.moreView.isGone = repository.interactionShortText
        binding.moreView.setOnClickListener(UgcPreviewClickListener(this, 1))
        binding.shareView.setOnClickListener(UgcPreviewClickListener(this, 2))
        // Share stays hidden until the first story emission sets it from shareEnabled.
        binding.shareView.isVisible = false

        storyAdapter.eventListener = largeImageListener

        // setup recyclerview
        layoutManager = LinearLayoutManagerFixed(this)
        binding.recyclerView.apply {
            itemAnimator = StoryItem2Animator();
            layoutManager = this@UgcPreviewActivity.layoutManager
            adapter = storyAdapter
        }
        // Short-text mode gets type 2 (paged); any other case gets type 1 (feed).
        setupReadProcessor(if (repository.interactionShortText) 2 else 1)
        // Applied once before the fetch starts, using only night mode and the DEFAULT style; a
        // cover color can only change it later in StoryCollector.
        applyColorTheme(colorTheme)

        AppEvents.Audio.playStateFlow.collectWithLifecycle(
            this@UgcPreviewActivity,
            Lifecycle.State.STARTED,
        ) {
            // A play state change redraws the rows, so each audio row shows whether it is playing
            // (as the story reader's StoryDialogPresenter does).
            storyAdapter.notifyDataSetChanged()
        }
        // The fetch runs on Dispatchers.IO and API errors go to ErrorLogger.report. Collection
        // happens in lifecycleScope, so StoryCollector touches views on the main thread.
        lifecycleScope.launch {
            repository.fetchUcgStory()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ErrorLogger.report(it) }
                .collect(StoryCollector(this@UgcPreviewActivity))
        }
    }

    override fun onPause() {
        super.onPause()
        // Audio stops whenever the screen leaves the foreground.
        AudioPlayerManager.getInstance().stop()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isDarkMode = resources.isDarkMode()
        // The theme is recomputed for the new night mode with the repository's cover color. It is
        // reapplied only when it differs, because applyColorTheme clears the recycler caches and
        // restyles every view.
        val isNewTheme = colorTheme.withNightMode(isDarkMode, repository.coverColor, null)
        if (colorTheme != isNewTheme) {
            colorTheme = isNewTheme
            applyColorTheme(colorTheme)
        }
    }

    /**
     * Pushes the theme to the adapter, drops cached row views so they rebind with the new style,
     * then colors the root, the toolbar and its texts, and finally the background image.
     */
    private fun applyColorTheme(colorTheme: ColorTheme) {
        // theme and drawable
        storyAdapter.setStyle(colorTheme)

        val isDarkMode = colorTheme.isNightUiActive

        // clear scrap caches
        binding.recyclerView.clearRecycler()

        // Activity 背景
        val windowColor = StoryResource2.TextColorResolver.getWindowColor(this, colorTheme)
        binding.root.setBackgroundColor(windowColor)

        // 气泡背景
        val toolbarColor = StoryResource2.BubbleColor.getBubbleColor(this, colorTheme)
        val isColorful = colorTheme.isColorful
        // Colorful themes pick icon and text color from the theme's own darkness, others from
        // night UI. For example, a light colorful cover gives black icons even in dark mode.
        val contrastBlackWhiteColor = if (isColorful) {
            if (colorTheme.isDark) Color.WHITE else Color.BLACK
        } else {
            if (isDarkMode) Color.WHITE else Color.BLACK
        }

        // toolbar
        if (isColorful) {
            // The four stops sit at 0, 1/3, 2/3 and 1. The toolbar is solid for its top two thirds
            // and fades to transparent at the bottom.
            val background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(toolbarColor, toolbarColor, toolbarColor, 0)
            )
            binding.toolbarLayout.background = background
        } else {
            binding.toolbarLayout.setBackgroundColor(toolbarColor)
        }

        // toolbar button
        ImageViewCompat.setImageTintList(binding.closeView, ColorStateList.valueOf(contrastBlackWhiteColor))
        binding.toolbarTitleView.apply {
            setTextColor(contrastBlackWhiteColor)
            if (isColorful) {
                // On colorful backgrounds a 1px shadow in the contrast color keeps the title
                // legible; otherwise the shadow is transparent.
                setShadowLayer(1f, 0f, 0f, StoryResource2.BubbleColor.getContrastColor(colorTheme))
            } else {
                setShadowLayer(1f, 0f, 0f, Color.TRANSPARENT)
            }
        }
        ImageViewCompat.setImageTintList(binding.shareView, ColorStateList.valueOf(contrastBlackWhiteColor))
        ImageViewCompat.setImageTintList(binding.moreView, ColorStateList.valueOf(contrastBlackWhiteColor))
        binding.subtitleView.apply {
            if (isColorful) {
                setTextColor(contrastBlackWhiteColor)
                setShadowLayer(1f, 0f, 0f, StoryResource2.BubbleColor.getContrastColor(colorTheme))
            } else {
                // (0.4 * 255).toInt() is 102, so subtitle text is the contrast color at about 40%
                // opacity.
                setTextColor(ColorUtils.setAlphaComponent(contrastBlackWhiteColor, (0.4 * 255).toInt()))
                setShadowLayer(1f, 0f, 0f, Color.TRANSPARENT)
            }
        }
        binding.ugcWarningVisibilityView.apply {
            if (isColorful) {
                setTextColor(contrastBlackWhiteColor)
                setShadowLayer(1f, 0f, 0f, StoryResource2.BubbleColor.getContrastColor(colorTheme))
            } else {
                setTextColor(ColorUtils.setAlphaComponent(contrastBlackWhiteColor, (0.4 * 255).toInt()))
                setShadowLayer(1f, 0f, 0f, Color.TRANSPARENT)
            }
        }

        // background view
        updateBackgroundView(colorTheme)
    }

    /**
     * The cover URL is used only when the repository already holds a story. With no story or an
     * empty URL, the background is hidden and its image and overlay are cleared.
     */
    private fun updateBackgroundView(colorTheme: ColorTheme) {
        // background view
        val interactionShortText = repository.interactionShortText
        val contributionUrl = if (repository.hasStory()) repository.currentStory().coverUrl else null
        // The theme is handed to DispatchRunnable5 through the root's message queue, so it runs
        // after the current layout pass rather than immediately.
        binding.root.post(DispatchRunnable5(this, colorTheme, 21))

        val isVisible = !contributionUrl.isNullOrEmpty()
        binding.backgroundView.isVisible = isVisible
        if (isVisible) {
            // The image URL is requested at the pixel size of 480dp.
            val imageUrl = ApiUrl.Image.buildUrlOn(contributionUrl, dpToPx(480))
            binding.backgroundView.setImageURI(imageUrl)
            val displayColor = colorTheme.displayColor
            // Short-text mode tints the cover with the theme's display color at alpha 204 (255 *
            // 0.8). In night UI it is darkened with black at alpha 153 (255 * 0.6); otherwise no
            // overlay.
            if (interactionShortText) {
                binding.backgroundView.hierarchy.setOverlayImage(
                    ColorDrawable(ColorUtils.setAlphaComponent(displayColor, (255 * 0.8).toInt())))
            } else if (colorTheme.isNightUiActive) {
                binding.backgroundView.hierarchy.setOverlayImage(ColorDrawable(ColorUtils.setAlphaComponent(Color.BLACK, (255 * 0.6).toInt())))
            } else {
                binding.backgroundView.hierarchy.setOverlayImage(null)
            }
        } else {
            // Uri.EMPTY clears any image left from an earlier theme.
            binding.backgroundView.setImageURI(Uri.EMPTY)
            binding.backgroundView.hierarchy.setOverlayImage(null)
        }
    }

    private fun renderStory(storyComposite: StoryComposite) {
        // The progress bar counts dialogs, so setStep values are steps out of dialogCount.
        binding.progressBar.max = storyComposite.story.dialogCount

        // adapter & adapter data
        val story = storyAdapter
        story.setStoryData(storyComposite, null)
        // visible and expanded are set before onStoriesLoaded. index and enabled are read
        // afterwards, so the processor can fill them in.
        val playbackFlags = PlaybackFlags()
        playbackFlags.visible = true
        playbackFlags.expanded = true

        storyReadProcessor.bindStoryComposite(storyComposite, 0)
        // A preview has no footer: no ad, author comment or related stories.
        storyReadProcessor.bindAdapterData(null, null, null, null)
        storyReadProcessor.onStoriesLoaded(repository.dialogComposites, playbackFlags)

        binding.toolbarTitleView.text = buildString {
            append("预览")
            val ugcCollection = repository.ugcCollection
            if (ugcCollection.name.isNotEmpty()) {
                append("：${repository.ugcCollection.name}")
            }
        }
        binding.subtitleView.text = buildString {
            // chapterIndex is zero-based: index 0 shows as 第1话.
            append("第${repository.currentStory().chapterIndex + 1}话")
            val topTag = repository.currentStory().topTag
            if (topTag.isNotEmpty()) {
                // The top tag wins and is joined with a middle dot; the sub tag is used, after a
                // space, only when there is no top tag.
                append("\u30fb$topTag")
            } else {
                val subTag = repository.currentStory().subTag
                if (subTag.isNotEmpty()) {
                    append(" $subTag")
                }
            }
        }
        val introText = repository.currentStory().introText
        binding.ugcWarningVisibilityView.apply {
            if (introText.isNotEmpty()) {
                isVisible = introText.isNotEmpty()
                // lines() splits on \r\n, \n and \r, so joining with \n normalizes mixed line
                // endings.
                text = introText.lines().joinToString("\n")
            } else {
                isVisible = false
            }
        }

        // scroll
        if (playbackFlags.index != -1) {
            if (playbackFlags.enabled) {
                binding.recyclerView.movePositionToEnd(playbackFlags.index)
            } else {
                layoutManager.scrollToPositionWithOffset(playbackFlags.index, scrollOffset)
            }
        }
    }

    // 设置拖动的手势处理和预加载接口
    private fun setupReadProcessor(type: Int) {
        // The previous paged listener is removed first; otherwise it would keep firing after a
        // switch to feed mode.
        readNextPageListener?.let {
            binding.recyclerView.removeOnScrollListener(it)
            readNextPageListener = null
        }

        storyReadProcessor = if (type == 2) {
            // The paged binder gets a no-op load trigger. Its next-page scroll listener is
            // attached to the list and remembered for later removal.
            StoryPageBinder(ProgressCallback(), LoadTriggerStub())
                .apply {
                    StoryScrollReadNextPageListener(ProviderHolder(this)).also {
                        binding.recyclerView.addOnScrollListener(it)
                        readNextPageListener = it
                    }
                }
        } else {
            StoryFeedController(ProgressCallback(), PlaybackCallbackStub())
        }
        // Progress, footer loading and audio state are reset for the new processor before it takes
        // over the adapter and gestures.
        binding.progressBar.progress = 0
        storyReadProcessor.bindAdapter(storyAdapter)
        storyAdapter.setFooterLoading(true)
        storyAdapter.setAudioPlaying(false)
        binding.recyclerView.setGestureListener(storyReadProcessor.createGestureListener())
    }

    /**
     * Does nothing if the mode is unchanged or no story has loaded yet. Otherwise it stops audio
     * and releases the old processor and adapter state before rebuilding and re-rendering the
     * stored story.
     */
    fun switchReadMode(type: Int) {
        if (storyReadProcessor.type == type) {
            return
        }

        if (!repository.hasStory()) {
            return
        }

        AudioPlayerManager.getInstance().stop()
        storyReadProcessor.release()
        storyAdapter.reset()
        setupReadProcessor(type)
        renderStory(repository.storyComposite)

        // In paged mode the list starts from its first row instead of any restored position.
        if (type == 2) {
            // 直接滚动到顶部
            binding.recyclerView.scrollToStart()
        }
    }

    /**
     * Routes processor feedback to the views: steps animate the progress bar, and values scroll
     * that row to 80dp from the top.
     */
    private inner class ProgressCallback : EmptyGestureCallback() {
        override fun setStep(step: Int) {
            binding.progressBar.setProgress(step, true)
        }

        override fun setValue(index: Int) {
            layoutManager.scrollToPositionWithOffset(index, scrollOffset)
        }
    }

    /**
     * For each emission the theme is recomputed from the current story's cover URL and color and
     * applied only if changed. Share visibility is updated, then the story is rendered, so rows
     * bind with the final style.
     */
    private class StoryCollector(private val activity: UgcPreviewActivity) : FlowCollector<StoryComposite> {
        override suspend fun emit(value: StoryComposite) {
            val oldColorTheme = activity.colorTheme
            val newColorTheme = oldColorTheme.withCoverColor(
                activity.repository.currentStory().coverUrl,
                activity.repository.coverColor
            )
            if (oldColorTheme != newColorTheme) {
                activity.colorTheme = newColorTheme
                activity.applyColorTheme(newColorTheme)
            }
            activity.binding.shareView.isVisible = activity.repository.currentStory().shareEnabled
            activity.renderStory(value)
        }
    }

    /**
     * Binds to the first child of android.R.id.content; if the layout has not been set yet it
     * throws IllegalArgumentException.
     */
    private class BindingProvider(private val activity: AppCompatActivity) : Function0<ActivityPublishStoryPreviewBinding> {
        override fun invoke(): ActivityPublishStoryPreviewBinding {
            val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
            val firstView = contentView.getChildAt(0)
            return if (firstView != null) {
                ActivityPublishStoryPreviewBinding.bind(firstView)
            } else {
                throw IllegalArgumentException("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
            }
        }
    }

    /**
     * Start and stop do nothing, so the paged binder in the preview never triggers loading.
     */
    private class LoadTriggerStub : LoadTrigger {
        override fun start() {
        }

        override fun stop() {
        }
    }

    /**
     * Every playback callback is a no-op for feed mode in the preview.
     */
    private class PlaybackCallbackStub : PlaybackCallback {
        override fun onSelect(dialogComposite: DialogComposite, force: Boolean) {}
        override fun onDismiss() {}
        override fun onRelease() {}
        override fun onReset() {}
    }

    companion object {
        /**
         * Opens the preview of a ugc story; the extras are the two this activity reads in onCreate.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: android.content.Context, uuid: String, interactionShortText: Boolean = false) {
            val intent = android.content.Intent(context, UgcPreviewActivity::class.java)
            // Passes animation type 1 under the BaseActivity.INTENT_ANIMATION_TYPE key, next to
            // the two extras onCreate reads.
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
            intent.putExtras(Bundle().apply {
                putString("bundle_uuid", uuid)
                putBoolean("bundle_interaction_short_text", interactionShortText)
            })
            context.startActivity(intent)
        }
    }
}
