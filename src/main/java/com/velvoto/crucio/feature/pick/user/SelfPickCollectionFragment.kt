/*
 * Shows the current user's own pick collections as a paged, pull-to-refresh list under a toolbar,
 * with a shared empty view that shows loading, error and empty states. onViewCreated sets up
 * edge-to-edge insets, the toolbar, the refresh helper and the empty view, then calls
 * initRecyclerView to attach the adapter with a retry footer, and only after that initViewModels
 * to start collecting. Paging data flows from the view model into the adapter, and the adapter's
 * load states drive both the refresh helper and the empty view. Row actions from
 * CollectionListener open the leaderboard, a pay sheet, or a delete confirmation that calls the
 * view model.
 */
package com.velvoto.crucio.feature.pick.user

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.collectPagingData
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.pick.user.adapter.SelfPickCollection2Adapter
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewWithToolbarBinding
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import app.lifecycle.collectLatestWithLifecycle
import unnamed.FragmentLauncher
import unnamed.StateCallback
import unnamed.ParamsBuilder
import unnamed.SelfPickCollectionCallback
import unnamed.StoryComposite
import unnamed.showIfAbsent
import com.velvoto.theme.dialog.AppAlertDialog
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment
import com.velvoto.crucio.feature.login.LandingActivity
import unnamed.defaultNavigationBarStyle
import unnamed.dp
import unnamed.setInsetPadding
import unnamed.setWindowInsetsListenerFix
import unnamed.showToast
import app.util2.viewBinding

class SelfPickCollectionFragment: BaseFragment(R.layout.fragment_refresh_recycler_view_with_toolbar) {
    companion object {
        /**
         * Opens this fragment through FragmentLauncher and passes the current user's uuid under
         * the bundle_uuid key.
         */
        fun start(context: Context) {
            FragmentLauncher.start(context, SelfPickCollectionFragment::class.java.name, BaseActivity.createBundle(), Bundle().apply {
                putString("bundle_uuid", AuthStore.instance.currentUserUuid ?: "")
            })
        }
    }

    val binding by viewBinding(FragmentRefreshRecyclerViewWithToolbarBinding::bind)
    /**
     * CollectionListener is an inner class, so the row callbacks given to the adapter can reach
     * this fragment's view model, context and fragment manager.
     */
    private val adapter: SelfPickCollection2Adapter by lazy { SelfPickCollection2Adapter(ParamsBuilder("我的快Pick"), CollectionListener()) }
    val viewModel: PickCollectionPageViewModel by viewModels()
    /**
     * The load-state collector reads this, so it must be assigned before initViewModels runs,
     * which the order in onViewCreated ensures.
     */
    private lateinit var refreshHelper: RefreshHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.defaultNavigationBarStyle())

        // The bottom inset goes to the list and the top and side insets go to the toolbar, so
        // neither sits under the system bars once edge-to-edge is on.
        binding.root.setWindowInsetsListenerFix {
            binding.recyclerView.setInsetPadding(bottom = true)
            binding.toolbar.setInsetPadding(left = true, top = true, right = true)
        }

        binding.toolbar.apply {
            setNavigationIcon(com.velvoto.theme.R.drawable.ic_theme_arrow_back)
            setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            title = getString(R.string.pick_user_self_title)
        }

        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            onFinish = {
                if (adapter.itemCount == 0) {
                    binding.recyclerView.smoothScrollToPosition(0)
                }
            }
        }

        // The empty view's reconnect button calls adapter.retry, which reruns the failed paging
        // load.
        binding.emptyView.StateBinder().apply {
            showErrorRes(R.drawable.ic_empty5_product, R.string.empty_default_text)
            binding.emptyView.reconnectClickListener = {
                adapter.retry()
            }
        }.bindDataSource(null)

        initRecyclerView()
        initViewModels()
    }

    private fun initRecyclerView() {
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // Keeps the current left, right and bottom padding and sets only the top padding to
            // 5dp.
            setPadding(paddingLeft, 5.dp, paddingRight, paddingBottom)
            // The footer shows the append load state below the rows, and tapping it retries
            // through the same adapter.
            adapter = this@SelfPickCollectionFragment.adapter.withLoadStateFooter(PagingFooterLoadStateAdapter {
                this@SelfPickCollectionFragment.adapter.retry()
            })
        }
    }

    private fun initViewModels() {
        viewModel.pagesFlow.collectPagingData(viewLifecycleOwner, viewModel::pagingActive) {
            adapter.applyLoadState(it)
        }

        // collectLatest drops a handler that is still running when a newer load state arrives.
        adapter.loadStateFlow.collectLatestWithLifecycle(viewLifecycleOwner) { loadStates ->
            when (val refresh = loadStates.refresh) {
                is LoadState.Loading -> {
                    // The full-screen loader appears only when the list has no rows and no
                    // pull-to-refresh is running, so existing rows and the refresh spinner are not
                    // covered.
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    // When rows are already shown, the message is empty and hasContent is true, so
                    // the rows stay visible. When there are no rows, the error text from
                    // ApiErrorHandler fills the view.
                    binding.emptyView.showErrorMessage(
                        if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(refresh.error) else "",
                        hasContent = adapter.itemCount != 0
                    )
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // The empty state shows only when the list has zero items, for example after a
                    // successful load that returns nothing. Otherwise the view is hidden.
                    binding.emptyView.showEmptyOrHidden(adapter.itemCount == 0)
                }
            }
        }

        // Each pager event goes through ApiErrorHandler, but a toast appears only when the code is
        // above zero. For example, code 0 is handled with no message shown.
        viewModel.pager.events.collectLatestWithLifecycle(viewLifecycleOwner) { (error, code) ->
            ApiErrorHandler.instance.handleError(error.error) { message ->
                if (code > 0) {
                    (message as CharSequence?).showToast()
                }
            }
        }
    }

    inner class EmptyStateHolder : StateCallback

    /** The list's row actions: rank badge, pay row and long-press delete. */
    inner class CollectionListener : SelfPickCollectionCallback {
        val fragment: SelfPickCollectionFragment get() = this@SelfPickCollectionFragment

        override fun openLeaderBoard() {
            LeaderBoardPageFragment.start(requireContext(), null)
        }

        override fun openWebView(storyComposite: StoryComposite) {
            // Paying requires a login. Users who are not logged in are sent to LandingActivity
            // instead of the pay sheet.
            if (AuthStore.getInstance().isLoggedIn) {
                PayCollection2Fragment.newInstance(storyComposite.collection.uuid, storyComposite.collection, "enter_from_pick", "pay_gift")
                    .showIfAbsent(parentFragmentManager)
            } else {
                LandingActivity.launcher.startActivity(requireActivity())
            }
        }

        override fun deleteCollection(storyComposite: StoryComposite) {
            // The collection is deleted only from the positive button. Cancel closes the dialog
            // and does nothing else.
            AppAlertDialog.AlertBuilder(requireActivity()).apply {
                setTitle("确认删除快pick作品？")
                setMessage("删除《" + storyComposite.story.title + "》后，你的粉丝值记录也会清空，但粉丝值榜单不会受影响")
                setNegativeButton(R.string.cancel, null)
                setPositiveButton(R.string.delete) { _, _ ->
                    viewModel.deletePickCollection(storyComposite.collection.uuid)
                }
            }.show()
        }
    }
}
