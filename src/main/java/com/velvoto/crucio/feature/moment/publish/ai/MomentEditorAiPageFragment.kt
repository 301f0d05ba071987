/*
 * Shows a pull-to-refresh list of AI characters under a toolbar. Pages come from a repository
 * built from the fragment arguments, and their results or errors go into the page loader, which
 * drives both the empty/error view and the concat adapter around the character adapter. Loads
 * start from three places: the lazy-load controller, pull-to-refresh and the empty view's
 * reconnect click, and each passes a null cursor. The repository is assigned in onViewCreated, so
 * no load may start before that.
 */
package com.velvoto.crucio.feature.moment.publish.ai

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewWithToolbarBinding
import com.velvoto.crucio.feature.base.BaseRefreshFragment
import com.velvoto.crucio.feature.moment.publish.ai.adapter.MomentEditorAiCharacterAdapter
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import unnamed.LazyLoadController
import unnamed.PageStatusCodeMapper
import unnamed.createViewBinding
import unnamed.setInsetsListener
import li.etc.paging.pageloader3.PageLoadCallback

class MomentEditorAiPageFragment : BaseRefreshFragment(R.layout.fragment_refresh_recycler_view_with_toolbar), PageLoadCallback {

    private val binding by createViewBinding(FragmentRefreshRecyclerViewWithToolbarBinding::bind)
    /**
     * Scoped to the host activity, so this fragment and the activity share one
     * MomentEditorChooseAiViewModel instance.
     */
    val viewModel: MomentEditorChooseAiViewModel by activityViewModels()
    /**
     * Set in onViewCreated; calling loadPage earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var repository: MomentEditorAiPageRepository
    /**
     * Holds the list's load state: it receives every success and error and backs both the empty
     * view and the concat adapter.
     */
    private val pageLoader = PageStatusCodeMapper()
    private val adapter: MomentEditorAiCharacterAdapter by lazy(LazyThreadSafetyMode.NONE) {
        MomentEditorAiCharacterAdapter()
    }

    /**
     * The first lazy load asks for the first page, since a null cursor reaches the repository as
     * an empty string.
     */
    override fun createLazyDataHelper(): LazyLoadController {
        return LazyLoadController({ loadPage(null) })
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.refreshLayout).apply {
            refreshListener = { loadPage(null) }
        }
    }

    /**
     * A null cursor becomes "" through orEmpty, so the repository sees the first page as an empty
     * cursor.
     */
    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // flowOn(Dispatchers.IO) runs the repository's upstream work on IO, while collect and
            // the error handler stay in the view lifecycle scope.
            repository.getPageData(cursor.orEmpty())
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion runs after both success and failure, so the reload state and
                    // the refresh spinner are always cleared.
                    pageLoader.finishReload()
                    refreshHelper.finishRefresh()
                }
                .catchApiErrorWith { message ->
                    lazyDataHelper.disablePendingData()
                    pageLoader.onLoadError(message)
                }
                .collect {
                    lazyDataHelper.disablePendingData()
                    pageLoader.handleLoadSuccess(it)
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments.
        repository = MomentEditorAiPageRepository(requireArguments())

        binding.root.setBackgroundColor(ContextCompat.getColor(requireContext(), ThemeR.color.v5_window_background))
        // The toolbar's top padding tracks the status bar height because the host activity draws
        // edge-to-edge.
        binding.root.setInsetsListener { insets: WindowInsetsCompat ->
            binding.toolbar.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        }
        binding.toolbar.setNavigationIcon(ThemeR.drawable.ic_v5_arrow_back_daynight)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // Type 1 lists recent chats, anything else lists the user's own agents
        binding.toolbar.title = if (repository.type == 1) {
            "最近聊天"
        } else {
            "我的智能体"
        }
        val emptyView = binding.emptyView
        binding.emptyView.StateBinder().apply {
            emptyView.setReconnectClickListener { loadPage(null) }
        }.bindDataSource(pageLoader)

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            clipChildren = false
            clipToPadding = false
            layoutManager = LinearLayoutManagerFixed(context)
            // The outer `this@` is needed because inside apply, `adapter` refers to the
            // RecyclerView's own property.
            adapter = pageLoader.createConcatAdapter(this@MomentEditorAiPageFragment.adapter, null)
        }
    }

    companion object
}
