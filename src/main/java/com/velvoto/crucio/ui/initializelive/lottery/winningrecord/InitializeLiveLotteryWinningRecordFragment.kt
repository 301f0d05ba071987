/*
 * Shows a user's lottery winning records in a list whose loading, error and empty states are
 * driven by one shared pageState. onViewCreated wires up the insets, the recycler and the empty
 * view. Retry, pull-to-refresh and the empty-view state all start loads through pageState, and the
 * fragment implements loadPage as a PugcDetailView. loadPage fetches records from the repository
 * and passes either the result or the error to pageState and the empty-view state, then ends
 * loading and the refresh animation.
 */
package com.velvoto.crucio.ui.initializelive.lottery.winningrecord

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentInitializeLiveLotteryWinningRecordBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseRefreshFragment
import com.velvoto.crucio.ui.initializelive.lottery.winningrecord.adapter.InitializeLiveLotteryWinningRecordAdapter
import com.velvoto.crucio.ui.profile.detail.profile.ProfileFragment
import com.velvoto.crucio.view.refreshlayout.RefreshHelper
import entity.LotteryWinningComposite
import flowext.catchError
import insets.doOnWindowInsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.paging.pageloader3.concatAdapter
import li.etc.paging.pageloader3.refresh
import li.etc.paging.pageloader3.showError
import li.etc.paging.pageloader3.showResult
import li.etc.paging.pageloader3.startLoad
import pagelistener.PugcDetailView
import pager.PageState
import pagestate.EmptyViewState
import viewbinding.bindingOf

class InitializeLiveLotteryWinningRecordFragment: BaseRefreshFragment(R.layout.fragment_initialize_live_lottery_winning_record), PugcDetailView {
    private val binding by bindingOf(FragmentInitializeLiveLotteryWinningRecordBinding::bind)
    private val repository = InitializeLiveLotteryWinningRecordRepository()
    private val pageState = PageState<LotteryWinningComposite>()

    /**
     * Tapping a user in a row opens that user's profile, using the name the adapter passes back.
     */
    private val adapter = InitializeLiveLotteryWinningRecordAdapter().apply {
        setUserClickListener { userName ->
            ProfileFragment.start(requireActivity(), userName)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initInsets()
        initRecyclerView()
        initEmptyView()
    }

    private fun initEmptyView() {
        binding.emptyView.Config().setEmpty(
            imageResId = R.drawable.img_empty_inbox,
            titleResId = R.string.initialize_live_lottery_empty_winning_record,
        )
            .setOnRetryListener {
                // Retry from the empty view reloads through the same pageState that
                // pull-to-refresh uses.
                pageState.refresh()
            }
            .attach(pageState)
    }

    private fun initRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext())
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.adapter = pageState.concatAdapter(adapter)
    }

    private fun initInsets() {
        // Pads the list bottom by the navigation bar's inset height, so a 48 px bar gives 48 px of
        // padding and the last rows can scroll above it.
        binding.root.doOnWindowInsets { _, insets ->
            binding.recyclerView.updatePadding(
                bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
        }
    }

    override fun loadPage(userName: String?) {
        // The launch is tied to the view lifecycle, so collection is cancelled when the view is
        // destroyed even if the fragment lives on.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.getWinningRecords(userName)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageState.completeLoading()
                    refreshHelper().finishRefresh()
                }
                .catchError {
                    // Both outcomes complete the empty-view state before pageState is given the
                    // error or the result.
                    emptyViewState().complete()
                    pageState.showError(it)
                }
                .collect {
                    emptyViewState().complete()
                    pageState.showResult(it)
                }
        }
    }

    override fun createEmptyViewState(): EmptyViewState {
        // Passes this fragment, as the PugcDetailView, to startLoad.
        return EmptyViewState({
            pageState.startLoad(this)
        })
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.root).apply {
            // Pull-to-refresh goes through pageState rather than calling loadPage directly.
            setOnRefreshListener {
                pageState.refresh()
            }
        }
    }

    companion object {
        fun newInstance(): InitializeLiveLotteryWinningRecordFragment {
            return InitializeLiveLotteryWinningRecordFragment()
        }
    }
}
