/*
 * Shows a paged list of story composites in the moment editor and lets the user pick one to
 * publish through the view model shared with the host activity. onViewCreated first builds the
 * repository from the fragment arguments and then sets up the toolbar, list, empty view and
 * padding. The ListPageLoader drives paging by calling loadPage with a cursor. loadPage collects
 * the repository flow on the IO dispatcher and reports success or error back to the loader. The
 * retry in the state controller, the empty view's reconnect button and pull-to-refresh all restart
 * that same loader.
 */
package com.velvoto.crucio.ui.moment.publish.more

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewWithToolbarBinding
import com.velvoto.crucio.recycler.adapter.PageRecyclerAdapter3
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseRefreshFragment
import com.velvoto.crucio.ui.moment.publish.MomentEditorViewModel
import com.velvoto.crucio.ui.moment.publish.more.adapter.MomentEditorMorePageAdapter
import com.velvoto.crucio.view.refreshlayout.RefreshHelper
import flowutil.catchError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import loading.LoadingHelper
import pageloader.ListPageLoader
import pagesource.PageDataLoader
import app.util2.viewBinding
import kotlin.LazyThreadSafetyMode
import unnamed.StoryComposite
import unnamed.doOnApplyWindowInsets

open class MomentEditorMorePageFragment : BaseRefreshFragment(2131558774), PageDataLoader {

    private val binding by viewBinding(FragmentRefreshRecyclerViewWithToolbarBinding::bind)
    /**
     * Scoped to the host activity, so publish calls made here act on the instance the activity
     * holds, not on a per-fragment copy.
     */
    val viewModel: MomentEditorViewModel by activityViewModels()

    /**
     * Set in onViewCreated before initToolbar reads the title; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var repository: MomentEditorMorePageRepository

    private val pageLoader = ListPageLoader<StoryComposite>()
    /**
     * Built on first access, which is in initRecyclerView on the main thread, so no lazy
     * synchronisation is used.
     */
    val adapter: PageRecyclerAdapter3<StoryComposite, out RecyclerView.ViewHolder> by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    /**
     * Open so subclasses can supply another adapter; this default one forwards item clicks to
     * onItemClick.
     */
    open fun createAdapter(): PageRecyclerAdapter3<StoryComposite, out RecyclerView.ViewHolder> {
        return MomentEditorMorePageAdapter().apply {
            setOnItemClickListener { onItemClick(it) }
        }
    }

    private fun onItemClick(data: StoryComposite) {
        // A collection holding more than one story is published whole; with a count of 1 or 0,
        // only the single composite is published.
        if (data.collection.storyCount > 1) {
            viewModel.publishCollection(data.collection)
        } else {
            viewModel.publishStoryComposite(data)
        }
    }

    private fun refreshPages() {
        // Passes this fragment as the PageDataLoader, so the loader can call back into loadPage.
        pageLoader.startLoad(this)
    }

    private fun onPullRefresh() {
        pageLoader.refresh()
    }

    private fun initEmptyView() {
        binding.emptyView.Config().setReconnectClickListener {
            pageLoader.refresh()
        }.bindPageLoader(pageLoader)
    }

    private fun initRecyclerView() {
        val recyclerView = binding.recyclerView
        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            // Turning off change animations stops the cross-fade that RecyclerView plays when an
            // item is rebound in place.
            itemAnimator.supportsChangeAnimations = false
        }
        recyclerView.clipChildren = false
        // With clipToPadding off, items scroll into the bottom padding that observePaddingBottom
        // sets instead of being cut off.
        recyclerView.clipToPadding = false
        recyclerView.layoutManager = LinearLayoutManagerFixed(recyclerView.context)
        // The loader wraps the adapter, and the wrapper it returns is what the list shows.
        recyclerView.adapter = pageLoader.attachAdapter(adapter)
    }

    private fun initToolbar() {
        binding.toolbar.apply {
            setNavigationIcon(2131231647)
            setNavigationOnClickListener { closePage() }
            title = repository.getTitle()
        }
    }

    private fun observePaddingBottom() {
        viewModel.countLiveData.observe(viewLifecycleOwner) { bottom ->
            binding.recyclerView.apply {
                // The observed count is used directly as bottom padding in pixels; the other three
                // sides keep their current values.
                setPadding(paddingLeft, paddingTop, paddingRight, bottom)
            }
        }
    }

    /**
     * 沉浸式状态栏
     */
    private fun applyWindowInsets() {
        binding.root.doOnApplyWindowInsets { view, windowInsetsCompat ->
            val top = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
        }
    }

    override fun loadPage(cursor: String?) {
        // Runs in the view's lifecycle scope, so the load is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.getPageData(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.loadCompleted()
                    requireRefreshHelper().finishRefresh()
                }
                .catchError {
                    showLoadError(it)
                }
                .collect {
                    // Loading is hidden on every emitted page, not only the first.
                    requireStateController().hideLoading()
                    pageLoader.loadSuccess(it)
                }
        }
    }

    private fun showLoadError(errorMessage: String) {
        requireStateController().hideLoading()
        pageLoader.loadError(errorMessage)
    }

    open fun closePage() {
        val fragmentManager = parentFragmentManager
        // Popping after the state is saved would throw IllegalStateException, so in that case the
        // page just stays open.
        if (fragmentManager.isStateSaved) {
            return
        }
        // Pops back to the entry named after this class and removes that entry too, along with
        // anything stacked above it.
        fragmentManager.popBackStack(MomentEditorMorePageFragment::class.java.name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before initToolbar, which reads the title from the repository.
        repository = MomentEditorMorePageRepository(requireArguments())
        binding.root.setBackgroundColor(ContextCompat.getColor(requireContext(), 2131100874))
        applyWindowInsets()
        initToolbar()
        initRecyclerView()
        initEmptyView()
        observePaddingBottom()
    }

    /**
     * The retry callback restarts paging through refreshPages.
     */
    override fun getStateController() = LoadingHelper({ refreshPages() })

    override fun getRefreshHelper(): RefreshHelper {
        // Returns a new helper on each call, each with the pull-to-refresh listener attached.
        return RefreshHelper(binding.refreshLayout).apply {
            setOnRefreshListener { onPullRefresh() }
        }
    }

    companion object
}
