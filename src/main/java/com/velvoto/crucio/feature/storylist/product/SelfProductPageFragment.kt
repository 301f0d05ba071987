/*
 * Shows a paged, pull-to-refreshable list whose pages come from a repository built from the
 * fragment arguments, with an empty/retry view and per-item menus. The page loader drives paging
 * by calling back into loadPage with a cursor, and the fragment reports each result back through
 * loadSuccess or loadError. Item actions can stick or unstick a story; a successful change reloads
 * the list from the first page. The repository is created in onCreate and must exist before the
 * adapter is first used, since the adapter reads repository.isSelf when it is built.
 */
package com.velvoto.crucio.feature.storylist.product

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.handleApiError
import com.velvoto.crucio.base.viewmodel.GlobalUserUpdateViewModel
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.feature.base.BaseRefreshFragment
import com.velvoto.crucio.feature.story.dialog.VipAlertDialog
import com.velvoto.crucio.ui.storylist.product.self.adapter.SelfProductPageAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import li.etc.skycommons.view.ViewUtil2
import unnamed.ActionMenuDialog
import unnamed.DialogItem
import unnamed.DialogUtil
import unnamed.DimenUtils
import unnamed.InsetsHelper
import unnamed.PageSource
import com.velvoto.crucio.ui.storylist.product.ProductPageLoader
import unnamed.RefreshLoader
import unnamed.ResultDispatcher
import unnamed.StickEvent
import unnamed.ToastHelper
import unnamed.ViewBindingDelegates
import li.etc.paging.pageloader3.PageLoadCallback

class SelfProductPageFragment : BaseRefreshFragment(R.layout.fragment_refresh_recycler_view), PageLoadCallback {
    private val userUpdateViewModelLazy = viewModels<GlobalUserUpdateViewModel>()
    private val binding by ViewBindingDelegates.viewBinding(this, FragmentRefreshRecyclerViewBinding::bind)
    private val pageLoader = ProductPageLoader()
    private val userViewModel by userUpdateViewModelLazy
    /**
     * Built lazily on first access, which happens in onViewCreated after onCreate has set
     * repository; touching adapter earlier would throw because repository is lateinit.
     */
    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE) {
        SelfProductPageAdapter(repository.isSelf).apply {
            setOnItemClickListener { item ->
                showProductMenu(item = item, adapter = this)
            }
            setOnMoreClickListener { data ->
                handleListResult(data)
            }
        }
    }
    private val adapter by adapterLazy
    private lateinit var repository: ProductPageRepository

    private fun initEmptyView() {
        // The retry button restarts loading through pageLoader.refresh rather than loading a
        // specific cursor.
        binding.emptyView.Builder()
            .setEmptyLayout(R.layout.layout_empty_product)
            .setRetryAction { retryPageLoad() }
            .attach(pageLoader)
    }

    private fun initRecyclerView() {
        // The page loader wraps the product adapter in a concat adapter, so any loader-owned rows
        // sit alongside the product rows in one RecyclerView.
        val delegatePagerAdapter = pageLoader.createConcatAdapter(adapter)

        binding.recyclerView.apply {
            setPadding(paddingLeft, DimenUtils.dp(5), paddingRight, paddingBottom)

            val animator = itemAnimator
            // Turning off change animations keeps rows from flashing when updateUsers or a reload
            // rebinds the same items.
            if (animator is SimpleItemAnimator) {
                animator.supportsChangeAnimations = false
            }

            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = delegatePagerAdapter
        }
    }

    private fun initViewModels() {
        userViewModel.observeDataChanges(this) { users ->
            adapter.updateUsers(users)
        }
    }

    private fun initWindowInsets() {
        ViewUtil2.setInsetsCallback(binding.root) { _, windowInsets: WindowInsetsCompat ->
            val insets = InsetsHelper.getInsets(windowInsets)
            // Keeps the fixed 5dp top padding from initRecyclerView and only swaps in the system
            // inset as the bottom padding, so the last row can scroll clear of the navigation bar.
            binding.recyclerView.setPadding(binding.recyclerView.paddingLeft, DimenUtils.dp(5), binding.recyclerView.paddingRight, insets.bottom)
        }
    }

    private fun showProductMenu(item: DialogItem, adapter: SelfProductPageAdapter) {
        ActionMenuDialog.show(requireActivity(), item, ActionMenuDialog.Source.create(adapter.trackInfo))
    }

    private fun handleListResult(data: List<Any>) {
        ResultDispatcher.of(data).show(requireContext()) { item ->
            handleItemEvent(item)
        }
    }

    private fun handleItemEvent(item: Any) {
        // Only StickEvent results are acted on; any other dispatched item is ignored.
        if (item is StickEvent) {
            stickCollection(item.storyUuid, item.isSticky)
        }
    }

    private fun stickCollection(storyUuid: String, isSticky: Boolean) {
        // With no signed-in user, isVip falls back to true, so the VIP prompt never appears and
        // the request goes ahead.
        val isVip = AuthStore.instance.currentUser?.isVip ?: true
        // Only sticking is limited to VIP users; unsticking is always sent, whatever the VIP
        // state.
        if (isSticky && !isVip) {
            DialogUtil.show(
                VipAlertDialog.newInstance(App.getContext().getString(R.string.vip_alert_stick_message)),
                VipAlertDialog::class.java,
                parentFragmentManager
            )
            return
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repository.loadCollections(storyUuid, isSticky)
                .flowOn(Dispatchers.IO)
                .handleApiError {
                    ToastHelper.show(it)
                }
                .collect {
                    ToastHelper.show(App.getContext().getString(if (isSticky) R.string.stick_success else R.string.un_stick_success))
                    // After a successful change, the list reloads from the first page so it
                    // reflects the new order.
                    pageLoader.load(this@SelfProductPageFragment)
                }
        }
    }

    fun addPageHeader(adapter: PageRecyclerDiffAdapter3) {
        adapter.setTrackInfo(PageSource("我的作品页"), "入选作品", true)
    }

    private fun retryPageLoad() {
        pageLoader.refresh()
    }

    private fun reloadFirstPage() {
        pageLoader.load(this@SelfProductPageFragment)
    }

    private fun refreshPageLoad() {
        pageLoader.refresh()
    }

    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // A null cursor asks for the first page; later cursors come from the page loader.
            repository.getPageData(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion runs after both success and failure, so the loader's in-flight
                    // state and the refresh spinner are always cleared.
                    pageLoader.loadCompleted()
                    refreshHelper.finishRefresh()
                }
                .handleApiError {
                    loadingHelper.complete()
                    pageLoader.loadError(it)
                }
                .collect { data ->
                    loadingHelper.complete()
                    pageLoader.loadSuccess(data)
                }
        }
    }

    override fun createRefreshLoader(): RefreshLoader {
        // The base refresh loader reloads from the first page through load(this), while
        // pull-to-refresh and retry go through pageLoader.refresh.
        return RefreshLoader(::reloadFirstPage)
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.root).apply {
            setOnRefreshListener { refreshPageLoad() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        repository = ProductPageRepository(arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initWindowInsets()
        initRecyclerView()
        initEmptyView()
        initViewModels()

        addPageHeader(adapter)
    }

    companion object {
        fun newInstance(collectionType: String): SelfProductPageFragment {
            val fragment = SelfProductPageFragment()
            // The collection type is stored in the arguments, and onCreate reads it back when it
            // builds the repository.
            fragment.arguments = ProductPageRepository.createArguments(collectionType)
            return fragment
        }
    }
}
