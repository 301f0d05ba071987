/*
 * Shows a refreshable, paged list of lottery winning records and opens a user's profile when a row
 * reports a uuid. Swipe refresh, the empty view's retry and the page state's next-page callback
 * all go through pageLoader, which also backs the concat adapter and the empty view. loadData
 * fetches one page for a cursor from WinningRecordLoader, reports the result to pageLoader, and
 * then ends the refresh. Instances are created through Factory, with no arguments.
 */
package com.velvoto.crucio.ui.live.lottery.winningrecord

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.network.exception.ApiErrorHelper
import bean.LotteryWinningRecordComposite
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveLotteryWinningRecordBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseRefreshFragment
import com.velvoto.crucio.ui.live.lottery.winningrecord.adapter.LiveLotteryWinningRecordAdapter
import com.velvoto.crucio.ui.profile.detail.profile.ProfileFragment
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.kotlin.subscribeBy
import li.etc.skycommons.os.viewBinding
import com.lorradex.adapter2.LoadMoreListener
import page.PageLoadState
import page.PageResponse
import paging.PageList
import refresh.RefreshHelper
import repository.WinningRecordLoader
import com.velvoto.crucio.rx.RxSchedulers
import unnamed.doOnApplyWindowInsets

class LiveLotteryWinningRecordFragment : BaseRefreshFragment(R.layout.fragment_live_lottery_winning_record), LoadMoreListener {
    private val viewBinding: FragmentLiveLotteryWinningRecordBinding by viewBinding(ViewBindingBinder.instance)
    private val loader = WinningRecordLoader()
    private val pageLoader = PageList<LotteryWinningRecordComposite>()
    /**
     * requireActivity runs at click time, so a click needs the fragment attached to an activity or
     * it throws.
     */
    private val adapter = LiveLotteryWinningRecordAdapter().apply {
        userClickListener = { uuid ->
            ProfileFragment.start(requireActivity(), uuid)
        }
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(viewBinding.root).apply {
            setRefreshListener { pageLoader.refresh() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWindowInsets()
        setupRecyclerView()
        setupEmptyView()
    }

    private fun setupWindowInsets() {
        doOnApplyWindowInsets(viewBinding.root) { _, insets ->
            val navigationBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            with(viewBinding) {
                recyclerView.updatePadding(bottom = navigationBar)
            }
        }
    }

    private fun setupRecyclerView() {
        with(viewBinding) {
            recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext())
            recyclerView.itemAnimator?.let {
                if (it is SimpleItemAnimator) {
                    // Turning off change animations stops a rebound row from cross-fading when its
                    // item changes.
                    it.supportsChangeAnimations = false
                }
            }
            recyclerView.adapter = pageLoader.buildConcatAdapter(adapter)
        }
    }

    private fun setupEmptyView() {
        viewBinding.emptyView.Builder()
            .setEmpty(R.drawable.bg_empty, R.string.list_is_empty_hint)
            .setRetryListener { pageLoader.refresh() }
            .attach(pageLoader)
    }

    override fun createPageState(): PageLoadState {
        return PageLoadState(onNextBlock = {
            pageLoader.loadNextPage(this)
        })
    }

    override fun loadData(cursor: String?) {
        // The request runs through ioToMain, then doOnEvent marks the page state complete on
        // success or error, and doFinally clears loading and stops the refresh after either
        // outcome; errors reach pageLoader.onLoadError as a message.
        val disposable = loader.fetchWinningRecords(cursor)
            .compose(SingleTransformer.instance)
            .doOnEvent { _, _ -> pageState.loadCompleted() }
            .doFinally {
                pageLoader.finishLoading()
                refreshHelper.stopRefresh()
            }
            .subscribeBy(
                onError = ApiErrorHelper.errorConsumer { message -> pageLoader.onLoadError(message) },
                onSuccess = { pageLoader.onLoadSuccess(it) }
            )
        // The subscription is kept in the inherited disposables set.
        disposables.add(disposable)
    }

    object Factory {
        fun newInstance(): LiveLotteryWinningRecordFragment {
            return LiveLotteryWinningRecordFragment()
        }
    }

    /**
     * A stateless transformer that routes each page request through RxSchedulers.ioToMain; because
     * the constructor is private, instance is its only object.
     */
    private class SingleTransformer private constructor() :
        com.velvoto.crucio.ui.live.lottery.winningrecord.SingleTransformer<PageResponse<List<LotteryWinningRecordComposite>>, PageResponse<List<LotteryWinningRecordComposite>>> {
        override fun apply(upstream: Single<PageResponse<List<LotteryWinningRecordComposite>>>): SingleSource<PageResponse<List<LotteryWinningRecordComposite>>> {
            return RxSchedulers.ioToMain(upstream)
        }

        companion object {
            val instance = SingleTransformer()
        }
    }

    /**
     * A binder handed to the viewBinding delegate, which binds the fragment's root view to its
     * generated binding.
     */
    private class ViewBindingBinder private constructor() :
        Function1<View, FragmentLiveLotteryWinningRecordBinding> {
        override fun invoke(p1: View): FragmentLiveLotteryWinningRecordBinding {
            return FragmentLiveLotteryWinningRecordBinding.bind(p1)
        }

        companion object {
            val instance = ViewBindingBinder()
        }
    }

    companion object {
        /**
         * Callers create the fragment with LiveLotteryWinningRecordFragment.factory.newInstance().
         */
        val factory = Factory
    }
}
