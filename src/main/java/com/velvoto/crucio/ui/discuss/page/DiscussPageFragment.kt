package com.velvoto.crucio.ui.discuss.page

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.collectPagingData
import app.util2.viewBinding
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.DiscussionApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.ErrorMessageHelper
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.DiscussDeletedSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.DiscussPublishActionViewModel
import com.velvoto.crucio.databinding.FragmentDiscussPageBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.discuss.adapter.page.DiscussPage2Adapter
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.story.dialog.VipAlertDialog
import com.velvoto.crucio.feature.story.storydetail.discussion.StoryDiscussionViewModel
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.ConcatStickyScrollListener
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import unnamed.DialogLauncher
import unnamed.DiscussPageResource
import unnamed.ItemActionMenu
import unnamed.LikeBean
import unnamed.ListDataCallback
import unnamed.MenuItemInfo
import unnamed.RecyclerViewScrollUtils
import unnamed.SectionResource
import unnamed.ShowCommonReportDialogEvent
import unnamed.ShowRemoveDiscussEvent
import unnamed.ToastUtils
import unnamed.showIfAbsent

/**
 * One tab of [DiscussTabFragment]: the discussions of a collection, all ("normal") or the author's
 * ("author_only"), paged by [StoryDiscussionViewModel] from the fragment's arguments.
 */
class DiscussPageFragment : BaseFragment(R.layout.fragment_discuss_page) {
    val binding: FragmentDiscussPageBinding by viewBinding(FragmentDiscussPageBinding::bind)

    /** Reads "bundle_collection_uuid" and "bundle_type" from this fragment's arguments. */
    private val discussViewModel: StoryDiscussionViewModel by viewModels()
    private val deletedSyncViewModel: DiscussDeletedSyncViewModel by viewModels()
    private val publishActionViewModel: DiscussPublishActionViewModel by viewModels()

    private var likeJob: Job? = null
    private lateinit var refreshHelper: RefreshHelper
    private var scrollToTopOnLoad = false

    private val discussAdapter = DiscussPage2Adapter(DiscussActionCallback(), DiscussPageResource.DARK, SectionResource.Transparent)
    private val stickyScrollListener = ConcatStickyScrollListener(R.layout.item_common_section, DiscussPage2Adapter::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        stickyScrollListener.setStickyView(binding.commonSection.root) { position ->
            binding.commonSection.root.text = discussAdapter.getSectionId(position)
        }

        refreshHelper = RefreshHelper(binding.root).apply {
            refreshListener = { discussViewModel.refresh() }
        }

        binding.emptyView.Builder().apply {
            setEmptyContent(R.drawable.ic_empty5_comment, R.string.empty_discuss_text)
            binding.emptyView.setReconnectClickListener { discussViewModel.refresh() }
            build(null)
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)
            addOnScrollListener(stickyScrollListener)
            adapter = discussAdapter.withLoadStateFooter(PagingFooterLoadStateAdapter(retry = { discussViewModel.retry() }))
        }

        discussViewModel.pagingFlow.collectPagingData(viewLifecycleOwner, discussViewModel::pagingActive) {
            discussAdapter.submitPage(it) {
                if (scrollToTopOnLoad) {
                    scrollToTopOnLoad = false
                    RecyclerViewScrollUtils.scrollToStart(binding.recyclerView)
                }
            }
        }

        discussAdapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) { states ->
            when (val it = states.refresh) {
                is LoadState.Loading -> {
                    if (discussAdapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }
                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    val isEmpty = discussAdapter.itemCount == 0
                    binding.emptyView.showError(if (isEmpty) ApiErrorHandler.getErrorMessageFrom(it.error) else "", isEmpty)
                }
                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    binding.emptyView.showEmpty(discussAdapter.itemCount == 0)
                }
            }
        }

        discussViewModel.errorEvent.collectWithLifecycle(viewLifecycleOwner) { (loadState, count) ->
            ErrorMessageHelper.handleError(loadState.error) { if (count > 0) ToastUtils.show(it) }
        }

        deletedSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) {
            discussViewModel.removeDiscussions(it.keys)
        }

        publishActionViewModel.actionFlow.collectWithLifecycle(viewLifecycleOwner) {
            // Only a discussion of this collection, published for this tab's type, belongs in the list.
            if (requireArguments().getString(BUNDLE_COLLECTION_UUID) == it.collectionUuid
                && (discussViewModel.typeStateFlow.value == "author_only") == it.isAuthorOnly
            ) {
                scrollToTopOnLoad = true
                discussViewModel.insertDiscussion(it.composite)
            }
        }
    }

    private fun discussLiked(discussUuid: String, liked: Boolean) {
        if (!AuthStore.getInstance().isLoggedIn) {
            LandingActivity.start(requireContext())
            return
        }
        if (likeJob?.isActive == true) {
            return
        }
        likeJob = viewLifecycleOwner.lifecycleScope.launch {
            DiscussionApi.toggleLike(discussUuid, liked)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.show(it) }
                .collect {
                    discussViewModel.updateDiscussion(discussUuid, it as LikeBean)
                }
        }
    }

    private fun discussRemove(discussUuid: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            DiscussionApi.remove(discussUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.show(it) }
                .collect {
                    DiscussDeletedSyncViewModel.add(discussUuid)
                }
        }
    }

    private inner class DiscussActionCallback : ListDataCallback {
        /** The like toggle: value is the wanted liked state. */
        override fun setVisible(uuid: String, value: Boolean) {
            discussLiked(uuid, value)
        }

        override fun setItems(actionList: List<*>?) {
            @Suppress("UNCHECKED_CAST")
            ItemActionMenu.of(actionList as List<MenuItemInfo>).showActionsInActivity(requireActivity(), DiscussPageEventHandler())
        }
    }

    /** The row menu's remove (confirmed, or the VIP prompt) and report actions. */
    private inner class DiscussPageEventHandler : DialogLauncher() {
        override fun handleEvent(event: Any) {
            super.handleEvent(event)
            if (event is ShowRemoveDiscussEvent) {
                val currentUser = AuthStore.getAccount().user
                if (event.showSvipAlert && currentUser != null && !currentUser.isVip) {
                    VipAlertDialog.newInstanceWithText(App.getContext().getString(R.string.vip_alert_discuss_manager_message))
                        .showIfAbsent(VipAlertDialog::class.java, parentFragmentManager)
                    return
                }
                AppAlertDialog.AlertBuilder(requireActivity())
                    .setMessage(R.string.discuss_remove_dialog_message)
                    .setPositiveButton(R.string.delete) { _, _ -> discussRemove(event.discussUuid) }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            } else if (event is ShowCommonReportDialogEvent) {
                showReportDialogWithDefaults(event, parentFragmentManager)
            }
        }
    }

    companion object {
        private const val BUNDLE_COLLECTION_UUID = "bundle_collection_uuid"
        private const val BUNDLE_TYPE = "bundle_type"

        fun newInstance(collectionUuid: String, type: String): DiscussPageFragment = DiscussPageFragment().apply {
            arguments = bundleOf(BUNDLE_COLLECTION_UUID to collectionUuid, BUNDLE_TYPE to type)
        }
    }
}
