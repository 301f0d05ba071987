/*
 * Hosts a story reading page and implements PageHost, so GreenStoryPresenter drives the list,
 * toolbar, progress bar, empty view and dialogs through these overrides. onCreate sets up
 * edge-to-edge drawing and an initial colour theme, creates the presenter, wires the click and
 * inset listeners and the RecyclerView, then routes StoryViewModel's live data and flows to the
 * presenter before calling presenter.start(). The toolbar and the collection view each use
 * isActivated as a shown flag, so repeated show or hide calls do not restart their 200 ms
 * animations.
 */
package com.velvoto.crucio.feature.story.greenstory

import android.content.Intent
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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityGreenStoryBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.story.chapter.StoryChapter2DialogFragment
import com.velvoto.crucio.feature.story.story.StoryViewModel
import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.ui.recyclerview.animator.StoryItem2Animator
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import app.lifecycle.collectWithLifecycle
import unnamed.DialogUtil
import unnamed.HideViewOnAnimationEndListener
import unnamed.PageHost
import unnamed.StoryPopupMenu
import unnamed.SystemBarStyles
import unnamed.VisibleOnAnimationStart
import unnamed.DimenUtils
import unnamed.isDarkMode
import li.etc.skycommons.view.ViewUtil
import com.velvoto.crucio.recycler.tools.scrollToPositionAligned
import unnamed.setInsetsListener

class GreenStoryActivity : BaseActivity(R.layout.activity_green_story), PageHost {
    /**
     * Assigned in onCreate before any listener or observer that calls it; onStop and onDestroy
     * also need it to be set.
     */
    lateinit var presenter: GreenStoryPresenter
    /**
     * Created in onCreate, and scrollToPosition calls it directly for offset scrolling.
     */
    private lateinit var linearLayoutManager: LinearLayoutManagerFixed

    private val viewModel: StoryViewModel by viewModels()

    /**
     * Binds lazily to the first child of the content frame; NONE skips locking, so it must only be
     * used on the main thread.
     */
    val binding: ActivityGreenStoryBinding by lazy(LazyThreadSafetyMode.NONE) {
        // If the content frame has no child yet, the first access throws IllegalStateException
        // with this message.
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityGreenStoryBinding.bind(contentView)
    }

    /**
     * Registered at construction, as the result API requires this before the activity starts; any
     * result then hides the collection view, but only when the list can scroll.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        setActionsEnabled(false, false)
    }

    override fun setPageState(position: Int) {
        binding.progressBar.setProgress(position, true)
    }

    override fun setLoadingVisible(visible: Boolean) {
        val toolbarLayout = binding.toolbarLayout.root

        // Showing slides the toolbar back to translationY 0; hiding slides it up by its own height
        // and needs a scrollable list. Example: range 2400 minus extent 1800 leaves 600, so it
        // hides, while equal range and extent keep it shown.
        if (visible && !toolbarLayout.isActivated) {
            toolbarLayout.isActivated = true
            toolbarLayout.animate()
                .translationY(0f)
                .setDuration(200)
                .start()
        } else if (!visible && toolbarLayout.isActivated && binding.recyclerView.computeVerticalScrollRange() - binding.recyclerView.computeVerticalScrollExtent() != 0) {
            toolbarLayout.isActivated = false
            toolbarLayout.animate()
                .translationY(-toolbarLayout.height.toFloat())
                .setDuration(200)
                .start()
        }
    }

    override fun getLauncher(): ActivityResultLauncher<Intent> {
        return activityResultLauncher
    }

    override fun addScrollListener(listener: RecyclerView.OnScrollListener) {
        binding.recyclerView.addOnScrollListener(listener)
    }

    override fun showContent() {
        // Opens the chapter dialog built with newInstance(false), and the toolbar action view also
        // ends up here.
        DialogUtil.showDialog(StoryChapter2DialogFragment.newInstance(false), StoryChapter2DialogFragment::class.java, supportFragmentManager)
    }

    override fun refresh() {
        binding.emptyView.showNothing()
    }

    override fun showEmpty() {
        // Drops every scroll listener on the list, including any that were added through
        // addScrollListener.
        binding.recyclerView.clearOnScrollListeners()
    }

    override fun setActionsEnabled(enabled: Boolean, force: Boolean) {
        val collectionView = binding.collectionView
        val recyclerView = binding.recyclerView
        // Showing needs the view hidden, a StoryAdapter and a hidden footer. Hiding needs the view
        // shown plus either force or a scrollable list, so force false with range equal to extent
        // keeps it visible.
        if (enabled) {
            if (!collectionView.isActivated && recyclerView.adapter is StoryAdapter && !(recyclerView.adapter as StoryAdapter).isFooterVisible) {
                collectionView.isActivated = true
                collectionView.animate()
                    .alpha(1f)
                    .setDuration(200)
                    .setListener(VisibleOnAnimationStart(collectionView))
                    .start()
            }
        } else if (collectionView.isActivated && (force || recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent() != 0)) {
            collectionView.isActivated = false
            collectionView.animate()
                .alpha(0f)
                .setDuration(200)
                .setListener(HideViewOnAnimationEndListener(collectionView))
                .start()
        }
    }

    override fun getLifecycleScope(): LifecycleCoroutineScope {
        return lifecycleScope
    }

    override fun setTitle(title: String) {
        // Puts the text on the empty view through showErrorMessage, with the flag set to true.
        binding.emptyView.showErrorMessage(title, true)
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        binding.recyclerView.adapter = adapter
    }

    override fun showMessage(text: String) {
        // Only the first call inflates the offline stub and sets its text, and later calls change
        // nothing.
        if (!ViewUtil.isInflated(binding.offlineStub)) {
            val view = binding.offlineStub.inflate()
            // The bottom padding uses the system bar inset last stored in insetsState and stays
            // fixed after inflation.
            val windowInsets = viewModel.insetsState.value.windowInsets
            view.updatePadding(bottom = windowInsets.bottom)
            val textView = view.findViewById<TextView>(R.id.text_view)
            view.findViewById<View>(R.id.cancel)
                .setOnClickListener {
                    finish()
                }

            textView.text = text
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After a configuration change, night mode is read again from resources, and the other
        // tool state carries over.
        val toolState = viewModel.toolState.withNightMode(isDarkMode(resources), null, null)
        viewModel.updateTool(toolState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val systemBarStyle = SystemBarStyles.autoTransparentStyle(SystemBarStyle.Companion)
        enableEdgeToEdge(navigationBarStyle = systemBarStyle)
        super.onCreate(savedInstanceState)

        // The initial tool follows the current dark mode with the WHITE style and is stored before
        // the presenter exists or toolLiveData is observed.
        val storyTool = ColorTheme.create(isDarkMode(resources), StoryResource2.Style.WHITE)
        viewModel.updateTool(storyTool)

        // This must run before the listeners and observers below, since they all call into the
        // presenter.
        presenter = GreenStoryPresenter(viewModel, this)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // On API 29 and up, this stops the system from adding a contrast scrim behind the
        // transparent navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        // Stores the system bar insets in insetsState, where the collector below and showMessage
        // read them.
        binding.root.setInsetsListener { insets ->
            viewModel.insetsState.value = viewModel.insetsState.value.copy(windowInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars()))
        }

        binding.toolbarLayout.backView.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.toolbarLayout.moreView.setOnClickListener {
            showMoreMenu()
        }

        binding.toolbarLayout.actionView.setOnClickListener {
            showContent()
        }

        binding.recyclerView.let {
            it.setPadding(0, 0, 0, DimenUtils.dimenPixelSize(App.getContext(), R.dimen.story_bottom_bar_height))
            // Kept in a field so that scrollToPosition can reach scrollToPositionWithOffset.
            linearLayoutManager = LinearLayoutManagerFixed(it.context)
            it.layoutManager = linearLayoutManager
            it.itemAnimator = StoryItem2Animator()
        }

        val emptyViewBuilder = binding.emptyView.Builder()
        // The reconnect button restarts loading through presenter.start().
        binding.emptyView.setReconnectClickListener {
            presenter.start()
        }
        emptyViewBuilder.bindDataSource(null)

        binding.collectionView.let {
            // The view starts marked as shown, so an enable call does nothing until a hide call
            // has faded it out.
            it.isActivated = true
            it.setOnClickListener {
                presenter.showStoryChapterDialog()
            }
        }

        viewModel.readyLiveData.observe(this) {
            presenter.onReady(it)
        }

        viewModel.toolLiveData.observe(this) {
            presenter.onToolChanged(it)
        }

        // Keeps the empty view's bottom padding equal to the current system bar inset.
        viewModel.insetsState
            .collectWithLifecycle(this) {
                binding.emptyView.updatePadding(bottom = it.windowInsets.bottom)
            }

        viewModel.storyFlow.collectWithLifecycle(this) { storyEvent ->
            presenter.showStory(storyEvent)
        }

        // Called last, once every listener and observer is attached.
        presenter.start()
    }

    override fun setGestureListener(listener: GestureDetector.SimpleOnGestureListener) {
        binding.recyclerView.setGestureListener(listener)
    }

    override fun getHostActivity(): FragmentActivity {
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        // Preloading stops only after the base class has finished its own destroy.
        presenter.stopPreload()
    }

    override fun onStop() {
        // The presenter's read tracker is stopped before super.onStop runs.
        presenter.tracker.onStop()
        super.onStop()
    }

    override fun scrollToPosition(position: Int, offset: Int) {
        // offset is the pixel gap between the item's top and the list's top edge.
        linearLayoutManager.scrollToPositionWithOffset(position, offset)
    }

    override fun setSelection(position: Int) {
        binding.recyclerView.scrollToPositionAligned(position)
    }

    override fun isActive(): Boolean {
        // Reports whether the RecyclerView's item animations are running, not any lifecycle state.
        return binding.recyclerView.isAnimating
    }

    fun showMoreMenu() {
        val menu = StoryPopupMenu(this)
        // The chosen tool state is written back through updateTool, which also feeds toolLiveData.
        // The menu hands (menu id, position); entry 0 offers the opposite night mode of the tool.
        menu.showPopupMenu(binding.toolbarLayout.moreView, viewModel.toolState) { menuId: Any?, _: Any? ->
            if (menuId == 0) {
                val toolState = viewModel.toolState
                viewModel.updateTool(toolState.withNightMode(!toolState.isNightUiActive, null, null))
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
