/*
 * Shows a paged list of lottery draw records, with a sticky section title, pull-to-refresh and an
 * empty or error view. pageLoader holds the paging state: refresh and retry go through it, and
 * loadDrawRecords fetches pages from the repository on the IO dispatcher and reports each result
 * or error back to it. The repository is created in onCreate, so loadDrawRecords needs onCreate to
 * have run first. The view pieces are set up in onViewCreated. Tapping a record opens the
 * winning-list dialog.
 */
package com.velvoto.crucio.ui.initializelive.lottery.drawrecord

import listener.PugcDetailView
import loader.PageState
import host.DrawRecordHost
import state.EmptyViewState
import common.DialogShower
import common.viewBinding
import li.etc.skycommons.view.ViewInsetsUtils
import coroutine.catchError
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentInitializeLiveLotteryDrawRecordBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseRefreshFragment
import com.velvoto.crucio.ui.initializelive.dialogs.InitializeLiveLotteryWinningListDialog
import com.velvoto.crucio.ui.initializelive.lottery.drawrecord.adapter.InitializeLiveLotteryDrawRecordAdapter
import com.velvoto.crucio.view.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import com.velvoto.crucio.ui.recyclerview.scroller.ConcatStickyScrollListener

class InitializeLiveLotteryDrawRecordFragment : BaseRefreshFragment(R.layout.fragment_initialize_live_lottery_draw_record),
    PugcDetailView {
    private val binding by viewBinding(FragmentInitializeLiveLotteryDrawRecordBinding::bind)
    private val adapter = InitializeLiveLotteryDrawRecordAdapter().apply {
        // Each click passes its value to a new winning-list dialog, which is shown through the
        // activity's fragment manager rather than this fragment's.
        setClickListener {
            DialogShower.show(
                InitializeLiveLotteryWinningListDialog.newInstance(it, true),
                InitializeLiveLotteryWinningListDialog::class.java,
                requireActivity().supportFragmentManager
            )
        }
    }

    /**
     * Shared by the empty view, the refresh helper, the recycler's concat adapter and
     * loadDrawRecords.
     */
    private val pageLoader = PageState<DrawRecordItem>()
    private lateinit var repository: InitializeLiveLotteryDrawRecordRepository

    /**
     * Built on first access, which reads binding, so it must not be touched before the view
     * exists. NONE skips locking, so access must stay on the main thread.
     */
    private val stickyScrollListener: ConcatStickyScrollListener<InitializeLiveLotteryDrawRecordAdapter> by lazy(LazyThreadSafetyMode.NONE) {
        ConcatStickyScrollListener(R.layout.layout_fixed_title, InitializeLiveLotteryDrawRecordAdapter::class.java).apply {
            setStickyView(binding.stickyTitle.root)
            // When the sticky position changes, the title text is taken from the adapter's section
            // title for that position.
            setOnStickyPositionChanged { position ->
                binding.stickyTitle.root.text = adapter.getSectionTitle(position)
            }
        }
    }

    override fun loadDrawRecords(questionUUID: String?) {
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.getPageData(questionUUID)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.onLoadComplete()
                    refreshHelper.finishRefresh()
                }
                .catchError {
                    emptyViewState.markLoaded()
                    pageLoader.onLoadError(it)
                }
                .collect {
                    emptyViewState.markLoaded()
                    pageLoader.onLoadSuccess(it)
                }
        }
    }

    companion object {
        fun newInstance() = InitializeLiveLotteryDrawRecordFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The as? cast yields null when there is no parent or the parent is not a DrawRecordHost,
        // and the repository then receives null.
        repository = InitializeLiveLotteryDrawRecordRepository(parentFragment as? DrawRecordHost)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initBottomInsets()
        initRecyclerView()
        initEmptyView()
    }

    /**
     * Retrying from the empty state asks pageLoader to load a page, passing this fragment as the
     * view.
     */
    override fun createEmptyState(): EmptyViewState = EmptyViewState({
        pageLoader.loadPage(this)
    })

    override fun createRefreshHelper() = RefreshHelper(binding.root).apply {
        setOnRefresh {
            pageLoader.refresh()
        }
    }

    private fun initEmptyView() {
        binding.emptyView.Builder().setIconAndText(R.drawable.ic_clipboard_text_fill, R.string.initialize_live_draw_record_empty_hint).setOnRetry {
            pageLoader.refresh()
        }.bind(pageLoader)
    }

    private fun initRecyclerView() {
        binding.recyclerView.also {
            it.layoutManager = LinearLayoutManagerFixed(requireContext())
            it.adapter = pageLoader.buildConcatAdapter(adapter)
            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            stickyScrollListener.bindStickyView(binding.stickyTitle.root)
            it.addOnScrollListener(stickyScrollListener)
        }
    }

    // Keeps the list's bottom padding clear of the navigation bar
    private fun initBottomInsets() {
        ViewInsetsUtils.applyWindowInsets(binding.root) { _, windowInsets ->
            val navigationInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())

            // Only the bottom padding changes. For example, a 48px navigation bar gives 48px of
            // bottom padding, replacing any bottom padding set in the layout.
            binding.recyclerView.setPadding(
                binding.recyclerView.paddingLeft,
                binding.recyclerView.paddingTop,
                binding.recyclerView.paddingRight,
                navigationInsets.bottom
            )
        }
    }
}
