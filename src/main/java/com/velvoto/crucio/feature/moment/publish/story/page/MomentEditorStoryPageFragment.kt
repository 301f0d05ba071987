/*
 * Shows a refreshable, paged story list under a toolbar whose title depends on the list type
 * stored in the fragment arguments. onViewCreated first builds the repository from those
 * arguments, then sets up the toolbar, the empty view and the recycler view. loadPage asks the
 * repository for a page by cursor on the IO dispatcher and passes each result or API error to
 * pageAdapter. pageAdapter also drives the empty view and wraps the list adapter in a concat
 * adapter. The view model is scoped to the host activity, so other screens of that activity share
 * it.
 */
package com.velvoto.crucio.feature.moment.publish.story.page

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewWithToolbarBinding
import com.velvoto.crucio.feature.base.BaseRefreshFragment
import com.velvoto.crucio.feature.moment.publish.story.MomentEditorChooseStoryViewModel
import com.velvoto.crucio.feature.moment.publish.story.page.adapter.MomentEditorStoryPageAdapter
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import com.velvoto.theme.R as ThemeR

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

import li.etc.paging.pageloader3.BasePageLoader

import unnamed.ClickListenerHolder
import unnamed.LazyLoadController
import unnamed.MomentEditorStoryPageSupplier
import unnamed.PageStatusCodeMapper
import unnamed.SwitchingLambda
import unnamed.ViewUtils
import unnamed.createViewBinding
import li.etc.paging.pageloader3.PageLoadCallback

/**
 * 故事发布编辑器 - 作品/追更/阅读记录故事列表页面
 */
class MomentEditorStoryPageFragment : BaseRefreshFragment(R.layout.fragment_refresh_recycler_view_with_toolbar), PageLoadCallback {
    private val binding by createViewBinding(FragmentRefreshRecyclerViewWithToolbarBinding::bind)
    val viewModel: MomentEditorChooseStoryViewModel by activityViewModels()
    /**
     * Used for load results, errors and reload completion, as the data source of the empty view,
     * and to build the recycler's concat adapter.
     */
    @JvmField val pageAdapter = PageStatusCodeMapper()
    /**
     * Lazy with no synchronization, so it must only be touched from one thread. It is first
     * created when onViewCreated builds the concat adapter.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE, MomentEditorStoryPageSupplier(this, 1))
    /**
     * Assigned in onViewCreated. A loadPage call before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var repository: MomentEditorStoryPageRepository

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.refreshLayout).apply {
            onFinish = MomentEditorStoryPageSupplier(this@MomentEditorStoryPageFragment, 2) as () -> Unit
        }
    }

    override fun createLazyDataHelper(): LazyLoadController {
        return LazyLoadController(MomentEditorStoryPageSupplier(this, 3) as () -> Unit)
    }

    override fun loadPage(cursor: String?) {
        // Launched in the view lifecycle scope, so a load still running is cancelled when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // A null cursor is sent as an empty string.
            repository.getPageData(cursor.orEmpty()).flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion runs on success, on error and on cancellation, so the reload
                    // state and the refresh spinner are always ended.
                    pageAdapter.finishReload()
                    refreshHelper.finishRefresh()
                }
                .catchApiErrorWith {
                    lazyDataHelper.disablePendingData()
                    pageAdapter.onLoadError(it)
                }.collect {
                    lazyDataHelper.disablePendingData()
                    // A null page throws here.
                    pageAdapter.handleLoadSuccess(it!!)
                }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was created without arguments, so this must stay
        // before any use of the repository.
        repository = MomentEditorStoryPageRepository(requireArguments())

        binding.root.setBackgroundColor(ContextCompat.getColor(requireContext(), ThemeR.color.v5_window_background))
        ViewUtils.setInsetsListener(binding.root, SwitchingLambda(this, 10))

        binding.toolbar.setNavigationIcon(ThemeR.drawable.ic_v5_arrow_back_daynight)
        binding.toolbar.setNavigationOnClickListener(ClickListenerHolder(this, 24))
        // Types 0, 1 and 2 get their own titles. Any other value falls back to the same title as
        // 2.
        binding.toolbar.title = when (repository.bundleType) {
            0 -> App.getContext().getString(R.string.moment_more_product)
            1 -> App.getContext().getString(R.string.moment_more_story_follow)
            2 -> App.getContext().getString(R.string.moment_more_read_log)
            else -> App.getContext().getString(R.string.moment_more_read_log)
        }

        // The empty view follows pageAdapter's load state, and its reconnect click goes to the
        // supplier with code 0.
        binding.emptyView.StateBinder().apply {
            binding.emptyView.setReconnectClickListener(MomentEditorStoryPageSupplier(this@MomentEditorStoryPageFragment, 0))
            bindDataSource(pageAdapter)
        }

        binding.recyclerView.apply {
            val animator = itemAnimator
            // Turning off change animations lets updated rows rebind in place without a
            // cross-fade.
            if (animator is SimpleItemAnimator) {
                animator.supportsChangeAnimations = false
            }
            clipChildren = false
            clipToPadding = false
            layoutManager = LinearLayoutManagerFixed(context)
            // The lazy adapter is cast to MomentEditorStoryPageAdapter here, so this throws
            // ClassCastException if the supplier yields any other type.
            adapter = pageAdapter.createConcatAdapter(
                this@MomentEditorStoryPageFragment.adapter as MomentEditorStoryPageAdapter,
                null
            )
        }
    }
}
