/*
 * Shows the signed-in user's AI character drafts as a paged list with pull-to-refresh, an empty or
 * error view and a retry footer. Paging data from the view model feeds the adapter. The adapter's
 * load states then drive the refresh indicator and the empty view. Pager error events raise
 * toasts, and change events from the sync view model trigger a refresh. The companion launcher
 * sends logged-out users to the landing screen instead of opening this page.
 */
package com.velvoto.crucio.feature.ai.draft

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.global.AiCharacterUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentAiCharacterDraftPageBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import li.etc.lifecycle.collectWithLifecycle
import unnamed.ActivityLauncher
import unnamed.AiCharacterComposite
import unnamed.DimenUtils
import unnamed.InsetsApplyFunction
import unnamed.SelfAiCharacterDraftLambda
import unnamed.SystemBarStyles
import unnamed.ToastUtils
import unnamed.ViewUtils
import unnamed.createViewBinding

class SelfAiCharacterDraftPageFragment : BaseFragment(R.layout.fragment_ai_character_draft_page) {
    val binding by createViewBinding(FragmentAiCharacterDraftPageBinding::bind)
    /**
     * Assigned in onViewCreated before the load-state collector that calls isRefreshing and
     * finishRefresh is started, so that order must be kept.
     */
    private lateinit var refreshHelper: RefreshHelper
    private val profileViewModel: ProfileMeAiCharacterDraftViewModel by viewModels()
    private val syncViewModel: AiCharacterUpdateSyncViewModel by viewModels()
    /** Read by the merged SelfAiCharacterDraftLambda (refresh, retry). */
    @JvmField
    val pagingAdapter = AiCharacterPagingDraftAdapter(
        // Merged lambda case 8: a draft row opens the character editor (a raw Java Function1, called by its one-argument
        // invoke: a cast to a function type counts it as a Function0, which it also is).
        { SelfAiCharacterDraftLambda(this, 8).invoke(it) }
    )

    companion object Launcher {
        fun start(context: Context) {
            // Logged-out callers are routed to the landing launcher and the method returns, so
            // this page is never launched without a login.
            if (!AuthStore.getInstance().isLoggedIn) {
                LandingActivity.landingLauncher.start(context)
                return
            }
            // Hosts this fragment by its class name in a launched activity, with the default
            // base-activity arguments.
            ActivityLauncher.launch(context, SelfAiCharacterDraftPageFragment::class.java.getName(), BaseActivity.createDefaultArgs(), null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyles.autoLightStyle(SystemBarStyle.Companion))

        // Edge-to-edge drawing puts content behind the system bars, so insets are handled on
        // rootView here.
        ViewUtils.setInsetsListener(binding.rootView, InsetsApplyFunction(this, 5))

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            setOnRefreshListener {
                pagingAdapter.refresh()
            }
        }

        binding.emptyView.Config().apply {
            setEmptyLayout(R.layout.layout_empty_product)
            setReconnectClickListener {
                pagingAdapter.refresh()
            }
        }.build(null)

        binding.recyclerView.apply {
            // Only the top padding is replaced, with 10dp; the left, right and bottom padding keep
            // their layout values.
            setPadding(paddingLeft, DimenUtils.dp(10), paddingRight, paddingBottom)
            itemAnimator?.let {
                if (it is SimpleItemAnimator) {
                    // Change animations are turned off, so rows updated in place are rebound
                    // without a crossfade.
                    it.supportsChangeAnimations = false
                }
            }
            layoutManager = LinearLayoutManagerFixed(requireContext())
            val headerAdapter = PagingFooterLoadStateAdapter {
                pagingAdapter.retry()
            }
            // The footer shows the append load state, and its retry action re-runs the failed load
            // through the adapter.
            adapter = pagingAdapter.withLoadStateFooter(headerAdapter)
        }

        profileViewModel.pagingData.collectWithLifecycle(viewLifecycleOwner) {
            pagingAdapter.applyLoadState(it)
        }

        pagingAdapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) { state ->
            when (val refreshState = state.refresh) {
                is LoadState.Loading -> {
                    // The full-page loader appears only for an empty list when pull-to-refresh is
                    // not already showing its own indicator, so the two never appear together.
                    if (pagingAdapter.itemCount == 0) {
                        if (!refreshHelper.isRefreshing()) {
                            binding.emptyView.showLoading()
                        }
                    }
                }
                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    // The error text and error state apply only to an empty list. With 5 rows
                    // loaded this becomes showErrorMessage("", false), so the rows stay visible.
                    binding.emptyView.showErrorMessage(
                        if (pagingAdapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(refreshState.error) else "",
                        pagingAdapter.itemCount == 0
                    )
                }
                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // Shows the empty layout when zero items loaded and hides the view otherwise.
                    binding.emptyView.showEmptyOrHidden(pagingAdapter.itemCount == 0)
                }
            }
        }

        // A toast is shown only when the event's count is above zero; a count of zero shows
        // nothing.
        profileViewModel.pager.events.collectWithLifecycle(viewLifecycleOwner) { (errorState, count) ->
            ApiErrorHandler.instance.handleError(errorState.error) { message ->
                if (count > 0) {
                    ToastUtils.showToast(message as CharSequence?)
                }
            }
        }

        // Any change reported by the sync view model reloads the list through a paging refresh.
        syncViewModel.collectChangeWithLifecycle(viewLifecycleOwner) {
            pagingAdapter.refresh()
        }
    }
}
