/*
 * Shows a paged, pull-to-refresh list of stories that the moment editor can pick from, under a
 * toolbar with a back button. The repository is built from the fragment arguments in
 * onViewCreated, and only after that do the toolbar and loading use it. Loading starts lazily: the
 * lazy data helper calls startLoad with this fragment as the PageLoadListener, and loadPage
 * fetches the page for a given cursor. Results and errors go back to the page loader, while a
 * tapped item goes to the view model shared across the activity.
 */
package com.velvoto.crucio.ui.moment.publish.story.page

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewWithToolbarBinding
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseRefreshFragment
import com.velvoto.crucio.ui.moment.publish.story.MomentEditorChooseStoryViewModel
import com.velvoto.crucio.ui.moment.publish.story.page.adapter.MomentEditorStoryPageAdapter
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import jm.systemBarsInsets
import jm.viewBinding
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.paging.common.LazyDataHelper
import li.etc.paging.pageloader3.PageLoadListener
import li.etc.skycommons.view.ViewUtil2
import app.data.story.ItemList
import unnamed.StoryComposite

class MomentEditorStoryPageFragment : BaseRefreshFragment(R.layout.fragment_refresh_recycler_view_with_toolbar), PageLoadListener {
    private val binding: FragmentRefreshRecyclerViewWithToolbarBinding by viewBinding(FragmentRefreshRecyclerViewWithToolbarBinding::bind)
    private val viewModel: MomentEditorChooseStoryViewModel by activityViewModels()

    /**
     * NONE skips locking, so the adapter must only be touched from the main thread. It is first
     * created when the recycler view is set up.
     */
    private val adapter: MomentEditorStoryPageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        MomentEditorStoryPageAdapter().apply {
            setOnItemClickListener { storyComposite ->
                val story = storyComposite.story
                // Stories with more than one chapter go on to chapter selection
                if (story.chapterCount > 1) {
                    viewModel.showStoryChapter(story)
                } else {
                    viewModel.checkStory(storyComposite)
                }
            }
        }
    }

    /**
     * Holds the paging state for the list. The empty view, the concat adapter, refresh and
     * loadPage all read from or write to it.
     */
    private val pageLoader = ItemList<StoryComposite>()

    /**
     * It is set in onViewCreated. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var repository: MomentEditorStoryPageRepository

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This has to run before setupToolbar, because the toolbar title comes from
        // repository.title.
        repository = MomentEditorStoryPageRepository(requireArguments())

        binding.root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_background));

        setupWindowInsets()
        setupToolbar()
        setupRecyclerView()
    }

    private fun setupWindowInsets() {
        // The top inset pads the root view, and the bottom inset pads only the list. Because
        // clipToPadding is false, rows can scroll beneath the navigation bar.
        ViewUtil2.setInsetsCallback(binding.root) { v, windowInsets ->
            val systemInsets = systemBarsInsets(windowInsets)

            v.updatePadding(top = systemInsets.top)
            binding.recyclerView.updatePadding(bottom = systemInsets.bottom)
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_navigate_before)
        binding.toolbar.setNavigationOnClickListener { popBackStack() }
        binding.toolbar.title = repository.title
    }

    private fun setupRecyclerView() {
        // Retrying from the empty view reloads from the first page through the same path as
        // pull-to-refresh.
        binding.emptyView.Builder().setOnRetryListener { pageLoader.refresh() }.bind(pageLoader)

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            clipChildren = false
            clipToPadding = false
            layoutManager = LinearLayoutManagerFixed(context)
            // The qualified this selects the fragment's story adapter, not RecyclerView's own
            // adapter property inside apply.
            adapter = pageLoader.createConcatAdapter(this@MomentEditorStoryPageFragment.adapter)
        }
    }

    private fun popBackStack() {
        // Popping after the state is saved would throw IllegalStateException, so the tap is
        // ignored instead.
        if (parentFragmentManager.isStateSaved) {
            return
        }
        // The inclusive pop removes the entry named after this class and every entry above it.
        parentFragmentManager.popBackStack(MomentEditorStoryPageFragment::class.java.name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun createLazyDataHelper(): LazyDataHelper {
        return LazyDataHelper({
            pageLoader.startLoad(this)
        })
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.refreshLayout).apply {
            setOnRefreshListener {
                pageLoader.refresh()
            }
        }
    }

    override fun loadPage(cursor: String?) {
        // The view lifecycle scope cancels the fetch when the view is destroyed, so the binding is
        // never touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchPage(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.finishLoad()
                    refreshHelper.stopRefreshing()
                }
                .catchApiError {
                    // A failed load is marked as loaded too, so the lazy helper does not start the
                    // first load again.
                    lazyDataHelper.markLoaded()
                    pageLoader.handleError(it)
                }.collect {
                    lazyDataHelper.markLoaded()
                    pageLoader.handleResult(it)
                }
        }
    }
}
