/*
 * Shows a paged, staggered grid of stories from GreenModePageRepository and handles
 * pull-to-refresh and an empty or error state. The column count comes from the current window
 * width and is recomputed on configuration changes. LazyLoadController is asked to load on every
 * resume, and loadPage is the CoWriterPageLoader entry point that fetches a page. Each result or
 * error goes into pageLoader, which backs both the concat adapter and the empty view, so the list
 * and the placeholder follow one source of state.
 */
package com.velvoto.crucio.feature.splash

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.window.core.layout.WindowSizeClass
import androidx.window.layout.WindowMetricsCalculator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.ActivityAppBasicModeBinding
import com.velvoto.crucio.feature.greenmode.page.GreenModePageRepository
import com.velvoto.crucio.feature.greenmode.page.adapter.GreenModeAdapter
import com.velvoto.crucio.ui.recyclerview.decoration.GreenModeItemDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.StaggeredDecorationFixedScrollListener
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import unnamed.AppBasicModeAction
import unnamed.CoWriterPageLoader
import unnamed.DispatchingLambda
import unnamed.ExtraParams
import unnamed.LazyLoadController
import unnamed.PageStatusCodeMapper
import unnamed.TaggedClickListener2
import unnamed.WindowInsetsHandler
import unnamed.autoLightStyle
import unnamed.isWindowWidthAtLeast
import unnamed.refreshItems
import unnamed.roundedWidthDp
import unnamed.setInsetsListener

class AppBasicModeActivity : AppCompatActivity(R.layout.activity_app_basic_mode), CoWriterPageLoader {
    /**
     * Binds to the first child of the content container, which exists only after super.onCreate
     * has inflated the constructor's layout; reading it earlier hits the error branch. The lazy is
     * unsynchronized, so it must only be read on the main thread.
     */
    val binding: ActivityAppBasicModeBinding by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityAppBasicModeBinding.bind(contentView)
    }

    private val pageRepository = GreenModePageRepository()
    @JvmField val pageLoader = PageStatusCodeMapper()
    private val adapter = GreenModeAdapter().apply {
        this.storyClickListener = { DispatchingLambda(this@AppBasicModeActivity, 1.toByte()).invoke(it) }
    }

    private lateinit var lazyDataHelper: LazyLoadController

    private var spanCount = 2
    private lateinit var refreshHelper: RefreshHelper

    /**
     * Windows that pass the 600dp width check get a count from roundedWidthDp with 220f; narrower
     * windows always get 2 columns.
     */
    private fun updateSpanCount() {
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
        spanCount = if (isWindowWidthAtLeast(metrics, WindowSizeClass.BREAKPOINTS_V1, metrics.widthDp, 600)) {
            roundedWidthDp(metrics, 220f)
        } else {
            2
        }

        // On the first call from onCreate no layout manager is set yet, so only the field changes.
        // Later calls update a live grid only when the count differs, then refresh the items so
        // they are laid out again.
        val layoutManager = binding.recyclerView.layoutManager
        if (layoutManager is StaggeredGridLayoutManager && layoutManager.spanCount != spanCount) {
            layoutManager.spanCount = spanCount
            binding.recyclerView.adapter?.refreshItems()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSpanCount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // API 34 and up use overrideActivityTransition; older versions fall back to
        // overridePendingTransition with the same two animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_OPEN,
                com.velvoto.theme.R.anim.fade_in,
                R.anim.no_alpha
            )
        } else {
            overridePendingTransition(com.velvoto.theme.R.anim.fade_in, R.anim.no_alpha)
        }
        super.onCreate(savedInstanceState)
        updateSpanCount()

        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        binding.root.setInsetsListener(WindowInsetsHandler(this, 0))

        lazyDataHelper = LazyLoadController(
            AppBasicModeAction(this, 0)
        )
        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            onFinish = AppBasicModeAction(this@AppBasicModeActivity, 1)
        }

        binding.closeView.setOnClickListener(TaggedClickListener2(this, 21))

        binding.recyclerView.run {
            layoutManager = StaggeredGridLayoutManagerFixed(spanCount, StaggeredGridLayoutManager.VERTICAL)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = pageLoader.createConcatAdapter(this@AppBasicModeActivity.adapter, null)
            addItemDecoration(GreenModeItemDecoration())
            addOnScrollListener(StaggeredDecorationFixedScrollListener())
        }

        // The reconnect click on the empty view is wired before the view starts observing
        // pageLoader.
        val stateBinder = binding.emptyView.StateBinder()
        binding.emptyView.reconnectClickListener = AppBasicModeAction(this, 2)
        stateBinder.bindDataSource(pageLoader)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; LazyLoadController decides whether a load actually happens.
        lazyDataHelper.tryLoad()
    }

    override fun onDestroy() {
        lazyDataHelper.enable()
        super.onDestroy()
    }

    override fun loadPage(cursor: String?) {
        // The repository flow runs on IO, while collection and the callbacks run on the lifecycle
        // scope's dispatcher. The job is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            pageRepository.getPageData(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion runs after success, error or cancellation, so the reload state
                    // and the refresh spinner always end.
                    pageLoader.finishReload()
                    refreshHelper.finishRefresh()
                }
                .catchApiErrorWith { errorResponse ->
                    lazyDataHelper.disablePendingData()
                    pageLoader.onLoadError(errorResponse)
                }
                .collect { valueHolder ->
                    lazyDataHelper.disablePendingData()
                    // When a reset is pending, tracking info is set on the adapter before the new
                    // data reaches it.
                    if (pageLoader.resetPending.get()) {
                        adapter.setTrackInfo(ExtraParams("青少年模式"))
                    }
                    pageLoader.handleLoadSuccess(valueHolder)
                }
        }
    }

    companion object
}
