/*
 * Shows one index category as a paged RecyclerView feed that switches between a two-column
 * staggered layout and a three-span grid, driven by the layout type observed in observeData.
 * Loading goes through the base class's pageLoader, which the paging config, the refresh helper,
 * the empty view and applyLayout all call into. The home view model supplies the bottom bar height
 * and a corner op slot banner, which IndexCornerOpSlotHelper shows over the list once
 * onViewCreated attaches it. A click on that banner either routes its action at once or first goes
 * through LandingActivity, whose returned URL loginLauncher then routes.
 */
package com.velvoto.crucio.ui.index.category

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import analytics2.IndexTrack
import banner.model.Banner
import com.alibaba.fastjson.JSONObject
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentIndexCategoryPageBinding
import com.velvoto.crucio.events.CrucioEvents
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.recycler.animator.CollectionFeedItemAnimator
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.recycler.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.service.BackgroundHttpService
import com.velvoto.crucio.ui.home.HomeViewModel
import com.velvoto.crucio.ui.index.adapter.IndexBaseAdapter
import com.velvoto.crucio.ui.index.adapter.IndexGridAdapter
import com.velvoto.crucio.feature.index.adapter.IndexLayoutType
import com.velvoto.crucio.ui.index.adapter.IndexStaggeredAdapter
import com.velvoto.crucio.ui.index.tools.IndexCornerOpSlotHelper
import com.velvoto.crucio.ui.index.tools.IndexGridItemDecoration
import com.velvoto.crucio.ui.index.tools.IndexGridSpanSizeLookup
import com.velvoto.crucio.ui.index.tools.IndexStaggeredItemDecoration
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.view.refreshlayout.RefreshHelper
import li.etc.lifecycle.collectOnLifecycle
import li.etc.lifecycle.collectWithLifecycle
import app.paging.common.PageLoaderConfig
import recycler.RecyclerPoolCache
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindingUtils
import screen.ScreenUtils

open class IndexCategoryPageFragment : IndexCategoryPageBaseFragment(R.layout.fragment_index_category_page) {
    private val binding by FragmentBindingUtils.viewBinding(this, FragmentIndexCategoryPageBinding::bind)

    private val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Created on first use; OpSlotActions holds this fragment, so its providers read the view
     * model only when the helper calls them.
     */
    private val opSlotHelper: IndexCornerOpSlotHelper by lazy(LazyThreadSafetyMode.NONE) { IndexCornerOpSlotHelper(OpSlotActions(this)) }

    /**
     * Must be assigned before the first layout type arrives, because applyLayout hands it to the
     * adapter in both layouts and reading an unset lateinit throws.
     */
    lateinit var beanLazy: Lazy<RecyclerPoolCache>

    /**
     * Registered as a field so registration happens before the fragment is started, as the
     * Activity Result API requires. Only an OK result with both extras non-empty and a type of
     * "redirect_url" is routed; any other type matches no branch and does nothing.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val type = result.data?.getStringExtra("bundle_type")
        val url = result.data?.getStringExtra("bundle_url")
        if (!type.isNullOrEmpty() && !url.isNullOrEmpty()) {
            when (type) {
                "redirect_url" -> DeepLinkRouter.route(requireActivity(), Uri.parse(url))
            }
        }
    }

    /**
     * Subclasses that override this must call super so these observers are still registered.
     */
    @CallSuper
    override fun observeData() {
        super.observeData()

        // The list's bottom padding is the bar height plus a fixed dimension, and the op slot is
        // moved by the same height, so both stay above the bottom bar as it changes.
        homeViewModel.bottomBarHeight().observe(viewLifecycleOwner) { bottomHeight ->
            binding.recyclerView.updatePadding(
                bottom = bottomHeight + ScreenUtils.getDimensionPixelSize(requireContext(), 2131165403)
            )
            opSlotHelper.updateBottomMargin(bottomHeight)
        }
        homeViewModel.cornerOpSlot().observe(viewLifecycleOwner) { bean ->
            opSlotHelper.bind(bean)
        }
        // Every gender emission calls onReloadRequested, which does nothing here unless a subclass
        // overrides it.
        CrucioEvents.Global.genderFlow.collectWithLifecycle(this) {
            onReloadRequested()
        }
        // A new adapter is made only when none exists yet or the current one is the other kind, so
        // a repeated emission of the same type keeps the existing adapter and its items;
        // applyLayout still runs every time and rebuilds the layout manager, decorations and
        // concat adapter.
        layoutViewModel().layoutType().observe(viewLifecycleOwner, Observer {
            when (it) {
                IndexLayoutType.Staggered -> {
                    if (!isIndexAdapterInitialized() || indexAdapter() !is IndexStaggeredAdapter) {
                        replaceIndexAdapter(createIndexAdapter(it))
                    }
                    applyLayout(indexAdapter(), it)
                }

                IndexLayoutType.Grid -> {
                    if (!isIndexAdapterInitialized() || indexAdapter() !is IndexGridAdapter) {
                        replaceIndexAdapter(createIndexAdapter(it))
                    }
                    applyLayout(indexAdapter(), it)
                }

                else -> {
                    // do nothing
                }
            }
        })
        // Collected only while this fragment is resumed; selecting the index or store tab scrolls
        // this list to the top, but not while a refresh or page load is in progress.
        CrucioEvents.Global.tabIdFlow.collectOnLifecycle(this, Lifecycle.State.RESUMED) { tabId ->
            if (tabId == R.id.bottom_navigation_index || tabId == R.id.bottom_navigation_store) {
                if (!refreshHelper().isRefreshing && !pageLoader().isUiLoading()) {
                    refreshHelper().scrollToTop()
                    binding.recyclerView.scrollToPosition(0)
                }
            }
        }
    }

    /**
     * Rebuilds the whole RecyclerView setup on every call. Removing all decorations first stops
     * spacing from earlier calls piling up when the layout switches, and removing the scroll
     * listener before adding it keeps it from being registered twice.
     */
    fun applyLayout(indexAdapter: IndexBaseAdapter, type: IndexLayoutType) {
        when (type) {
            IndexLayoutType.Staggered -> {
                indexAdapter.setPoolCacheLazy(beanLazy)
                val recyclerView = binding.recyclerView
                // Two columns stacked vertically, matching the two passed to the staggered
                // decoration.
                recyclerView.layoutManager = StaggeredGridLayoutManagerFixed(2, StaggeredGridLayoutManager.VERTICAL)
                recyclerView.itemAnimator = CollectionFeedItemAnimator()
                while (recyclerView.itemDecorationCount > 0) {
                    recyclerView.removeItemDecorationAt(0)
                }
                recyclerView.addItemDecoration(IndexStaggeredItemDecoration(2))
                recyclerView.removeOnScrollListener(scrollListener())
                recyclerView.addOnScrollListener(scrollListener())
                recyclerView.adapter = pageLoader().createConcatAdapter(indexAdapter)
            }

            IndexLayoutType.Grid -> {
                indexAdapter.setPoolCacheLazy(beanLazy)
                val recyclerView = binding.recyclerView
                // The span lookup is given this concat adapter rather than the bare index adapter,
                // because the positions the layout manager asks about are positions in the concat
                // adapter.
                val adapter = pageLoader().createConcatAdapter(indexAdapter)
                val layoutManager = GridLayoutManagerFixed(requireContext(), 3)
                layoutManager.spanSizeLookup = IndexGridSpanSizeLookup(adapter, 3)
                recyclerView.layoutManager = layoutManager
                recyclerView.itemAnimator = CollectionFeedItemAnimator()
                while (recyclerView.itemDecorationCount > 0) {
                    recyclerView.removeItemDecorationAt(0)
                }
                recyclerView.addItemDecoration(IndexGridItemDecoration(3))
                recyclerView.removeOnScrollListener(scrollListener())
                recyclerView.adapter = adapter
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Hook for subclasses, run on each gender emission.
     */
    open fun onReloadRequested() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A plain linear layout manager holds until the layout type observer calls applyLayout and
        // replaces it.
        setupRecyclerView()
        setupEmptyView()

        // Ties the op slot view to the list so the helper can react to it.
        opSlotHelper.attach(binding.opSlotView, binding.recyclerView)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext())
    }

    open fun setupEmptyView() {
        // Retrying from the empty view refreshes the loader, and the view follows the state of the
        // loader it is bound to.
        binding.emptyViewGlobal.EmptyViewDelegate()
            .setReconnectListener { pageLoader().refresh() }
            .bind(pageLoader())
    }

    /**
     * The first page is started through load(this), and a retry from the empty state refreshes
     * from the beginning.
     */
    override fun createPagingConfig(): PageLoaderConfig {
        return PageLoaderConfig(
            onStartLoading = {
                pageLoader().load(this)
            },
            onEmptyRetry = {
                pageLoader().refresh()
            }
        )
    }

    override fun createRefreshHelper(): RefreshHelper {
        val helper = RefreshHelper(binding.refreshLayout)
        // Pull to refresh reloads through the same loader.
        helper.setRefreshListener {
            pageLoader().refresh()
        }
        return helper
    }

    class OpSlotActions(
        fragment: IndexCategoryPageFragment
    ) : IndexCornerOpSlotHelper.Callback {
        /**
         * Both providers read the LiveData values at the moment they are called, so they reflect
         * the latest bar height and banner.
         */
        override val beanProvider: () -> Banner? = { fragment.homeViewModel.cornerOpSlot().value }
        override val heightProvider: () -> Int = { fragment.homeViewModel.bottomBarHeight().value }
        /**
         * Sends a request to url through BackgroundHttpService and tracks the click with the
         * banner action and the miaozhen object. When the banner needs login and the user is
         * logged out, LandingActivity is launched with type "redirect_url" and the action, which
         * loginLauncher routes after an OK result; otherwise the action is routed at once.
         */
        override val clickHandler: (String, Banner, JSONObject) -> Unit = { url, bean, miaozhen ->
            BackgroundHttpService.instance.miaozhenRequest(url)
            IndexTrack.trackCornerOpSlotClick(bean.action, miaozhen)
            if (bean.loginRequired && !AuthStore.instance.isLoggedIn) {
                fragment.loginLauncher.launch(LandingActivity.createIntent(fragment.requireContext(), "redirect_url", bean.action))
            } else {
                DeepLinkRouter.route(fragment.requireActivity(), Uri.parse(bean.action))
            }
        }
    }

    companion object {
        /**
         * bundle_path is stored only when path is non-empty, so a reader must treat a missing key
         * as no path.
         */
        fun newInstance(categoryUuid: String, name: String, path: String?): IndexCategoryPageFragment {
            val fragment = IndexCategoryPageFragment()
            fragment.arguments = bundleOf(
                "bundle_uuid" to categoryUuid,
                "bundle_name" to name
            ).apply {
                if (!path.isNullOrEmpty()) {
                    putString("bundle_path", path)
                }
            }
            return fragment
        }
    }
}
