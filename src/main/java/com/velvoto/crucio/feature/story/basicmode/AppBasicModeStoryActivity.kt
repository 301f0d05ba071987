/*
 * Hosts the basic-mode story reader and acts as the PageHost through which GreenStoryPresenter
 * drives the screen. onCreate sets up the colour tool, the presenter, listeners on the toolbar and
 * the collection button, and the RecyclerView. It then registers the view-model observers and
 * collectors, and only after that calls presenter.start(). The presenter writes back through the
 * overridden host methods to set the adapter, scroll, show messages and toggle the toolbar and
 * collection button. Those two views use isActivated as their shown/hidden flag, which prevents
 * repeated animations.
 */
package com.velvoto.crucio.feature.story.basicmode

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityAppBasicModeStoryBinding
import com.velvoto.crucio.feature.story.chapter.StoryChapter2DialogFragment
import com.velvoto.crucio.feature.story.greenstory.GreenStoryPresenter
import com.velvoto.crucio.feature.story.story.StoryViewModel
import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.ui.recyclerview.animator.StoryItem2Animator
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import app.lifecycle.collectWithLifecycle
import unnamed.BasicModeStoryClickListener
import unnamed.BasicModeStoryCollector
import unnamed.BasicModeStoryInsetsCollector
import unnamed.BasicModeStoryInsetsHandler
import unnamed.DeferredProvider2
import unnamed.FragmentResultCallback
import unnamed.HideViewOnAnimationEndListener
import unnamed.PageHost
import unnamed.StoryActivityLambda
import unnamed.StoryPopupMenu
import unnamed.VisibleOnStartListener
import unnamed.autoTransparentStyle
import unnamed.DimenUtils
import unnamed.isDarkMode
import li.etc.skycommons.view.ViewUtil
import com.velvoto.crucio.recycler.tools.scrollToPositionAligned
import unnamed.setInsetsListener
import unnamed.showIfAbsent

class AppBasicModeStoryActivity : AppCompatActivity(R.layout.activity_app_basic_mode_story), PageHost {

    val viewModel by viewModels<StoryViewModel>()
    /**
     * The content view's first child only exists once super.onCreate has inflated the layout
     * passed to the constructor. Reaching for it earlier hits the error branch. NONE skips
     * locking, so it must only be read on the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityAppBasicModeStoryBinding.bind(contentView)
    }
    private lateinit var linearLayoutManager: LinearLayoutManagerFixed
    lateinit var presenter: GreenStoryPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is applied before super.onCreate so the window is configured before the
        // content is inflated.
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoTransparentStyle())
        super.onCreate(savedInstanceState)

        // The tool state is seeded from the current dark-mode setting before the presenter and
        // observers exist, so they start from a defined theme.
        viewModel.updateTool(
            ColorTheme.create(isDarkMode(resources), StoryResource2.Style.WHITE)
        )

        presenter = GreenStoryPresenter(viewModel, this)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // isNavigationBarContrastEnforced exists only from API 29, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        binding.root.setInsetsListener(BasicModeStoryInsetsHandler(this, 1))
        binding.toolbarLayout.backView.setOnClickListener(BasicModeStoryClickListener(this, 0))
        binding.toolbarLayout.moreView.setOnClickListener(BasicModeStoryClickListener(this, 1))
        binding.recyclerView.run {
            // Bottom padding equal to story_bottom_bar_height reserves room at the end of the list
            // for the bottom bar.
            setPadding(0, 0, 0, DimenUtils.dimenPixelSize(App.getContext(), R.dimen.story_bottom_bar_height))
            linearLayoutManager = LinearLayoutManagerFixed(context)
            layoutManager = linearLayoutManager
            itemAnimator = StoryItem2Animator()
        }

        binding.emptyView.StateBinder().apply {
            binding.emptyView.reconnectClickListener = DeferredProvider2(this@AppBasicModeStoryActivity, 27)::invoke
            // The empty view starts bound to no data source, and its reconnect click is routed to
            // a deferred provider tied to this activity.
            bindDataSource(null)
        }

        // Starts marked as shown, matching the flag setActionsEnabled checks before fading it in
        // or out.
        binding.storyDetailCollection.isActivated = true
        binding.storyDetailCollection.setOnClickListener(BasicModeStoryClickListener(this, 2))

        viewModel.readyLiveData.observe(this, StoryActivityLambda(this, 0)::invoke)
        viewModel.toolLiveData.observe(this, StoryActivityLambda(this, 1)::invoke)
        viewModel.insetsState.collectWithLifecycle(this, BasicModeStoryInsetsCollector(this))
        viewModel.storyFlow.collectWithLifecycle(this, BasicModeStoryCollector(this))

        // start() runs last so all observers and collectors are already registered when the
        // presenter begins emitting state.
        presenter.start()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On a configuration change only night mode is recomputed from the current resources. The
        // rest of the existing tool state is carried over.
        viewModel.updateTool(viewModel.toolState.withNightMode(isDarkMode(resources), null, null))
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.stopPreload()
    }

    override fun onStop() {
        // The presenter's tracker is notified before super.onStop runs.
        presenter.tracker.onStop()
        super.onStop()
    }

    fun showMoreMenu() {
        StoryPopupMenu(this).showPopupMenu(binding.toolbarLayout.moreView, viewModel.toolState, BasicModeStoryInsetsHandler(this, 0))
    }

    override fun getHostActivity() = this

    override fun getLauncher() = startActivityLauncher

    override fun getLifecycleScope(): LifecycleCoroutineScope = lifecycleScope

    override fun setTitle(title: String) {
        binding.emptyView.showErrorMessage(title, true)
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        binding.recyclerView.adapter = adapter
    }

    override fun setGestureListener(listener: GestureDetector.SimpleOnGestureListener) {
        binding.recyclerView.setGestureListener(listener)
    }

    override fun setPageState(progress: Int) {
        binding.progressBar.setProgress(progress, true)
    }

    override fun setSelection(position: Int) {
        binding.recyclerView.scrollToPositionAligned(position)
    }

    /**
     * Slides the toolbar rather than toggling visibility. It is shown by moving it back to
     * translationY 0. It is hidden by moving it up by its own height, but only when the list can
     * scroll. For example, a scroll range of 2000 with an extent of 2000 gives 0, so the toolbar
     * stays visible on content that fits the screen.
     */
    override fun setLoadingVisible(isVisible: Boolean) {
        val layout = binding.toolbarLayout.root
        if (isVisible) {
            if (!layout.isActivated) {
                layout.isActivated = true
                layout.animate().translationY(0f).setDuration(200).start()
            }
        } else {
            val canScroll = binding.recyclerView.computeVerticalScrollRange() - binding.recyclerView.computeVerticalScrollExtent() != 0
            if (layout.isActivated && canScroll) {
                layout.isActivated = false
                layout.animate().translationY(-layout.height.toFloat()).setDuration(200).start()
            }
        }
    }

    /**
     * Fades the collection button. It fades in only when the adapter is a StoryAdapter whose
     * footer is hidden. It fades out when force is set or the list is scrollable. Each call
     * replaces the animator listener, so only the latest visibility handler runs.
     */
    override fun setActionsEnabled(isVisible: Boolean, force: Boolean) {
        val layout = binding.storyDetailCollection
        val recyclerView = binding.recyclerView
        if (isVisible) {
            if (!layout.isActivated && recyclerView.adapter is StoryAdapter && !(recyclerView.adapter as StoryAdapter).isFooterVisible) {
                layout.isActivated = true
                layout.animate().alpha(1f).setDuration(200).setListener(VisibleOnStartListener(layout)).start()
            }
        } else {
            val canScroll = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent() != 0
            if (layout.isActivated && (force || canScroll)) {
                layout.isActivated = false
                layout.animate().alpha(0f).setDuration(200).setListener(HideViewOnAnimationEndListener(layout)).start()
            }
        }
    }

    override fun refresh() {
        binding.emptyView.showNothing()
    }

    override fun scrollToPosition(position: Int, offset: Int) {
        linearLayoutManager.scrollToPositionWithOffset(position, offset)
    }

    /**
     * Reports whether the RecyclerView is running item animations.
     */
    override fun isActive() = binding.recyclerView.isAnimating

    override fun showContent() {
        showIfAbsent(StoryChapter2DialogFragment.newInstance(false), StoryChapter2DialogFragment::class.java, supportFragmentManager)
    }

    override fun showEmpty() {
        binding.recyclerView.clearOnScrollListeners()
    }

    /**
     * The offline view is inflated at most once, so later messages leave the first text in place.
     * Its bottom padding uses the window insets at inflation time and is not updated afterwards.
     */
    override fun showMessage(message: String) {
        if (!ViewUtil.isInflated(binding.viewStubOffline)) {
            binding.viewStubOffline.inflate().run {
                setPadding(paddingLeft, paddingTop, paddingRight, viewModel.insetsState.value.windowInsets.bottom)
                val textView = findViewById<TextView>(R.id.text_view)
                findViewById<View>(R.id.cancel).setOnClickListener(BasicModeStoryClickListener(this@AppBasicModeStoryActivity, 3))
                textView.text = message
            }
        }
    }

    override fun addScrollListener(listener: RecyclerView.OnScrollListener) {
        binding.recyclerView.addOnScrollListener(listener)
    }

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity reaches STARTED, as registerForActivityResult requires.
     */
    private val startActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FragmentResultCallback(this, 12)::onActivityResult)

    companion object {
        const val defaultFlags = 0
    }
}
