/*
 * Shows a two-column staggered feed of stories that is paged through a PageContext and filled from
 * GreenModePageRepository. Swipe-to-refresh, lazy loading and the reconnect view each end in a
 * pageContext call, and the activity itself is the PageLoadListener handed to
 * pageContext.loadMore. When a page is requested, onLoadPage fetches it on the IO dispatcher and
 * marks lazyDataHelper as loaded. It resets the adapter only while refreshing, then submits the
 * result. Tapping an item opens the story screen, and the back button shows an exit dialog.
 */
package com.velvoto.crucio.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityAppBasicModeBinding
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.recycler.decoration.GreenModeItemDecoration
import com.velvoto.crucio.recycler.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.base.applyInsets
import com.velvoto.crucio.ui.greenmode.page.GreenModePageRepository
import com.velvoto.crucio.ui.greenmode.page.adapter.GreenModeAdapter
import com.velvoto.crucio.feature.story3.green_mode.Story3GreenActivity
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedItem as StoryFeedModel
import com.velvoto.crucio.view.refreshlayout.RefreshHelper
import insets.setWindowInsetsListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.paging.common.LazyDataHelper
import li.etc.paging.pageloader3.PageLoadListener
import paging.PageContext
import app.util2.DialogUtils as DialogHelper
import screen.isNightMode
import screen.setStatusBarStyle
import com.velvoto.crucio.feature.splash.AppBasicExitDialog
import com.velvoto.crucio.ui.recyclerview.scroller.StaggeredDecorationFixedScrollListener
import unnamed.StoryComposite
import unnamed.setWindowInsetsListener

class AppBasicModeActivity : AppCompatActivity(R.layout.activity_app_basic_mode), PageLoadListener {
    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, AppBasicModeActivity::class.java)
            // NEW_TASK lets a non-Activity context start this screen; CLEAR_TOP reuses an instance
            // already in the task and finishes the activities above it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }

    /**
     * Binds to the root view that the layout constructor inflates into the content frame, so it
     * must be touched only after super.onCreate has set the content view.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAppBasicModeBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    private lateinit var refreshHelper: RefreshHelper
    private lateinit var lazyDataHelper: LazyDataHelper

    private val greenModePageRepository = GreenModePageRepository()
    private val pageContext = PageContext<StoryFeedModel>()
    /**
     * Clicks on feed items go straight to openStory with the tapped StoryComposite.
     */
    private val greenModeAdapter = GreenModeAdapter().apply {
        setListener {
            openStory(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Replaces the default transition with the dialog-style animations while this screen
        // opens.
        overridePendingTransition(R.anim.anim_poplar_tips_dialog_show, R.anim.anim_poplar_tips_dialog_hide)
        super.onCreate(savedInstanceState)

        // lazyDataHelper is driven through the lifecycle: resume in onResume, markLoaded after
        // each fetch result or error, and release in onDestroy.
        lazyDataHelper = LazyDataHelper {
            loadMorePages()
        }

        refreshHelper = RefreshHelper(binding.swipeRefreshLayout)
        refreshHelper.setRefreshListener {
            refreshPages()
        }

        setupWindowInsets()
        setupRecyclerView()
    }

    override fun onDestroy() {
        lazyDataHelper.release()
        super.onDestroy()
    }

    /**
     * Runs in lifecycleScope, so a fetch still in flight is cancelled when the activity is
     * destroyed.
     */
    override fun onLoadPage(pagingCursor: String) {
        lifecycleScope.launch {
            val flow = greenModePageRepository.fetchPageData(pagingCursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageContext.clearUiLoading()
                    refreshHelper.finishRefresh()
                }.catchApiErrorWithCallback {
                    lazyDataHelper.markLoaded()
                    pageContext.loadPage(it)
                }

            flow.collect {
                lazyDataHelper.markLoaded()

                // The reset is submitted only during a refresh, so a refreshed page starts a fresh
                // list while load-more results are submitted without it.
                if (pageContext.isRefreshing()) {
                    greenModeAdapter.submitWithTrack(TrackData("青少年模式"), reset = true)
                }

                pageContext.submitResult(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        lazyDataHelper.resume()
    }

    private fun setupRecyclerView() {
        binding.btnBack.setOnClickListener { showExitDialog(it) }
        val recyclerView = binding.recyclerView
        // The span count of 2 matches the span count passed to GreenModeItemDecoration below.
        recyclerView.layoutManager = StaggeredGridLayoutManagerFixed(2, StaggeredGridLayoutManager.VERTICAL)
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // The feed adapter is wrapped by pageContext, which owns the paging state shown in the
        // list.
        recyclerView.adapter = pageContext.buildAdapter(greenModeAdapter)
        recyclerView.addItemDecoration(GreenModeItemDecoration(2))
        recyclerView.addOnScrollListener(StaggeredDecorationFixedScrollListener())

        // A reconnect request from the container view restarts paging through reloadPages.
        binding.recyclerViewContainer.ReconnectBinder().setReconnectListener { reloadPages() }.attach(pageContext)
    }

    private fun setupWindowInsets() {
        window.setStatusBarStyle(lightStatusBar = !isNightMode(resources))
        binding.root.setWindowInsetsListener { _, insets -> applyWindowInsets(insets) }
    }

    private fun applyWindowInsets(insets: WindowInsetsCompat) {
        // Uses the status bar inset ignoring visibility, so the top padding stays the same even
        // while the status bar is hidden.
        val statusBarTop = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
        binding.root.updatePadding(top = statusBarTop)

        // Bottom padding lets the last items scroll clear of the navigation bar.
        val navigationBarBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        binding.recyclerView.updatePadding(bottom = navigationBarBottom)

        applyInsets(insets)
    }

    private fun showExitDialog(view: View) {
        DialogHelper.showDialog(
            AppBasicExitDialog.newInstance(),
            AppBasicExitDialog::class.java,
            supportFragmentManager,
            commitNow = false
        )
    }

    private fun loadMorePages() {
        pageContext.loadMore(this)
    }

    /**
     * Reconnect and swipe refresh use separate entry points, but both call pageContext.refresh.
     */
    private fun reloadPages() {
        pageContext.refresh()
    }

    private fun refreshPages() {
        pageContext.refresh()
    }

    private fun openStory(storyComposite: StoryComposite) {
        // Passes the story and its collection from the clicked composite, with the last argument
        // fixed to false.
        Story3GreenActivity.start(this, storyComposite.story, storyComposite.collection, false)
    }
}
