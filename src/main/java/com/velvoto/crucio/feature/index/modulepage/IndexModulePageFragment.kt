/*
 * Shows one module's items as a paged list whose layout can switch between a staggered grid and a
 * regular grid. When a page is requested, loadPage runs the repository flow for a cursor, and the
 * resulting events go one of two ways. A LayoutChanged event writes to layoutViewModel, whose
 * observer builds or reuses indexAdapter and rebuilds the RecyclerView layout. A ModulesLoaded
 * event hands the items to pageLoader. Window metrics set staggeredSpanCount and gridSpanCount,
 * which setupLayout and the live layout manager both read, and the header, toolbar title and menu
 * dialogs all go through indexAdapter.
 */
package com.velvoto.crucio.feature.index.modulepage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.UriHandler
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.viewmodel.GlobalUserUpdateViewModel
import com.velvoto.crucio.databinding.FragmentIndexModulePageBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseRefreshFragment
import com.velvoto.crucio.ui.index.adapter.IndexBaseAdapter
import com.velvoto.crucio.ui.index.adapter.IndexGridAdapter
import com.velvoto.crucio.feature.index.adapter.IndexLayoutType
import com.velvoto.crucio.ui.index.adapter.IndexStaggeredAdapter
import com.velvoto.crucio.feature.index.tools.IndexGridItemDecoration
import com.velvoto.crucio.feature.index.tools.IndexGridSpanSizeLookup
import com.velvoto.crucio.feature.index.tools.IndexLayoutViewModel
import com.velvoto.crucio.feature.index.tools.IndexStaggeredItemDecoration
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.recyclerview.animator.CollectionFeedItemAnimator
import com.velvoto.crucio.ui.recyclerview.ktx.notifyAllItemsChanged
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.StaggeredDecorationFixedScrollListener
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.skycommons.view.ViewUtil2
import unnamed.ActivityNavigator
import unnamed.CacheStore
import unnamed.CursorItem
import unnamed.DialogItem
import unnamed.IndexEvent
import unnamed.IndexPageLoader
import unnamed.InsetsDispatcher
import unnamed.InsetsHelper
import unnamed.ItemCallbacks
import unnamed.ItemDialogs
import unnamed.LoadingHelper
import unnamed.PageFragment
import unnamed.defaultNavigationBarStyle as defaultNavigationBar
import app.util2.viewBinding
import com.lorradex.image.CacheStore

class IndexModulePageFragment : BaseRefreshFragment(R.layout.fragment_index_module_page), PageFragment {
    private val binding: FragmentIndexModulePageBinding by viewBinding(FragmentIndexModulePageBinding::bind)

    private val activityViewModel: BaseActivityViewModel by activityViewModels()
    private val layoutViewModel: IndexLayoutViewModel by viewModels()
    private val userViewModel: GlobalUserUpdateViewModel by viewModels()

    /**
     * One pageLoader per fragment instance: it wraps the item adapter in a concat adapter, drives
     * the retry empty view, and tracks hasMore across pages.
     */
    private val pageLoader = IndexPageLoader()
    private lateinit var indexAdapter: IndexBaseAdapter
    private lateinit var repository: IndexModulePageRepository
    /**
     * A single listener instance is kept so it can be removed by identity before being added
     * again, which keeps it registered at most once.
     */
    private val scrollListener: RecyclerView.OnScrollListener = StaggeredDecorationFixedScrollListener()
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * while the fragment is being initialized, not later in its lifecycle.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onLoginResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate rather than onViewCreated, so one repository, holding the launch
        // arguments including bundle_uuid, lives across view recreation.
        repository = IndexModulePageRepository(requireArguments(), CacheStore(requireActivity(), lifecycle))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters only in that observeViewModels runs last, after the empty view is
        // attached to pageLoader, so layout changes find the loader ready.
        setupEdgeToEdge()
        setupToolbar()
        setupPageLoader()
        observeViewModels()
    }

    private fun setupEdgeToEdge() {
        val activity = requireActivity()
        activity.enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.defaultNavigationBar(),
        )

        ViewUtil2.setInsetsCallback(binding.root) { _, compat ->
            applyWindowInsets(compat)
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            onBackClick()
        }
    }

    private fun setupPageLoader() {
        binding.emptyView.Builder()
            .setRetryListener {
                reloadPage()
            }
            .attach(pageLoader)
    }

    private fun observeViewModels() {
        layoutViewModel.getLayoutLiveData()
            .observe(viewLifecycleOwner) { type ->
                onLayoutTypeChanged(type)
            }

        // Replaces user data in whatever adapter is current, so it relies on indexAdapter having
        // been assigned by a layout event first.
        userViewModel.observeDataChange(this) { map ->
            indexAdapter.updateUsers(map)
        }

        activityViewModel.windowMetricsFlow
            .collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) { windowMetrics ->
                if (windowMetrics != null) {
                    // Breakpoint 600 dp separates compact phones from wider windows; below it the
                    // span counts fall back to fixed values 2 and 3.
                    val isWidthAtLeastBreakpoint =
                        WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(windowMetrics.widthDp, windowMetrics.heightDp)
                            .isWidthAtLeastBreakpoint(600)
                    if (isWidthAtLeastBreakpoint) {
                        // Example: a 900 dp wide window gives 900/220 = 4.09, which rounds to 4
                        // staggered columns, and 900/140 = 6.43, which rounds to 6 grid columns;
                        // at 600 dp it gives 3 and 4.
                        staggeredSpanCount = (windowMetrics.widthDp / 220f).roundToInt()
                        gridSpanCount = (windowMetrics.widthDp / 140f).roundToInt()
                    } else {
                        staggeredSpanCount = 2
                        gridSpanCount = 3
                    }

                    // Only an already installed layout manager is resized here; if none exists
                    // yet, setupLayout picks up the stored counts when it builds one.
                    when (val lm = binding.recyclerView.layoutManager) {
                        is StaggeredGridLayoutManager -> {
                            if (lm.spanCount != staggeredSpanCount) {
                                lm.spanCount = staggeredSpanCount
                                // After the span count changes, every item is rebound so cells are
                                // measured again for the new column width.
                                binding.recyclerView.adapter?.let { it.notifyAllItemsChanged() }
                            }
                        }

                        is GridLayoutManager -> {
                            if (lm.spanCount != gridSpanCount) {
                                lm.spanCount = gridSpanCount
                                binding.recyclerView.adapter?.let { it.notifyAllItemsChanged() }
                            }
                        }
                    }
                }
            }
    }

    /**
     * Defaults equal the compact-width values, so a layout built before any window metrics arrive
     * still gets sensible columns.
     */
    private var staggeredSpanCount: Int = 2
    private var gridSpanCount: Int = 3

    private fun onLayoutTypeChanged(type: IndexLayoutType?) {
        when (type) {
            IndexLayoutType.Staggered -> {
                // An adapter of the matching kind is reused, keeping its loaded items when the
                // same layout type is emitted again; switching kinds creates a fresh adapter with
                // new callbacks.
                if (!::indexAdapter.isInitialized || indexAdapter !is IndexStaggeredAdapter) {
                    indexAdapter = IndexStaggeredAdapter(IndexCallbacks())
                }
                setupLayout(indexAdapter, type)
            }

            IndexLayoutType.Grid -> {
                if (!::indexAdapter.isInitialized || indexAdapter !is IndexGridAdapter) {
                    indexAdapter = IndexGridAdapter(IndexCallbacks())
                }
                setupLayout(indexAdapter, type)
            }

            else -> {}
        }
    }

    private fun setupLayout(adapter: IndexBaseAdapter, layoutType: IndexLayoutType) {
        when (layoutType) {
            IndexLayoutType.Staggered -> {
                binding.recyclerView.layoutManager = StaggeredGridLayoutManagerFixed(staggeredSpanCount, StaggeredGridLayoutManager.VERTICAL)
                binding.recyclerView.itemAnimator = CollectionFeedItemAnimator()
                // All decorations are cleared first; otherwise switching between layouts would
                // stack staggered and grid spacing on top of each other.
                while (binding.recyclerView.itemDecorationCount > 0) {
                    binding.recyclerView.removeItemDecorationAt(0)
                }
                binding.recyclerView.addItemDecoration(IndexStaggeredItemDecoration())
                // Removing before adding keeps the listener from being registered twice when the
                // staggered layout is rebuilt.
                binding.recyclerView.removeOnScrollListener(scrollListener)
                binding.recyclerView.addOnScrollListener(scrollListener)
                binding.recyclerView.adapter = pageLoader.createConcatAdapter(adapter)
            }

            IndexLayoutType.Grid -> {
                val layoutManager = GridLayoutManagerFixed(requireContext(), gridSpanCount)
                // The span count is passed as a lambda so the lookup reads the current
                // gridSpanCount after a window resize, and view types come from the concat adapter
                // so loader rows can span differently from items.
                layoutManager.spanSizeLookup = IndexGridSpanSizeLookup({ gridSpanCount }, ::getItemViewType)
                binding.recyclerView.layoutManager = layoutManager
                binding.recyclerView.itemAnimator = CollectionFeedItemAnimator()
                while (binding.recyclerView.itemDecorationCount > 0) {
                    binding.recyclerView.removeItemDecorationAt(0)
                }
                binding.recyclerView.addItemDecoration(IndexGridItemDecoration())
                // The grid layout only removes the staggered scroll listener and does not add it
                // back.
                binding.recyclerView.removeOnScrollListener(scrollListener)
                binding.recyclerView.adapter = pageLoader.createConcatAdapter(adapter)
            }

            else -> {}
        }
    }

    private fun onBackClick() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onLoginResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // These extras are read back from the login screen, which onLoginRequired started with
            // type "redirect_url" and the pending url.
            val type = result.data?.getStringExtra("bundle_type")
            val url = result.data?.getStringExtra("bundle_url")
            if (type.isNullOrEmpty() || url.isNullOrEmpty()) {
                return
            }

            // Of the result types, only "redirect_url" opens a link; a missing or empty type or
            // url ends the handler with no action.
            if (type == "redirect_url") {
                UriHandler.open(requireActivity(), url.toUri())
            }
        }
    }

    private fun applyWindowInsets(compat: WindowInsetsCompat) {
        val typesInsets = InsetsHelper.systemBarsInsets(compat)

        // The top inset pads the root so the toolbar clears the status bar, and the bottom inset
        // pads only the list so its last rows can scroll above the navigation bar.
        binding.root.updatePadding(
            top = typesInsets.top
        )
        binding.recyclerView.updatePadding(
            bottom = typesInsets.bottom
        )

        // The same insets are then handed on through InsetsDispatcher for this fragment.
        InsetsDispatcher.dispatch(this, compat)
    }

    private fun reloadPage() {
        pageLoader.refresh()
    }

    private fun retryPageLoad() {
        pageLoader.refresh()
    }

    /**
     * Pull-to-refresh goes through the same pageLoader.refresh path as the empty-view retry
     * button.
     */
    override fun createRefreshHelper(): RefreshHelper? {
        return RefreshHelper(binding.refreshLayout).apply {
            setOnRefreshListener {
                retryPageLoad()
            }
        }
    }

    override fun createPageConfig(): LoadingHelper? {
        return LoadingHelper({
            loadNextPage()
        })
    }

    private fun loadNextPage() {
        pageLoader.start(this)
    }

    override fun loadPage(cursor: String?) {
        // The coroutine is scoped to the view lifecycle, so a request still in flight is cancelled
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchModulePageData(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.reset()
                    refreshHelper.finishRefresh()
                }
                .catchApiError {
                    onLoadError(it)
                }
                .collect { event ->
                    when (event) {
                        is IndexEvent.LayoutChanged -> {
                            val value = layoutViewModel.getLayoutLiveData().value
                            if (value != event.layoutType) {
                                // 加载了新的布局，刷新页面
                                layoutViewModel.getLayoutLiveData().value = event.layoutType
                            }
                        }

                        is IndexEvent.ModulesLoaded -> {
                            loadingHelper.complete()
                            // If no layout event has created an adapter yet, the loaded modules
                            // are not passed to pageLoader.
                            if (::indexAdapter.isInitialized) {
                                // The header cursor item and toolbar title are set only while
                                // pageLoader reports more pages, with setHeader notifying the
                                // adapter immediately.
                                if (pageLoader.hasMore) {
                                    indexAdapter.setHeader(CursorItem(repository.getModuleName()), notify = true)
                                    binding.toolbar.title = repository.getModuleKey()
                                }
                                pageLoader.loadSuccess(event.modules)
                            }
                        }
                    }
                }
        }
    }

    private fun onLoadError(message: String) {
        // On an error the loading indicator is ended as well, so the empty view can show the
        // message and its retry button.
        loadingHelper.complete()
        pageLoader.loadError(message)
    }

    inner class IndexCallbacks : ItemCallbacks {

        override fun onItemMenuClick(item: DialogItem, flag: Boolean?) {
            // Dialog options are derived from the current adapter's source, so they follow
            // whichever layout adapter is installed.
            ItemDialogs.show(requireActivity(), item, ItemDialogs.Options.from(indexAdapter.getSource()))
        }

        override fun onLoginRequired(url: String?) {
            loginLauncher.launch(LandingActivity.createIntent(requireContext(), "redirect_url", url))
        }

        override fun onOpenUrl(url: String) {
            UriHandler.open(requireActivity(), url.toUri())
        }
    }

    /**
     * Returns null when no adapter is set, letting the span lookup handle positions before the
     * list is attached.
     */
    private fun getItemViewType(position: Int): Int? {
        return binding.recyclerView.adapter?.getItemViewType(position)
    }

    companion object Launcher {
        fun launch(context: Context, uuid: String) {
            val className = IndexModulePageFragment::class.java.name
            // The activity bundle and the fragment arguments are built separately, and the uuid
            // goes only into the arguments that the repository later reads through
            // requireArguments.
            val bundle = BaseActivity.createBundle()
            val arguments = Bundle()
            arguments.putString("bundle_uuid", uuid)

            ActivityNavigator.startFragment(context, className, bundle, arguments)
        }
    }
}
