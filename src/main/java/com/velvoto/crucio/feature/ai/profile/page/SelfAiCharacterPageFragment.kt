/*
 * Shows the current user's AI characters, either created items or likes, in a two-column staggered
 * grid fed by the paging flow of ProfileUserAiCharacterPageViewModel. The paging adapter's refresh
 * load state drives both the pull-to-refresh helper and the empty view. Reloads come from pulling,
 * from the activity's REFRESH_ALL event and, for the items list, from publish actions. Character
 * edits synced from elsewhere are merged into the pager by character uuid, and deleting an
 * unavailable entry removes it by the same key. When opened from the user's own profile, a
 * draft-entry row sits ahead of the list and is shown or hidden from the view model's loading
 * flow.
 */
package com.velvoto.crucio.feature.ai.profile.page

import com.velvoto.crucio.feature.ai.draft.SelfAiCharacterDraftPageFragment
import com.velvoto.crucio.base.viewmodel.base.ActionObserverViewModel
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.lanravel.skypaging.collectPagingData
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.AiCharacterPublishActionViewModel
import com.velvoto.crucio.base.viewmodel.global.AiCharacterUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.feature.ai.profile.adapter.AiCharacterDraftEnterAdapter
import com.velvoto.crucio.feature.ai.profile.adapter.AiCharacterPagingStaggeredAdapter
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle as collectIn
import li.etc.lifecycle.collectWithLifecycle
import unnamed.AiCharacterComposite
import unnamed.AiCharacterBean
import unnamed.ToastUtils
import unnamed.ViewUtils
import unnamed.dp
import app.util2.viewBinding

class SelfAiCharacterPageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view) {
    val binding by viewBinding(FragmentRefreshRecyclerViewBinding::bind)
    private lateinit var refreshHelper: RefreshHelper
    private val viewModel by viewModels<ProfileUserAiCharacterPageViewModel>()
    private val updateSyncViewModel by viewModels<AiCharacterUpdateSyncViewModel>()
    private val publishActionViewModel by viewModels<AiCharacterPublishActionViewModel>()
    private val activityViewModel by activityViewModels<BaseActivityViewModel>()

    /**
     * Built with the fragment rather than the view, so it survives view recreation. Only
     * ACTION_DELETE_UNAVAILABLE is handled, and its payload is cast to the character uuid String;
     * other actions do nothing.
     */
    private val pagingAdapter = AiCharacterPagingStaggeredAdapter { callback ->
        when (callback.action) {
            AiCharacterPagingStaggeredAdapter.ACTION_DELETE_UNAVAILABLE -> {
                deleteUnavailable(callback.data as String)
            }
        }
    }

    /**
     * Created only on first use, which happens only when fromProfileMe is set. Tapping the entry
     * opens the draft page.
     */
    private val draftEnterAdapter by lazy(LazyThreadSafetyMode.NONE) { AiCharacterDraftEnterAdapter { SelfAiCharacterDraftPageFragment.start(requireContext()) } }
    private var spanCount = 2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Insets arrive after the fixed padding below is set, so this later bottom value of
        // navigation bar height plus 100dp replaces that fixed 100dp.
        ViewUtils.setInsetsListener(binding.root) { _, windowInsets ->
            val navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            binding.recyclerView.updatePadding(bottom = navigationBars.bottom + 100.dp)
        }

        refreshHelper = RefreshHelper(binding.root).apply {
            refreshListener = { pagingAdapter.refresh() }
        }

        binding.emptyView.Config()
            .setReconnectClickListener { pagingAdapter.retry() }
            .build(null)

        with(binding.recyclerView) {
            setPadding(10.dp, paddingTop, 10.dp, 100.dp)

            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = StaggeredGridLayoutManagerFixed(spanCount, StaggeredGridLayoutManager.VERTICAL)

            val loadStateAdapter = PagingFooterLoadStateAdapter {
                pagingAdapter.retry()
            }

            // withLoadStateFooter returns a concat adapter, so inserting at index 0 puts the draft
            // entry above every paged card and keeps its local position 0 as the first row.
            val adapter = pagingAdapter.withLoadStateFooter(loadStateAdapter)
            if (viewModel.fromProfileMe) {
                adapter.addAdapter(0, draftEnterAdapter)
            }
            this.adapter = adapter
        }

        // The activity's list-refresh event (as the AI character tag page listens to it).
        activityViewModel.pagingEvent.collectIn(viewLifecycleOwner) {
            if (it == BaseActivityViewModel.PagingEvent.REFRESH_ALL) {
                pagingAdapter.refresh()
            }
        }

        // Each PagingData is submitted to the adapter, with collection tied to the view lifecycle
        // and to the view model's pagingActive check.
        viewModel.pagingFlow.collectPagingData(viewLifecycleOwner, viewModel::pagingActive) {
            pagingAdapter.submitData(it)
        }

        pagingAdapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) {
            // Only the refresh state is read here, because append errors and retries are shown by
            // the footer adapter.
            when (val refresh = it.refresh) {
                is LoadState.Error -> {
                    refreshHelper.finish()

                    // A full-page error with the API message appears only when nothing is loaded.
                    // With items present, an empty message and false keep the list visible.
                    val isEmpty = pagingAdapter.itemCount == 0
                    binding.emptyView.showError(
                        if (isEmpty) ApiErrorHandler.getErrorMessageFrom(refresh.error) else "",
                        isEmpty
                    )
                }

                is LoadState.Loading -> {
                    // The page spinner shows only for an empty list that is not being
                    // pull-refreshed, so two loading indicators never appear at once.
                    if (pagingAdapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finish()
                    binding.emptyView.showEmpty(pagingAdapter.itemCount == 0)
                }
            }
        }

        viewModel.stateFlow.collectWithLifecycle(viewLifecycleOwner) {
            // The handler's message is toasted only when errorCount is above zero.
            val (error, errorCount) = it
            ApiErrorHandler.instance.handleError(error.error) { message ->
                if (errorCount > 0) {
                    ToastUtils.showToast(message as String)
                }
            }
        }

        // Changed characters are matched to composites by uuid and rebuilt with withCharacter. If
        // the pager is null, nothing is merged.
        updateSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) { map ->
            viewModel.pager?.mergeItemsFromMap(
                map,
                { (it as AiCharacterComposite).characterUuid },
                { character, composite -> AiCharacterComposite.withCharacter(character as AiCharacterBean, composite as AiCharacterComposite) }
            )
        }

        if (viewModel.fromProfileMe) {
            viewModel.loading.collectWithLifecycle(viewLifecycleOwner) {
                // Checking first means the adapter gets at most one insert or remove at position 0
                // for each real change, never a repeated one.
                if (it != draftEnterAdapter.enterVisible) {
                    draftEnterAdapter.enterVisible = it

                    if (it) {
                        draftEnterAdapter.notifyItemInserted(0)
                    } else {
                        draftEnterAdapter.notifyItemRemoved(0)
                    }
                }
            }

            // Publishing affects only the created-items list, so the likes list does not refresh
            // on publish.
            if (viewModel.dataType == ProfileUserAiCharacterPageViewModel.DataType.Items) {
                ActionObserverViewModel.observe(publishActionViewModel, viewLifecycleOwner) {
                    pagingAdapter.refresh()
                }
            }
        }
    }

    /**
     * The when covers both data types, so likes are unliked and items are deleted. A failure shows
     * a toast, and each success removes the item locally by uuid without reloading. The call runs
     * in the fragment's lifecycleScope.
     */
    fun deleteUnavailable(characterUuid: String) {
        lifecycleScope.launch {
            val api = when (viewModel.dataType) {
                ProfileUserAiCharacterPageViewModel.DataType.Likes -> AiCharacterApi.unlike(characterUuid)
                ProfileUserAiCharacterPageViewModel.DataType.Items -> AiCharacterApi.deleteAiCharacter(characterUuid)
            }

            // Only the request moves to IO. catch and collect stay on the launching main context,
            // where the toast and the pager change run.
            api.flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    ToastUtils.showToast(it)
                }.collect {
                    viewModel.pager?.removeItemsByKey(characterUuid) { (it as AiCharacterComposite).characterUuid }
                }
        }
    }

    companion object {
        fun newInstance(type: ProfileUserAiCharacterPageViewModel.DataType): SelfAiCharacterPageFragment {
            return SelfAiCharacterPageFragment().apply {
                // A null user id becomes an empty uuid. The third buildArguments argument is true
                // for this self page.
                val userUuid = AuthStore.getInstance().getUserId().orEmpty()
                this.arguments = ProfileUserAiCharacterPageViewModel.buildArguments(userUuid, type, true)
            }
        }
    }
}
