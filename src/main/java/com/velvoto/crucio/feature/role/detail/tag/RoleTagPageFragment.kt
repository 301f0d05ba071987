/*
 * Shows a role's tags as a paged list inside the role detail screen, with a shared empty, loading
 * and error view and a retry footer. The page view model's paging flow feeds the adapter, and the
 * adapter's load states then choose what the empty view shows. Pager error events become toasts
 * only when items were already on screen. The adapter lives as long as the fragment, while the
 * footer concat is rebuilt for each view and released in onDestroyView.
 */
package com.velvoto.crucio.feature.role.detail.tag

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.collectPaging
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentRoleTagPageBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.role.detail.RoleDetail2ViewModel
import com.velvoto.crucio.feature.role.detail.tag.adapter.RoleTagAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import app.lifecycle.collectWithLifecycle
import li.etc.lifecycle.observeWithLifecycle
import unnamed.RoleTagDialogCollector
import unnamed.RoleTagPageListener
import unnamed.applyStartEndInsets
import unnamed.createViewBinding
import unnamed.setInsetsListener
import unnamed.showToast

class RoleTagPageFragment : BaseFragment(R.layout.fragment_role_tag_page) {
    companion object {
        /**
         * Both ids may be null; they are stored under these keys whatever their value.
         */
        fun newInstance(characterUuid: String?, roleUuid: String?): RoleTagPageFragment {
            return RoleTagPageFragment().apply {
                arguments = android.os.Bundle().apply {
                    putString("bundle_character_uuid", characterUuid)
                    putString("bundle_role_uuid", roleUuid)
                }
            }
        }
    }

    val binding by createViewBinding(FragmentRoleTagPageBinding::bind)

    /**
     * Scoped to the hosting activity, so its dialog flow is shared beyond this page.
     */
    private val detailViewModel by activityViewModels<RoleDetail2ViewModel>()
    private val tagViewModel by viewModels<RoleTagPageViewModel>()

    /** The page's own view model, for its event handler. */
    fun vm(): RoleTagPageViewModel = tagViewModel
    /**
     * Built once per fragment instance, so it outlives each view; that is why the footer link is
     * undone when the view is destroyed.
     */
    private val adapter = RoleTagAdapter(LikeActions())
    private var footerConcatAdapter: ConcatAdapter? = null

    override fun onDestroyView() {
        // Drops this view's footer handler and unhooks the fragment-held adapter from this view's concat.
        footerConcatAdapter?.let(adapter::removeLoadStateFooter)
        // Cleared so a later view creates and tracks its own concat adapter.
        footerConcatAdapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rootLayout.let { it.setInsetsListener(it::applyStartEndInsets) }

        binding.emptyView.StateBinder().apply {
            showErrorRes(R.drawable.ic_empty5_default, R.string.empty_role_tag)

            setReconnectClickListener { adapter.refresh() }
        }.bindDataSource(null)

        binding.recyclerView.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManagerFixed(recyclerView.context)
            // Turns off change animations so an item updated in place, such as a like toggle, does
            // not flash.
            recyclerView.itemAnimator.let { it as? SimpleItemAnimator }?.supportsChangeAnimations = false
            // The footer's retry re-runs failed page loads through the adapter.
            recyclerView.adapter = adapter.withLoadStateFooter(PagingFooterLoadStateAdapter(-1) { adapter.retry() })
                .also { footerConcatAdapter = it }
        }

        // Collection is bound to the view lifecycle, so it stops when the view is destroyed.
        tagViewModel.pagingFlow.collectPaging(viewLifecycleOwner, tagViewModel::pagingActive) {
            adapter.applyLoadState(it)
        }
        adapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) {
            when (val refresh = it.refresh) {
                is LoadState.Loading -> {
                    // With items already listed, a refresh keeps the list visible instead of
                    // covering it with the loading view.
                    if (adapter.itemCount == 0) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    // For example, with 0 items the empty view shows the mapped error text; with 5
                    // items it gets an empty message and false, so the list stays in view.
                    val isEmpty = adapter.itemCount == 0
                    binding.emptyView.showError(
                        if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessage(refresh.error) else "",
                        isEmpty
                    )
                }

                is LoadState.NotLoading -> {
                    // Shows the empty state only when loading finished with no items.
                    binding.emptyView.showEmpty(adapter.itemCount == 0)
                }
            }
        }

        // Each event carries the failed load state and the item count before the failure.
        tagViewModel.pager.events.collectWithLifecycle(viewLifecycleOwner) { (errorState, previousCount) ->
            ApiErrorHandler.instance.handleError(errorState.error) { errorMessage ->
                // Only toast when items are already on screen; otherwise the empty view shows the error
                if (previousCount > 0) {
                    (errorMessage as String).showToast()
                }
            }
        }

        // Dialog requests from the activity-wide view model are handled by a collector bound to
        // this page.
        detailViewModel.dialogFlow.observeWithLifecycle(viewLifecycleOwner, collector = RoleTagDialogCollector(this))
    }

    inner class LikeActions : RoleTagPageListener {
        /** The page this callback belongs to (ClickAction's tag menu is shown from it). */
        val fragment: RoleTagPageFragment get() = this@RoleTagPageFragment

        override fun onLikeClick(tagUuid: String?, likeStatus: String) {
            // Logged-out users are sent to the landing screen and no like change is sent.
            if (!AuthStore.account.isLoggedIn) {
                LandingActivity.action(requireActivity())
            } else {
                tagViewModel.roleLikeUpdateStatus(tagUuid, likeStatus)
            }
        }
    }
}
