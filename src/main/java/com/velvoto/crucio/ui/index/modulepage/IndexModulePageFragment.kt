/*
 * Shows one module's story feed as paged pages, laid out either as a two-column staggered grid or
 * a three-column grid, with the layout type chosen by events from the repository. onCreate builds
 * the repository from the fragment arguments and an ad loader, and onViewCreated then wires
 * insets, toolbar, retry and observers. loadPage collects the repository flow. A layout event
 * updates the shared LiveData, whose observer creates or keeps the adapter and rebuilds the
 * RecyclerView. Page events go to pageLoader once an adapter exists. Pull-to-refresh, retry and
 * lazy loading all act through pageLoader, and item clicks go through AdapterCallback to deep
 * links, the landing screen or the story screen.
 */
package com.velvoto.crucio.ui.index.modulepage

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentIndexModulePageBinding
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.recycler.animator.CollectionFeedItemAnimator
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.recycler.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.applyWindowInsets as dispatchWindowInsets
import com.velvoto.crucio.ui.base.BaseRefreshFragment
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import com.velvoto.crucio.ui.index.adapter.IndexBaseAdapter
import com.velvoto.crucio.ui.index.adapter.IndexGridAdapter
import com.velvoto.crucio.ui.index.adapter.IndexAdapter
import com.velvoto.crucio.feature.index.adapter.IndexLayoutType
import com.velvoto.crucio.ui.index.adapter.IndexStaggeredAdapter
import com.velvoto.crucio.ui.index.tools.IndexFeedAdLoader
import com.velvoto.crucio.ui.index.tools.IndexGridItemDecoration
import com.velvoto.crucio.ui.index.tools.IndexGridSpanSizeLookup
import com.velvoto.crucio.ui.index.tools.IndexStaggeredItemDecoration
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import events.IndexModulePageEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import unnamed.FragmentLauncher
import unnamed.CoWriterPageLoader
import unnamed.LazyLoadController
import unnamed.DimenUtils as ThemeUtils
import screen.WindowUtils
import app.util2.viewBinding
import unnamed.StoryComposite
import com.velvoto.crucio.feature.index.tools.IndexLayoutViewModel
import com.velvoto.crucio.recycler.paging.PageLoader3
import com.velvoto.crucio.ui.recyclerview.scroller.StaggeredDecorationFixedScrollListener
import unnamed.setWindowInsetsListener

class IndexModulePageFragment : BaseRefreshFragment(R.layout.fragment_index_module_page), CoWriterPageLoader {
    private val binding: FragmentIndexModulePageBinding by viewBinding(FragmentIndexModulePageBinding::bind)
    private val layoutViewModel by viewModels<IndexLayoutViewModel>()
    private val userObserverViewModel: UserObserverViewModel by viewModels()
    /**
     * Shared by both layouts: it wraps whichever adapter is current in a concat adapter and
     * receives every page result and load error.
     */
    private val pageLoader = PageLoader3<IndexAdapter>()
    /**
     * A single instance, so the remove-then-add in setupRecyclerView can never register it twice.
     */
    private val scrollListener = StaggeredDecorationFixedScrollListener()
    private lateinit var repository: IndexModulePageRepository
    /**
     * Assigned only when a layout type arrives. It is kept if the new type needs the same adapter
     * class and replaced otherwise.
     */
    private lateinit var indexAdapter: IndexBaseAdapter
    /**
     * Registered while the fragment is constructed, as the Activity Result API requires before the
     * fragment starts. Results are handled by onStoryActivityResult.
     */
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onStoryActivityResult(it) }

    companion object {
        fun launch(activity: Activity, moduleUuid: String) {
            val fragmentClassName = IndexModulePageFragment::class.java.name
            val animationBundle = BaseActivity.createArgs()
            // The whole bundle is handed to the repository in onCreate, so the module uuid travels
            // under "bundle_uuid".
            val arguments = Bundle().apply {
                putString("bundle_uuid", moduleUuid)
            }
            FragmentLauncher.launchFragment(activity, fragmentClassName, animationBundle, arguments)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments. launch always supplies them.
        val argument = requireArguments()
        // The ad loader is tied to the fragment lifecycle, not the view lifecycle, so it survives
        // view recreation along with the repository.
        val indexFeedAdLoader = IndexFeedAdLoader(requireActivity(), lifecycle)
        repository = IndexModulePageRepository(argument, indexFeedAdLoader)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWindowInsets()
        setupToolbar()
        setupRetry()
        observeData()
    }

    override fun createLazyDataHelper(): LazyLoadController {
        // The lazy-load controller calls loadNextPage when it decides more data is needed.
        return LazyLoadController({ loadNextPage() })
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.refreshLayout).apply {
            setRefreshListener { refreshPage() }
        }
    }

    override fun loadPage(cursor: String?) {
        // Runs in the view lifecycle scope, so collection stops when the view is destroyed, while
        // the fetch itself runs on the IO dispatcher.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchModulePageData(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion runs on success, error or cancellation, so the reload state and
                    // the refresh spinner are always ended.
                    pageLoader.finishReload()
                    refreshHelper.finishRefresh()
                }
                .catchApiErrorWithCallback {
                    // Marking loaded on error as well keeps the lazy-load controller from staying
                    // stuck in a loading state. The error is then passed to pageLoader.
                    lazyDataHelper.markLoaded()
                    pageLoader.onLoadError(it)
                }
                .collect {
                    when (it) {
                        is IndexModulePageEvent.LayoutTypeEvent -> {
                            // Set only on a real change, so repeated layout events on later pages
                            // do not make the observer rebuild the RecyclerView.
                            if (layoutViewModel.layoutLiveData.value != it.type) {
                                layoutViewModel.layoutLiveData.value = it.type
                            }
                        }

                        is IndexModulePageEvent.PageEvent -> {
                            lazyDataHelper.markLoaded()

                            // A page that arrives before any layout event has created an adapter
                            // is dropped rather than handled.
                            if (this@IndexModulePageFragment::indexAdapter.isInitialized) {
                                // A pending reset means this is the first page after a reload.
                                // Track data and the toolbar title are refreshed from the
                                // repository only then, before the page is handed on.
                                if (pageLoader.resetPending.get()) {
                                    indexAdapter.setupTrackData(TrackData(repository.categoryName))
                                    binding.toolbar.title = repository.name
                                }

                                pageLoader.handleLoadSuccess(it.pageData)
                            }
                        }
                    }
                }
        }
    }

    private fun setupRecyclerView(indexBaseAdapter: IndexBaseAdapter, layoutType: IndexLayoutType) {
        when (layoutType) {
            IndexLayoutType.Staggered -> {
                binding.recyclerView.apply {
                    layoutManager = StaggeredGridLayoutManagerFixed(2, RecyclerView.VERTICAL)
                    itemAnimator = CollectionFeedItemAnimator()
                    // All decorations are cleared first, so switching between staggered and grid
                    // never stacks both spacing rules.
                    while (itemDecorationCount > 0) {
                        removeItemDecorationAt(0)
                    }
                    addItemDecoration(IndexStaggeredItemDecoration(2))
                    // Removing before adding keeps exactly one registration when the same layout
                    // is set up again.
                    removeOnScrollListener(scrollListener)
                    addOnScrollListener(scrollListener)
                    adapter = pageLoader.createConcatAdapter(indexBaseAdapter)
                }
            }

            IndexLayoutType.Grid -> {
                // Created before the layout manager because the span lookup needs the concat
                // adapter, for example to give some rows all 3 spans.
                val adapter = pageLoader.createConcatAdapter(indexBaseAdapter)
                binding.recyclerView.apply {
                    val gridLayoutManagerFixed = GridLayoutManagerFixed(requireContext(), 3)
                    gridLayoutManagerFixed.spanSizeLookup = IndexGridSpanSizeLookup(adapter, 3)
                    layoutManager = gridLayoutManagerFixed
                    itemAnimator = CollectionFeedItemAnimator()
                    while (itemDecorationCount > 0) {
                        removeItemDecorationAt(0)
                    }
                    addItemDecoration(IndexGridItemDecoration(3))
                    // Only the staggered layout uses this listener, so it is detached when
                    // switching to the grid.
                    removeOnScrollListener(scrollListener)
                    this.adapter = adapter
                }
            }

            else -> {}
        }
    }

    private fun loadNextPage() {
        // Passes this fragment as the loader, so pageLoader calls back into loadPage for the next
        // page.
        pageLoader.onDataLoaded(this, null, null, false)
    }

    private fun refreshPage() {
        // Pull-to-refresh and the empty-view retry both request the same reload.
        pageLoader.requestReload(true)
    }

    private fun reloadPage() {
        pageLoader.requestReload(true)
    }

    private fun setupRetry() {
        // The empty view is bound to pageLoader so it can reflect load states, and its retry
        // button triggers reloadPage.
        binding.emptyView.Builder().setRetryListener { reloadPage() }.attach(pageLoader)
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            onNavigationClick(it)
        }
    }

    private fun onNavigationClick(view: View) {
        // Going through the dispatcher lets any registered back callbacks run before the default
        // back handling.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun observeData() {
        // LiveData re-delivers its last value to a new observer, so a recreated view rebuilds its
        // RecyclerView from the last known layout type.
        layoutViewModel.layoutLiveData.observe(viewLifecycleOwner) { layoutType ->
            onLayoutTypeChanged(layoutType)
        }
        userObserverViewModel.collectUsers(this) {
            // Forwards user updates to the current adapter.
            indexAdapter.checkUserUpdate(it)
        }
    }

    private fun onLayoutTypeChanged(layoutType: IndexLayoutType?) {
        when (layoutType) {
            IndexLayoutType.Staggered -> {
                // Reusing an adapter of the right class keeps its items when the same layout is
                // applied again, such as after view recreation. A class mismatch replaces it.
                if (!this::indexAdapter.isInitialized || indexAdapter !is IndexStaggeredAdapter) {
                    indexAdapter = IndexStaggeredAdapter(AdapterCallback())
                }
                setupRecyclerView(indexAdapter, layoutType)
            }

            IndexLayoutType.Grid -> {
                if (!this::indexAdapter.isInitialized || indexAdapter !is IndexGridAdapter) {
                    indexAdapter = IndexGridAdapter(AdapterCallback())
                }
                setupRecyclerView(indexAdapter, layoutType)
            }

            else -> {}
        }
    }

    private fun setupWindowInsets() {
        // Status bar icons are dark in day mode and light in night mode.
        WindowUtils.setupSystemBars(requireActivity().window, isStatusBarColorLight = !ThemeUtils.isNightMode(resources))

        binding.root.setWindowInsetsListener(::applyWindowInsets)
    }

    private fun applyWindowInsets(v: View, windowInsets: WindowInsetsCompat) {
        // Ignoring visibility keeps the top padding stable even while the status bar is hidden.
        val systemInsets = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
        binding.root.updatePadding(top = systemInsets.top)
        // Only the list gets the navigation bar padding, so the toolbar stays at the top while the
        // last items can be scrolled clear of the navigation bar.
        binding.recyclerView.updatePadding(bottom = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)

        // Passes the insets on to the base handling after this fragment's padding is applied.
        dispatchWindowInsets(windowInsets)
    }

    /**
     * Acts only on an OK result that carries both a non-empty type and a non-empty url. For
     * example, type "redirect_url" with a url is routed as a deep link, and any other type is
     * ignored.
     */
    private fun onStoryActivityResult(activityResult: ActivityResult) {
        if (activityResult.resultCode != Activity.RESULT_OK) {
            return
        }
        val type = activityResult.data?.getStringExtra("bundle_type")
        val url = activityResult.data?.getStringExtra("bundle_url")

        if (type.isNullOrEmpty() || url.isNullOrEmpty()) {
            return
        }

        when (type) {
            "redirect_url" -> DeepLinkRouter.route(requireActivity(), Uri.parse(url))
        }
    }

    inner class AdapterCallback : ClickCallback {
        override fun onLandingRequested(action: String) {
            // Sends the action as data with type "redirect_url", the same pair
            // onStoryActivityResult checks when the landing screen returns.
            launcher.launch(LandingActivity.LandingArgs.createIntent(requireContext(), type = "redirect_url", data = action))
        }

        override fun onUrlClicked(uri: String) {
            DeepLinkRouter.route(requireActivity(), Uri.parse(uri))
        }

        override fun onStoryClicked(storyComposite: StoryComposite, allowRemoveSubscribed: Boolean?) {
            // The session comes from the adapter's track data, which loadPage refreshes on the
            // first page after each reload.
            StoryJumpHelper.openStory(requireActivity(), storyComposite, StoryJumpHelper.StoryOnceData.create(indexAdapter.getTrackData().session))
        }
    }
}
