/*
 * Shows a paged, pull-to-refresh list of lottery draw records with a sticky section header, and
 * opens a winners dialog when a record is tapped. Loads start from three places: the refresh
 * gesture, the load state helper and the empty view's retry, and all of them go through
 * pagingHelper. startLoad hands this fragment to the page list as its LoadMoreListener, and
 * loadData fetches a page from the repository and reports success or failure back to it. The
 * repository is built in onCreate, so it exists before any view-driven load can reach loadData.
 */
package com.velvoto.crucio.ui.live.lottery.drawrecord

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveLotteryDrawRecordBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseRefreshFragment
import com.velvoto.crucio.ui.live.dialogs.LiveLotteryWinningListDialog
import com.velvoto.crucio.ui.live.lottery.drawrecord.adapter.LiveLotteryDrawRecordAdapter
import io.reactivex.rxjava3.kotlin.subscribeBy
import unnamed.DialogUtil
import li.etc.skycommons.os.viewBindingDelegate
import com.lorradex.adapter2.LoadMoreListener
import loadstate.LoadStateHelper
import lottery.LotteryDrawRecordHost
import lottery.LotteryDrawRecordItem
import lottery.LotteryDrawRecordRepository
import com.velvoto.crucio.network.exception.ApiErrorHelper
import paging.PageList
import refresh.RefreshHelper
import com.velvoto.crucio.rx.RxSchedulers
import com.velvoto.crucio.ui.recyclerview.scroller.ConcatStickyScrollListener
import unnamed.doOnApplyWindowInsets

class LiveLotteryDrawRecordFragment : BaseRefreshFragment(R.layout.fragment_live_lottery_draw_record), LoadMoreListener {
    private val viewBinding: FragmentLiveLotteryDrawRecordBinding by viewBindingDelegate(FragmentLiveLotteryDrawRecordBinding::bind)
    private val adapter = LiveLotteryDrawRecordAdapter().apply {
        // A tap passes the clicked item, with true, to the winners dialog, which is shown through
        // the activity's fragment manager rather than this fragment's child manager.
        clickListener = {
            DialogUtil.showDialog(
                LiveLotteryWinningListDialog.newInstance(it, true),
                LiveLotteryWinningListDialog::class.java,
                requireActivity().supportFragmentManager
            )
        }
    }
    private val pagingHelper = PageList<LotteryDrawRecordItem>()
    /**
     * Built on first access, which happens in setupRecyclerView after the binding exists. Each
     * sticky position change sets the header text from the adapter's section text for that
     * position.
     */
    private val stickyScrollListener: ConcatStickyScrollListener<LiveLotteryDrawRecordAdapter> by lazy(LazyThreadSafetyMode.NONE) {
        ConcatStickyScrollListener(R.layout.layout_sticky_comment_section_view, LiveLotteryDrawRecordAdapter::class.java).also {
            it.bindStickyView(viewBinding.sectionView.root)
            it.setOnStickyChangeListener { position ->
                viewBinding.sectionView.root.setText(adapter.getSectionText(position))
            }
        }
    }
    private lateinit var repository: LotteryDrawRecordRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast gives null when there is no parent fragment or the parent is not a
        // LotteryDrawRecordHost, and the repository then receives null.
        repository = LotteryDrawRecordRepository(parentFragment as? LotteryDrawRecordHost)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets()
        setupRecyclerView()
        setupEmptyView()
    }

    override fun createRefreshHelper(): RefreshHelper = RefreshHelper(viewBinding.root).also {
        it.setRefreshListener {
            pagingHelper.refresh()
        }
    }

    override fun createStateHelper(): LoadStateHelper = LoadStateHelper {
        // Passes this fragment as the listener, so the page list calls back into loadData.
        pagingHelper.startLoad(this)
    }

    private fun setupEmptyView() {
        // The empty view is attached to the page list, and its retry restarts loading from the
        // first page through refresh.
        viewBinding.emptyView
            .Builder()
            .setEmpty(R.drawable.im_placeholder, R.string.live_lottery_draw_record_empty)
            .setRetryListener {
                pagingHelper.refresh()
            }
            .attach(pagingHelper)
    }

    private fun setupRecyclerView() {
        viewBinding.recyclerView.run {
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = pagingHelper.buildConcatAdapter(this@LiveLotteryDrawRecordFragment.adapter)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            stickyScrollListener.bindStickyView(viewBinding.sectionView.root)
            addOnScrollListener(stickyScrollListener)
        }
    }

    override fun loadData(cursor: String?) {
        val disposable = repository.getDrawRecords(cursor)
            .compose(RxSchedulers::ioToMain)
            .doOnEvent { _, _ ->
                stateHelper.loadFinished()
            }
            .doFinally {
                refreshHelper.finishRefresh()
                pagingHelper.loadCompleted()
            }
            // Errors are turned into a readable message before they reach the page list
            .subscribeBy(onError = ApiErrorHelper.errorConsumer { message -> pagingHelper.loadFailed(message) }, onSuccess = {
                pagingHelper.loadSuccess(it)
            })
        // Kept in the shared container so the request can be disposed together with the fragment's
        // other subscriptions.
        compositeDisposable.add(disposable)
    }

    // Keeps the last list items above the navigation bar
    private fun applyWindowInsets() {
        viewBinding.root.doOnApplyWindowInsets { _, windowInsetsCompat ->
            val recyclerView = viewBinding.recyclerView
            // Only the bottom padding changes, and it becomes the navigation bar inset. For
            // example, a 48 px bar gives 48 px of bottom padding while the left, top and right
            // padding stay as they were.
            recyclerView.setPadding(
                recyclerView.paddingLeft,
                recyclerView.paddingTop,
                recyclerView.paddingRight,
                windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
        }
    }

    companion object {
        /**
         * Takes no arguments, because the repository's host comes from the parent fragment at
         * creation time.
         */
        fun createFragment(): LiveLotteryDrawRecordFragment = LiveLotteryDrawRecordFragment()
    }

}
