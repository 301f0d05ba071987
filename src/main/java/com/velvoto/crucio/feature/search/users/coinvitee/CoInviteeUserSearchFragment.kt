/*
 * Hosts a user search screen for picking co-invitees inside a parent fragment. Typed text goes to
 * CoInviteeUserSearchViewModel, and its paged users are submitted to CoInvitee2Adapter. The
 * adapter's refresh load state drives the empty view between loading, error and empty. Display
 * state is shared with the parent through a SearchPanelDisplayViewModel scoped to the parent
 * fragment, which both the back handler and the panel observer use. User updates from
 * UserUpdateSyncViewModel are merged into the view model's pager while the fragment is started.
 */
package com.velvoto.crucio.feature.search.users.coinvitee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.search.common.SearchPanelDisplayViewModel
import com.velvoto.crucio.feature.ugc.cowriter.adapter.CoInvitee2Adapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import li.etc.lifecycle.LifecycleFlows
import unnamed.ConsumeTouchListener
import unnamed.CoInviteeSearchClickListener
import unnamed.FragmentActionHandler
import unnamed.ChipSemanticsMapper
import unnamed.ComposeLambdaHolder
import unnamed.PanelStateObserver
import unnamed.CoInviteeSearchEditorActionListener
import unnamed.CoInviteeSearchTextWatcher
import unnamed.ToastUtils
import unnamed.ViewUtils
import unnamed.WindowInsetsHandler
import unnamed.createViewBinding
import com.velvoto.crucio.databinding.FragmentBaseSearchUser2Binding

class CoInviteeUserSearchFragment : BaseFragment(R.layout.fragment_base_search_user2) {

    companion object {
    }

    val searchViewModel: CoInviteeUserSearchViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so this fragment and its parent read the same display flag;
     * requireParentFragment throws if this fragment is not nested.
     */
    private val searchPanelViewModel: SearchPanelDisplayViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val userUpdateViewModel: UserUpdateSyncViewModel by viewModels()
    val binding by createViewBinding(FragmentBaseSearchUser2Binding::bind)
    internal val adapter = CoInvitee2Adapter(CoInviteeSearchQueryHandler(this))
    /**
     * Created enabled; it is registered against viewLifecycleOwner in onViewCreated, so it is
     * removed automatically when the view is destroyed.
     */
    internal val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The query is cleared before the panel is hidden, so the next time the panel is shown
            // it starts with an empty search.
            binding.searchTextView.setText("")
            searchPanelViewModel.toggleDisplay(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated root from BaseFragment is kept; only a touch listener is added before it is
        // returned.
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            setOnTouchListener(ConsumeTouchListener(10))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // View setup
        ViewUtils.setInsetsListener(binding.rootLayout, WindowInsetsHandler(this, 21))
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        binding.cancelView.setOnClickListener(CoInviteeSearchClickListener(this, 0))
        binding.searchCleanView.setOnClickListener(CoInviteeSearchClickListener(this, 1))
        binding.searchTextView.apply {
            setHint(R.string.search_user_relation_hint)
            requestFocus()
            // Focus is requested directly and then again through ViewUtils with the activity
            // window, so the text field is ready for typing as soon as the view is created.
            ViewUtils.requestFocusSafely(this, requireActivity().window)
            addTextChangedListener(CoInviteeSearchTextWatcher(this@CoInviteeUserSearchFragment))
            setOnEditorActionListener(CoInviteeSearchEditorActionListener(this@CoInviteeUserSearchFragment))
        }

        // Recycler setup
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            isVerticalScrollBarEnabled = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // withLoadStateFooter wraps the adapter in a concatenated adapter, so the
            // RecyclerView's adapter is not the CoInvitee2Adapter field itself; append errors are
            // retried through the footer.
            adapter = this@CoInviteeUserSearchFragment.adapter.withLoadStateFooter(PagingFooterLoadStateAdapter(retry = FragmentActionHandler(this@CoInviteeUserSearchFragment, 1)))
        }

        // Empty view
        val emptyBuilder = binding.emptyView.Builder()
        emptyBuilder.setEmptyContent(R.drawable.ic_empty5_search, R.string.empty_search_user_relation_text)
        binding.emptyView.setReconnectClickListener(FragmentActionHandler(this, 2))
        // Builds the empty view only after its content and reconnect listener are set.
        emptyBuilder.build(null)

        // Panel state
        LifecycleFlows.collectWith(searchPanelViewModel.display, viewLifecycleOwner, PanelStateObserver(this))

        // Collect search results
        LifecycleFlows.collectFlow(searchViewModel.pagedUsers, viewLifecycleOwner) { adapter.submitPage(it) }
        // Only the refresh state is handled here; append loading and errors are shown by the
        // footer.
        LifecycleFlows.collectFlow(adapter.loadStateFlow, viewLifecycleOwner) { loadState ->
            when (val refreshState = loadState.refresh) {
                is LoadState.Loading -> {
                    // The loading state is shown only when the list is empty, so existing results
                    // stay visible during a refresh.
                    if (adapter.itemCount == 0) binding.emptyView.showLoading()
                }

                is LoadState.Error -> {
                    val isEmpty = adapter.itemCount == 0
                    // An error message is resolved only when nothing is listed; with 5 items
                    // loaded, an empty string and false are passed.
                    binding.emptyView.showError(if (isEmpty) ApiErrorHandler.getErrorMessage(refreshState.error) else "", isEmpty)
                }

                is LoadState.NotLoading -> {
                    // Passes true only when there are no items and the query is not empty; an
                    // empty query with no results passes false.
                    binding.emptyView.showEmpty(adapter.itemCount == 0 && searchViewModel.queryState.value.isNotEmpty())
                }
            }
        }
        LifecycleFlows.collectFlow(searchViewModel.searchResults, viewLifecycleOwner) { (loadError, count) ->
            ApiErrorHandler.instance.handleError(loadError.error) {
                // The toast is shown only when count is positive.
                if (count > 0) {
                    ToastUtils.showToast(it as String)
                }
            }
        }

        // Observe user updates
        SyncObserverViewModel.collectChangeWithLifecycle(userUpdateViewModel, this) { resultMap ->
            searchViewModel.pager?.mergeItemsFromMap(resultMap, ChipSemanticsMapper(6) as (Any) -> String?, ComposeLambdaHolder(24) as (Any, Any) -> Any)
        }
    }
}
