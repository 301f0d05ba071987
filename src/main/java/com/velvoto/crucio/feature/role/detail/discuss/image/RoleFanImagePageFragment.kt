/*
 * Shows a role's fan-image discussions in a two-column staggered paging grid, with two tabs that
 * switch the list between the "role_image_hot" and "role_image_latest" types. Tab clicks only
 * write viewModel.typeState, and the tab selection, title and sliding indicator are redrawn from
 * the viewModel.type flow. Paging data flows from viewModel.pagingFlow into the fragment-owned
 * adapter, whose load states drive the empty view. Deletions, new publications and like toggles
 * are applied by editing viewModel.pager in place rather than by reloading. The shouldScrollToTop
 * flag links those edits to the next paging update so the grid returns to the top once.
 */
package com.velvoto.crucio.feature.role.detail.discuss.image

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.lanravel.skypaging.collectPagingData
import com.velvoto.crucio.R
import com.velvoto.crucio.api.DiscussionApi
import com.velvoto.crucio.network.exception.ApiErrorHelper
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.DiscussDeletedSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.DiscussPublishActionViewModel
import com.velvoto.crucio.base.viewmodel.base.ActionObserverViewModel
import com.velvoto.crucio.databinding.FragmentRoleDiscussImageBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.discuss.adapter.page.DiscussFanImagePageAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.StaggeredDecorationFixedScrollListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectOnLifecycle
import li.etc.skycommons.R as CommonsR
import unnamed.DiscussComposite
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import unnamed.CDiscussion
import unnamed.ToastUtils
import unnamed.ViewHolderCallbacks
import unnamed.createViewBinding
import unnamed.scrollToStart
import unnamed.setInsetsListener

class RoleFanImagePageFragment : BaseFragment(R.layout.fragment_role_discuss_image) {
    val binding by createViewBinding(FragmentRoleDiscussImageBinding::bind)
    /**
     * Set when an item is prepended and read in the paging-data callback, which clears it after
     * scrolling so the jump happens once per insertion.
     */
    private var shouldScrollToTop = false
    private val viewModel by viewModels<RoleFanImagePageViewModel>()
    private val discussDeletedSyncViewModel by viewModels<DiscussDeletedSyncViewModel>()
    private val discussPublishActionViewModel by viewModels<DiscussPublishActionViewModel>()
    private val baseActivityViewModel by activityViewModels<BaseActivityViewModel>()

    /**
     * Built with the fragment rather than the view, so it outlives view recreation; that is why
     * onDestroyView detaches its footer concat before the next onViewCreated attaches a new one.
     */
    val adapter = DiscussFanImagePageAdapter(false, FanImagePageCallbacks())
    /**
     * Holds the ConcatAdapter of the current view only; it is null between onDestroyView and the
     * next onViewCreated.
     */
    private var footerConcatAdapter: ConcatAdapter? = null
    /**
     * Column count passed to the staggered grid layout manager below.
     */
    private var spanCount = 2

    override fun onDestroyView() {
        // Drops this view's footer handler and unhooks the fragment-held adapter from this view's concat.
        footerConcatAdapter?.let(adapter::removeLoadStateFooter)
        footerConcatAdapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rootLayout.setInsetsListener { v, windowInsets ->
            v.updatePadding(top = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        }
        val emptyViewBuilder = binding.emptyView.Builder()
        // Reconnect on the empty view refreshes the whole paging load, while the footer's callback
        // only retries.
        binding.emptyView.setReconnectClickListener { adapter.refresh() }
        emptyViewBuilder.build(null)
        binding.emptyView.setThemeMode(1)
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = StaggeredGridLayoutManagerFixed(spanCount, StaggeredGridLayoutManager.VERTICAL)
            adapter = this@RoleFanImagePageFragment.adapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter(
                    ContextCompat.getColor(requireContext(), CommonsR.color.fade_white_60)
                ) { this@RoleFanImagePageFragment.adapter.retry() }).also { footerConcatAdapter = it }
            addOnScrollListener(StaggeredDecorationFixedScrollListener())
        }

        // Clicks only set the requested type; the visible tab state is updated solely in the type
        // collector below.
        binding.hotTabView.setOnClickListener { viewModel.typeState.value = "role_image_hot" }
        binding.latestTabView.setOnClickListener { viewModel.typeState.value = "role_image_latest" }

        // Any type other than the two known values falls back to the hot tab as the target.
        viewModel.type.collectOnLifecycle(viewLifecycleOwner) { type ->
            val targetViewId = when (type) {
                "role_image_hot" -> binding.hotTabView.id
                "role_image_latest" -> binding.latestTabView.id
                else -> binding.hotTabView.id
            }
            // The current selection is read from the views' isSelected flags, so on the first
            // emission after view creation neither tab is selected and the result is View.NO_ID.
            val selectedViewId = when {
                binding.hotTabView.isSelected -> binding.hotTabView.id
                binding.latestTabView.isSelected -> binding.latestTabView.id
                else -> View.NO_ID
            }

            // The title is set before the early return, so it is refreshed even when the tab did
            // not change.
            binding.titleView.text = if (targetViewId == binding.hotTabView.id) {
                getString(R.string.role_fan_image_hot)
            } else {
                getString(R.string.role_fan_image_latest)
            }

            // Re-emitting the already selected type stops here without touching selection or
            // constraints.
            if (selectedViewId == targetViewId) return@collectOnLifecycle
            binding.hotTabView.isSelected = targetViewId == binding.hotTabView.id
            binding.latestTabView.isSelected = targetViewId == binding.latestTabView.id

            // 指示器动画
            if (selectedViewId != View.NO_ID) {
                // The transition runs only when moving from one selected tab to another, so the
                // first placement after view creation snaps without animation; e.g. with hot
                // selected and latest emitted, selectedViewId is hot, the target is latest, and
                // the indicator slides for 200 ms.
                val transition = AutoTransition().apply {
                    duration = 200
                }
                TransitionManager.beginDelayedTransition(binding.tabLayout, transition)
            }
            // Aligns the indicator's left and right edges with the target tab's edges inside
            // tabLayout, which moves it under that tab.
            ConstraintSet().apply {
                clone(binding.tabLayout)
                connect(binding.tabIndicatorView.id, ConstraintSet.LEFT, targetViewId, ConstraintSet.LEFT, 0)
                connect(binding.tabIndicatorView.id, ConstraintSet.RIGHT, targetViewId, ConstraintSet.RIGHT, 0)
                applyTo(binding.tabLayout)
            }
        }

        viewModel.pagingFlow.collectPagingData(viewLifecycleOwner, viewModel::pagingActive) { pagingData ->
            adapter.applyLoadState(pagingData) {
                // 新发布的内容插入后回到顶部
                if (shouldScrollToTop) {
                    // Cleared before scrolling so later paging updates do not jump to the top
                    // again.
                    shouldScrollToTop = false
                    binding.recyclerView.scrollToStart()
                }
            }
        }

        adapter.loadStateFlow.collectOnLifecycle(viewLifecycleOwner) { loadStates ->
            when (val refresh = loadStates.refresh) {
                is LoadState.Loading -> {
                    // When items are already shown, a refresh keeps the list visible instead of
                    // covering it with the loading view.
                    if (adapter.itemCount == 0) binding.emptyView.showLoading()
                }

                is LoadState.Error -> {
                    // The error message is only built for an empty list; with items present an
                    // empty tip is passed and the second argument is false.
                    val tip = if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(refresh.error)
                    else ""

                    binding.emptyView.showError(tip, adapter.itemCount == 0)
                }

                is LoadState.NotLoading -> {
                    // After a finished load the empty state is requested only when no items
                    // arrived.
                    binding.emptyView.showEmpty(adapter.itemCount == 0)
                }
            }
        }

        // Each emission pairs an error with a count; the message is toasted only when the count is
        // above zero, so a zero count produces no toast from this callback.
        viewModel.imageFlow.collectOnLifecycle(viewLifecycleOwner) { (error, errorCount) ->
            ApiErrorHandler.instance.handleError(error.error) { message ->
                if (errorCount > 0) ToastUtils.showToast(message as String)
            }
        }

        // Bottom padding equal to the navigation bar height lets the last grid row scroll above
        // that bar.
        binding.recyclerView.setInsetsListener { _, windowInsets ->
            binding.recyclerView.updatePadding(
                bottom = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
        }

        // Removes every loaded item whose discussion uuid is a key of the deleted map; items that
        // are not DiscussComposite map to a null key.
        discussDeletedSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) { deletedMap ->
            viewModel.pager?.removeItemsByKeys(deletedMap.keys) { composite -> (composite as? DiscussComposite)?.discuss?.uuid }
        }

        ActionObserverViewModel.observe(discussPublishActionViewModel, viewLifecycleOwner) { action ->
            val discuss = (action as DiscussPublishActionViewModel.Companion.DiscussPublishModel).composite.discuss
            // A published discussion is prepended only when this page has a role uuid, the
            // discussion belongs to that role, the latest tab is active and it has role and
            // images; the hot list is left as it is.
            if (viewModel.roleUuid.isNotEmpty()
                && discuss.roleUuid == viewModel.roleUuid
                && viewModel.typeState.value == "role_image_latest"
                && discuss.hasRoleAndImages()
            ) {
                // Set before prepending so the paging callback that follows the insertion scrolls
                // to the top.
                shouldScrollToTop = true
                viewModel.pager?.prependItem(action.composite)
            }
        }
    }

    fun discussLiked(discussUuid: String, liked: Boolean) {
        // Launched in the fragment's lifecycleScope rather than the view's, so the request is tied
        // to the fragment and not to the current view.
        lifecycleScope.launch {
            // The toggle flow runs upstream on IO, API errors are toasted through
            // catchApiErrorWith, and each like result is merged into the pager item keyed by
            // discussUuid; when pager is null the result is not merged anywhere.
            DiscussionApi.toggleLike(discussUuid, liked)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message -> ToastUtils.showToast(message) }
                .collect { likeInfo ->
                    viewModel.pager?.mergeItemsFromMap(
                        mapOf(discussUuid to likeInfo as unnamed.LikeBean),
                        unnamed.DiscussLikeSelector(),
                        unnamed.DiscussLikeHandler()
                    )
                }
        }
    }

    /** Prepends a discussion just published on this role and scrolls back to the top. */
    fun insertDiscuss(composite: DiscussComposite) {
        // Uses the same scroll-once flag as the publish observer, so the paging callback after the
        // prepend scrolls to the top.
        shouldScrollToTop = true
        viewModel.pager?.prependItem(composite)
    }

    companion object {
        /**
         * Stores the three values under fixed bundle keys; a null uuid is stored as a null string
         * entry.
         */
        fun newInstance(roleUuid: String?, characterUuid: String?, type: String): RoleFanImagePageFragment {
            return RoleFanImagePageFragment().apply {
                arguments = android.os.Bundle().apply {
                    putString("bundle_role_uuid", roleUuid)
                    putString("bundle_character_uuid", characterUuid)
                    putString("bundle_type", type)
                }
            }
        }
    }

    /**
     * DiscussFanImageViewHolder's slots: onBind gets the item (click), onUnbind the user uuid, onRecycle the role
     * uuid, onAnimate the discussion and the like view (like tap).
     */
    inner class FanImagePageCallbacks : ViewHolderCallbacks {
        /**
         * Each callback resolves its context through requireContext(), so it must run while the
         * fragment is attached.
         */
        override fun getOnBind(): (DiscussComposite) -> Unit = { composite ->
            RoleDiscussImageDetailFragment.start(requireContext(), composite, true)
        }

        override fun getOnUnbind(): (String) -> Unit = { userUuid ->
            ProfileUserFragment.start(requireContext(), userUuid)
        }

        override fun getOnRecycle(): (String) -> Unit = { roleUuid ->
            RoleDetail2Fragment.launch(requireContext(), null, roleUuid, true)
        }

        // DiscussLikedCallback sends a guest to the landing screen before any like request.
        override fun getOnAnimate(): (CDiscussion, View) -> Unit = { discuss, _ ->
            DiscussLikedCallback(this@RoleFanImagePageFragment)(discuss.uuid, discuss.liked)
        }
    }
}
