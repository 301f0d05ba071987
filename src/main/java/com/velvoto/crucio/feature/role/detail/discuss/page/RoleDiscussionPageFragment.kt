/*
 * Shows one role's discussions as a paged list with a sticky section header, a load-state footer
 * and an empty/error layout. Paging data from the view model is submitted to an adapter that the
 * fragment holds across views; each view wraps it in its own footer ConcatAdapter. The adapter's
 * load states drive the empty layout, and pager events drive error toasts. Likes, removals and
 * newly published discussions all change the list through the view model's skyPager. The
 * scrollToTopPending flag is shared between the prepend paths and the submit callback.
 */
package com.velvoto.crucio.feature.role.detail.discuss.page

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.PagingFlows
import com.velvoto.crucio.R
import com.velvoto.crucio.api.DiscussionApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.DiscussDeletedSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.DiscussPublishActionViewModel
import com.velvoto.crucio.base.viewmodel.base.ActionObserverViewModel
import com.velvoto.crucio.databinding.FragmentRoleDetailDiscussPageBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.discuss.adapter.page.DiscussPage2Adapter
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.ConcatStickyScrollListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.LifecycleFlows
import li.etc.skycommons.R as skycommonsR
import unnamed.DiscussLikeHandler
import unnamed.DiscussLikeSelector
import unnamed.DiscussPageResource
import unnamed.InsetsPaddingApplier
import unnamed.ItemActionMenu
import unnamed.ListDataCallback
import unnamed.RecyclerViewScrollUtils
import unnamed.SectionResource
import unnamed.ToastUtils
import unnamed.ViewUtils2
import app.util2.viewBinding

/**
 * 角色讨论列表内容页。
 */
class RoleDiscussionPageFragment : BaseFragment(R.layout.fragment_role_detail_discuss_page) {
    // 视图绑定
    val binding: FragmentRoleDetailDiscussPageBinding by viewBinding(FragmentRoleDetailDiscussPageBinding::bind)

    // ViewModel
    private val viewModel: RoleDiscussionPageViewModel by viewModels()
    /**
     * Scoped to this fragment; its map keys are used as discussion uuids and removed from the
     * pager in initViewModels.
     */
    private val deletedSyncViewModel: DiscussDeletedSyncViewModel by viewModels()
    /**
     * A publish result is applied only when its discussion's role matches this page's role.
     */
    private val publishActionViewModel: DiscussPublishActionViewModel by viewModels()

    // 数据适配器
    val adapter = DiscussPage2Adapter(DiscussActionListener(), DiscussPageResource.LIGHT, SectionResource.FadeWhite)
    /**
     * The ConcatAdapter built for the current view, kept so onDestroyView can hand it back to the
     * adapter; null while no view exists.
     */
    private var footerConcatAdapter: ConcatAdapter? = null

    // 吸顶
    private val stickyScrollListener = ConcatStickyScrollListener(R.layout.item_common_section, DiscussPage2Adapter::class.java)

    // 点赞异步
    private var likeJob: Job? = null

    // 新讨论发布后，下次提交列表数据时滚动到顶部
    private var scrollToTopPending = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first so the adapter is attached and the empty layout is set up before any
        // page or load state is collected.
        initView()
        initViewModels()
    }

    override fun onDestroyView() {
        // Drops this view's footer handler and unhooks the fragment-held adapter from this view's concat.
        footerConcatAdapter?.let(adapter::removeLoadStateFooter)
        // Cleared so the next view builds its own footer concat and the one tied to the destroyed
        // view is not kept.
        footerConcatAdapter = null
        super.onDestroyView()
    }

    private fun initView() {
        ViewUtils2.setInsetsListener(binding.root, InsetsPaddingApplier(this, 26))

        stickyScrollListener
            .setStickyView(binding.sectionLayout.root, false) {
                binding.recyclerView.smoothScrollToPosition(it)
            }

        val defaultConfig = binding.emptyLayout.Builder()
        defaultConfig.setEmpty(R.drawable.ic_empty5_comment, R.string.empty_discuss_text)
        // Reconnect reloads from the first page through refresh, not retry.
        binding.emptyLayout.setReconnectClickListener { viewModel.skyPager.refresh() }
        defaultConfig.build(null)

        binding.sectionLayout.root.apply {
            setTextColor(ContextCompat.getColor(context, skycommonsR.color.fade_white_60))
            setBackgroundColor(Color.TRANSPARENT)
        }
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)
            addOnScrollListener(stickyScrollListener)
            // The footer's retry calls the pager's retry, and the returned ConcatAdapter, not the
            // bare adapter, becomes the recycler's adapter.
            this@RoleDiscussionPageFragment.adapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter(
                    ContextCompat.getColor(requireContext(), skycommonsR.color.fade_white_60)
                ) { viewModel.skyPager.retry() }
            ).also {
                footerConcatAdapter = it
                adapter = it
            }
        }
    }

    private fun initViewModels() {
        PagingFlows.collectByActiveWithLifecycle(viewModel.discussFlow, viewLifecycleOwner, viewModel::pagingActive) {
            // The callback runs after this submission, so a scroll requested by a prepend happens
            // once the new item is in the list; clearing the flag leaves later submissions at
            // their position.
            adapter.submitData(it) {
                if (scrollToTopPending) {
                    scrollToTopPending = false
                    RecyclerViewScrollUtils.scrollToStart(binding.recyclerView)
                }
            }
        }
        LifecycleFlows.collectWithLifecycle(adapter.loadStateFlow, viewLifecycleOwner) { loadState ->
            when (val refresh = loadState.refresh) {
                is LoadState.Loading -> if (adapter.itemCount == 0) {
                    // The loading screen appears only when nothing is shown, so a refresh over
                    // existing items keeps them visible.
                    binding.emptyLayout.showLoading()
                }

                is LoadState.Error -> {
                    // With items present the message is blank and showError gets false, so content
                    // isn't replaced by a full-page error; only an empty list shows the error
                    // text.
                    val msg = if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(refresh.error) else ""
                    binding.emptyLayout.showError(msg, adapter.itemCount == 0)
                }

                is LoadState.NotLoading -> binding.emptyLayout.showContent(adapter.itemCount == 0)
            }
        }

        // Each event pairs a load state with a number, and the handler's message is toasted only
        // when that number is above zero.
        LifecycleFlows.collectWithLifecycle(viewModel.skyPager.events, viewLifecycleOwner) { msg ->
            ApiErrorHandler.instance.handleError(msg.first.error) {
                if (msg.second > 0) {
                    ToastUtils.showToast(it as String)
                }
            }
        }

        // Each item's key is its discuss uuid, and any item that is not a DiscussComposite gives a
        // null key.
        deletedSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) { map ->
            viewModel.skyPager.removeItemsByKeys(map.keys) { (it as? unnamed.DiscussComposite)?.discuss?.uuid }
        }

        // 新发布的讨论属于当前角色时更新列表
        ActionObserverViewModel.observe(publishActionViewModel, viewLifecycleOwner) { state ->
            val composite = (state as DiscussPublishActionViewModel.Companion.DiscussPublishModel).composite
            // An empty roleUuid makes every publish be ignored.
            if (viewModel.roleUuid.isNotEmpty() && composite.discuss.roleUuid == viewModel.roleUuid) {
                // The flag is set before the prepend so the submission that follows scrolls to the
                // top.
                scrollToTopPending = true
                viewModel.skyPager.prependItem(composite)
            }
        }
    }

    private fun likeDiscuss(discussUuid: String, liked: Boolean) {
        // Signed-out users go to the landing screen, and no request is sent.
        if (!AuthStore.account.isLoggedIn()) {
            LandingActivity.start(requireActivity())
            return
        }
        // A tap made while the previous toggle is still running is dropped, so only one like
        // request runs at a time on this page.
        if (likeJob?.isActive == true) {
            return
        }
        // The job runs in the view lifecycle scope, so it is cancelled along with the view.
        likeJob = viewLifecycleOwner.lifecycleScope.launch {
            DiscussionApi
                .toggleLike(discussUuid, liked)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    // The returned LikeBean is keyed by the uuid and merged into the matching item
                    // by the selector and handler, without a reload.
                    viewModel.skyPager.mergeItemsFromMap(
                        mapOf(discussUuid to it as unnamed.LikeBean),
                        DiscussLikeSelector(),
                        DiscussLikeHandler(),
                    )
                }
        }
    }

    /**
     * On success this only records the uuid through DiscussDeletedSyncViewModel.add; the pager
     * itself is not changed here.
     */
    fun removeDiscuss(discussUuid: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                DiscussionApi
                    .remove(discussUuid)
                    .flowOn(Dispatchers.IO)
                    .catchApiErrorWith { ToastUtils.showToast(it) }
                    .collect {
                        DiscussDeletedSyncViewModel.add(discussUuid)
                    }
            }
        }
    }

    inner class DiscussActionListener : ListDataCallback {
        /**
         * This callback delivers a like toggle: the uuid with its current liked state.
         */
        override fun setVisible(discussUuid: String, visibility: Boolean) {
            likeDiscuss(discussUuid, visibility)
        }

        override fun setItems(list: List<*>?) {
            // The entries in the list build the action menu, and the fragment-bound handler
            // receives the chosen action.
            @Suppress("UNCHECKED_CAST")
            val builder = ItemActionMenu.of(list as List<unnamed.MenuItemInfo>)
            // The list is cast without a check, so every entry must be a MenuItemInfo; the menu is
            // shown in the host activity.
            builder.showActionsInActivity(requireActivity(), RoleDiscussionEventHandler(this@RoleDiscussionPageFragment))
        }
    }

    /** Puts a discussion just published on this role into the list and scrolls back to the top. */
    fun insertDiscuss(composite: unnamed.DiscussComposite) {
        // Unlike the publish observer, this path makes no role check. The flag is set before the
        // prepend so the scroll follows the next submission.
        scrollToTopPending = true
        viewModel.skyPager.prependItem(composite)
    }

    companion object {
        /**
         * Either uuid may be null, and it is then stored as null under its key.
         */
        fun newInstance(roleUuid: String?, characterUuid: String?): RoleDiscussionPageFragment {
            return RoleDiscussionPageFragment().apply {
                arguments = Bundle().apply {
                    putString("bundle_role_uuid", roleUuid)
                    putString("bundle_character_uuid", characterUuid)
                }
            }
        }
    }
}
