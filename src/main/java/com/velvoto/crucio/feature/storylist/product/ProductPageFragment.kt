/*
 * Shows a user's products as a paged grid that can be refreshed. The repository is built from the
 * fragment arguments in onCreate, and the view setup then creates the adapter, which reads that
 * repository. Pages are fetched through loadPage and handed to pageLoader, which also wraps the
 * adapter and drives the empty view. The column count follows the activity's window metrics. The
 * page owner can stick or unstick collections through a menu, and non-VIP users are blocked from
 * sticking.
 */
package com.velvoto.crucio.feature.storylist.product

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.viewmodel.GlobalUserUpdateViewModel
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseRefreshFragment
import com.velvoto.crucio.feature.story.dialog.VipAlertDialog
import com.velvoto.crucio.ui.storylist.product.profile.adapter.ProfileProductPageAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.ui.recyclerview.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.ui.recyclerview.ktx.notifyAllItemsChanged
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.lookup.GridSpanSizeLookup
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.skycommons.view.ViewUtil2
import unnamed.CollectionStickMenu
import unnamed.DialogItem
import unnamed.DialogUtil
import unnamed.DimenUtils
import unnamed.InsetsHelper
import unnamed.PageFragmentHost
import unnamed.PageLoaderConfig
import unnamed.PageTitle
import com.velvoto.crucio.ui.storylist.product.ProductPageLoader
import unnamed.ProfileDialogHelper
import unnamed.StickEvent
import unnamed.ToastHelper
import unnamed.ViewBindingDelegates
import kotlin.math.roundToInt

class ProductPageFragment : BaseRefreshFragment(R.layout.fragment_refresh_recycler_view), PageFragmentHost {

    companion object {
        /**
         * Puts the username into the arguments so that onCreate can rebuild the repository from
         * them, including after the fragment is recreated.
         */
        fun newInstance(username: String): ProductPageFragment {
            val fragment = ProductPageFragment()
            fragment.arguments = ProductPageRepository.createArguments(username)
            return fragment
        }
    }

    private val activityViewModel by activityViewModels<BaseActivityViewModel>()
    private val userUpdateViewModel by viewModels<GlobalUserUpdateViewModel>()
    private val binding: FragmentRefreshRecyclerViewBinding by ViewBindingDelegates.viewBinding(this, FragmentRefreshRecyclerViewBinding::bind)
    /**
     * Set in onCreate, so createAdapter, loadPage and stickCollection may only run after that.
     */
    private lateinit var repository: ProductPageRepository
    private val pageLoader = ProductPageLoader()
    /**
     * Created on first access, which first happens in onViewCreated after repository exists;
     * LazyThreadSafetyMode.NONE assumes all access is on one thread.
     */
    val adapter: ProfileProductPageAdapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    /**
     * Read through a lambda by the span size lookup, so each layout pass sees the value last set
     * from window metrics.
     */
    private var spanCount = 3

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        repository = ProductPageRepository(arguments)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
        setupRecyclerView()
        setupEmptyView()
        setupViewModels()
        bindPageTitle(adapter)
    }

    private fun setupEmptyView() {
        binding.emptyView.Builder()
            .setEmptyLayout(R.layout.layout_empty_product)
            .setReconnectClickListener { onEmptyRetry() }
            .attach(pageLoader)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            (itemAnimator as? androidx.recyclerview.widget.SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = GridLayoutManagerFixed(requireContext(), spanCount, RecyclerView.VERTICAL, false).apply {
                // The view-type lambda resolves adapter to the RecyclerView's own adapter, which
                // is the pageLoader-wrapped one set below; it yields null until that assignment
                // runs.
                spanSizeLookup = GridSpanSizeLookup(
                    { this@ProductPageFragment.spanCount },
                    { position -> adapter?.getItemViewType(position) }
                )
            }

            // Passing null applies the 20dp sides and 15dp top while keeping the current bottom
            // padding until insets arrive.
            updateBottomPadding(null)
            addItemDecoration(
                GridSpace2ItemDecoration.Builder()
                    .setSpacing(DimenUtils.dpToPx(18), DimenUtils.dpToPx(20))
                    .build()
            )
            // The grid is given the pageLoader wrapper, not the bare adapter, so all positions and
            // notifications go through the wrapper.
            adapter = pageLoader.wrapAdapter(this@ProductPageFragment.adapter)
        }
    }

    private fun setupViewModels() {
        userUpdateViewModel.observeDataChange(this) { users ->
            adapter.updateUsers(users)
        }
        // Null metrics are skipped and the current column count is kept.
        activityViewModel.windowMetricsFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) {
            if (it == null) {
                return@collectWithLifecycle
            }

            // Wide windows get one column per 140dp, others keep three columns.
            val sizeClass = WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(it.widthDp, it.heightDp)
            spanCount = when {
                // For example, 900dp wide gives 900 / 140 = 6.43, rounded to 6 columns, and 600dp
                // gives 4. A window under 600dp keeps 3 columns.
                sizeClass.isWidthAtLeastBreakpoint(600) -> (it.widthDp / 140f).roundToInt()
                else -> 3
            }

            val layoutManager = binding.recyclerView.layoutManager

            // Relayout happens only when the count really changes, so repeated metrics with the
            // same width cause no redraw.
            if (layoutManager is GridLayoutManager && layoutManager.spanCount != spanCount) {
                layoutManager.spanCount = spanCount
                binding.recyclerView.adapter?.notifyAllItemsChanged()
            }
        }
    }

    private fun setupWindowInsets() {
        ViewUtil2.setInsetsCallback(binding.root) { _, it ->
            updateBottomPadding(InsetsHelper.getInsets(it).bottom)
        }
    }

    private fun onStoryClick(adapter: ProfileProductPageAdapter, dialogItem: DialogItem) {
        ProfileDialogHelper.open(activity, dialogItem, ProfileDialogHelper.Params.create(adapter.trackInfo))
    }

    private fun onStickEvent(result: Any) {
        if (result is StickEvent) {
            stickCollection(result.storyUuid, result.isSticky)
        }
    }

    private fun bindPageTitle(adapter: PageRecyclerDiffAdapter3) {
        // Tags the adapter's tracking with a page title built from a fixed label and the profile's
        // userUuid.
        adapter.setTrackInfo(PageTitle("个人页_${repository.userUuid}"), "作品", true)
    }

    private fun createAdapter(): ProfileProductPageAdapter {
        val type = repository.isEditable
        return ProfileProductPageAdapter(type).apply {
            setOnItemClickListener { onStoryClick(this, it) }
            // The stick-menu callback receives the story list and decides inside onListLoaded
            // whether the menu is shown at all.
            setOnStickMenuListener(::onListLoaded)
        }
    }

    private fun onListLoaded(stories: List<*>) {
        // Only the owner of the page may stick collections.
        if (repository.userUuid == AuthStore.instance.currentUuid) {
            val menu = CollectionStickMenu.create(stories)
            menu.show(requireContext(), ::onStickEvent)
        }
    }

    private fun onEmptyRetry() {
        pageLoader.refresh()
    }

    private fun onLoadMore() {
        pageLoader.load(this)
    }

    /**
     * onCompletion sits upstream of catchApiError, so it runs after success, after an API error
     * and after cancellation. This means the loader and the pull-to-refresh indicator are released
     * on every outcome. The flow is cancelled together with the view lifecycle scope.
     */
    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchProducts(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.onLoadComplete()
                    refreshHelper.finishRefresh()
                }
                .catchApiError {
                    // Loading is hidden before the error reaches pageLoader, which mirrors the
                    // success path.
                    stateHelper.hideLoading()
                    pageLoader.onLoadError(it)
                }
                .collect {
                    stateHelper.hideLoading()
                    pageLoader.onLoadSuccess(it)
                }
        }
    }

    fun stickCollection(storyUuid: String, isSticky: Boolean) {
        val user = AuthStore.instance.currentUser

        // Only sticking is gated. Unsticking, and a null current user, go straight to the request.
        if (isSticky && user != null && !user.isVip) {
            DialogUtil.show(
                VipAlertDialog.newInstance(App.getContext().getString(R.string.vip_alert_stick_message)),
                VipAlertDialog::class.java,
                parentFragmentManager
            )
            return
        }

        // On failure only a toast is shown. On success a toast matching the direction is shown and
        // pageLoader is asked to load again with this fragment as host.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.stickCollection(storyUuid, isSticky)
                .flowOn(Dispatchers.IO)
                .catchApiError {
                    ToastHelper.show(it)
                }
                .collect {
                    ToastHelper.show(App.getContext().getString(if (isSticky) R.string.stick_success else R.string.un_stick_success))
                    pageLoader.load(this@ProductPageFragment)
                }
        }
    }

    /**
     * The sides stay at 20dp and the top at 15dp. A non-null value replaces the bottom padding,
     * such as the bottom inset from setupWindowInsets, while null keeps it.
     */
    fun updateBottomPadding(paddingBottom: Int?) {
        val recyclerView = binding.recyclerView
        if (paddingBottom != null) {
            recyclerView.setPadding(DimenUtils.dpToPx(20), DimenUtils.dpToPx(15), DimenUtils.dpToPx(20), paddingBottom)
        } else {
            recyclerView.setPadding(DimenUtils.dpToPx(20), DimenUtils.dpToPx(15), DimenUtils.dpToPx(20), recyclerView.paddingBottom)
        }
    }

    override fun createStateHelper(): PageLoaderConfig {
        // The lambda is the load-more hook and routes to onLoadMore, which asks pageLoader to load
        // with this fragment as host.
        return PageLoaderConfig({
            onLoadMore()
        })
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.root).apply {
            // A pull-to-refresh goes to pageLoader.refresh, the same path as the empty view's
            // reconnect button.
            setOnRefreshListener {
                onRefresh()
            }
        }
    }

    private fun onRefresh() {
        pageLoader.refresh()
    }
}
