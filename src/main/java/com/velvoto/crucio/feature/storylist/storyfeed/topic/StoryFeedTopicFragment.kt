/*
 * Shows a topic's stories in a staggered grid with pull-to-refresh, page-load state handled by a
 * PageStatusCodeMapper. The repository is built from the fragment arguments in onCreate. loadPage
 * then streams each page from it on the IO dispatcher. When a reset is pending, the first result
 * binds the app bar, item tracking and a cover-colored background. Every page then goes to the
 * mapper, and completion always ends the reload and the refresh spinner. Reloads come from an OK
 * activity result or the empty view's reconnect button. Window-metric changes retune the column
 * count.
 */
package com.velvoto.crucio.feature.storylist.storyfeed.topic

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.toColorInt
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentStoryFeedTopicBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseRefreshFragment
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3
import com.velvoto.crucio.feature.storylist.storyfeed.topic.adapter.StoryFeedTopicAdapter
import com.velvoto.crucio.ui.recyclerview.decoration.FeedStoryTopicItemDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.StaggeredDecorationFixedScrollListener
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.lifecycle.collectWithLifecycle
import li.etc.paging.pageloader3.BasePageLoader
import unnamed.CoWriterPageLoader
import unnamed.DimenUtils
import unnamed.LazyLoadController
import unnamed.PageStatusCodeMapper
import unnamed.StoryFeedTopicFragmentHandler
import unnamed.ParamsBuilder
import unnamed.SystemBarStyles
import unnamed.ViewUtils
import app.util2.viewBinding

class StoryFeedTopicFragment : BaseRefreshFragment(R.layout.fragment_story_feed_topic), CoWriterPageLoader {
    /**
     * Assigned in onCreate from the fragment arguments; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: StoryFeedTopicRepository
    val binding by viewBinding(FragmentStoryFeedTopicBinding::bind)
    private val pageLoader = PageStatusCodeMapper()
    private val userUpdateSyncViewModel: UserUpdateSyncViewModel by viewModels()
    private val baseActivityViewModel: BaseActivityViewModel by activityViewModels()
    private val appbarComponent: StoryFeedTopicAppbarComponent by lazy(LazyThreadSafetyMode.NONE) { StoryFeedTopicAppbarComponent() }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches CREATED; an OK result from the launched screen reloads the list.
     */
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                pageLoader.requestReload(false)
            }
        }

    private val adapter: StoryFeedTopicAdapter by lazy(LazyThreadSafetyMode.NONE) { StoryFeedTopicAdapter() }

    // Number of columns of the staggered list
    private var spanCount = 2

    override fun createLazyDataHelper(): LazyLoadController {
        // The deferred action hands this fragment, as a CoWriterPageLoader, to
        // pageLoader.onDataLoaded to start loading.
        return LazyLoadController({
            pageLoader.onDataLoaded(this, null, null, false)
        })
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.refreshLayout).apply {
            // Once a refresh ends, any still-pending deferred lazy load is dropped so it cannot
            // fire a second load.
            onFinish = {
                lazyDataHelper.cancelDeferred()
            }
        }
    }

    override fun loadPage(cursor: String?) {
        // Scoped to the view lifecycle, so collection is cancelled when the view is destroyed;
        // calling this before onViewCreated throws.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.getPageData(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion runs on success, failure and cancellation alike, so the reload
                    // flag and the refresh indicator never stay stuck.
                    pageLoader.finishReload()
                    refreshHelper.finishRefresh()
                }
                .catchApiErrorWith {
                    // On an API error the deferred load is cancelled and the error goes to
                    // pageLoader, which drives the empty/error view.
                    lazyDataHelper.cancelDeferred()
                    pageLoader.onLoadError(it)
                }
                .collect {
                    // offset为空，初始化数据
                    if (pageLoader.resetPending.get()) {
                        // Runs only for the first page after a reset, so header data, tracking and
                        // background are bound once per reload rather than on every appended page.
                        adapter.setTrackInfo(ParamsBuilder("专题页"), repository.currentTopic.name, true)
                        appbarComponent.bindData(repository.currentTopic)
                        setBackground()
                    }

                    // A delivered page makes any pending lazy load redundant.
                    lazyDataHelper.cancelDeferred()

                    pageLoader.handleLoadSuccess(it)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here, before any view exists, so loadPage always finds a repository.
        repository = StoryFeedTopicRepository(requireArguments())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().enableEdgeToEdge(
            navigationBarStyle = SystemBarStyles.autoLightStyle(SystemBarStyle)
        )

        ViewUtils.setInsetsListener(binding.rootLayout) { v, windowInsetsCompat ->
            val imeAndStatusInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.ime())
            // Top padding clears the status bar and bottom padding tracks the keyboard.
            // Navigation-bar insets are not applied, so the list draws behind it.
            v.updatePadding(top = imeAndStatusInsets.top, bottom = imeAndStatusInsets.bottom)
        }

        // appBar
        appbarComponent.bind(viewLifecycleOwner, binding.appBarLayout)

        // 空布局
        val pageStateDelegate = binding.emptyView.StateBinder().apply {
            setReconnectClickListener {
                pageLoader.requestReload(false)
            }
        }
        // The empty view follows pageLoader's status to switch between loading, empty, error and
        // content.
        pageStateDelegate.bindDataSource(pageLoader)

        // 列表
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // The second argument 1 is StaggeredGridLayoutManager.VERTICAL.
            layoutManager = StaggeredGridLayoutManagerFixed(spanCount, 1)
            addItemDecoration(FeedStoryTopicItemDecoration())
            addOnScrollListener(StaggeredDecorationFixedScrollListener())
            // The story adapter is wrapped in pageLoader's concat adapter, so paging rows sit
            // alongside the stories.
            adapter = pageLoader.createConcatAdapter(this@StoryFeedTopicFragment.adapter, null)
        }
        // A tapped story opens it; a tapped header follows the topic's banner action.
        adapter.storyListener = StoryFeedTopicFragmentHandler(this, 0)
        adapter.topicListener = StoryFeedTopicFragmentHandler(this, 1)

        binding.cancelView.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // The mask is shown only in light mode.
        binding.maskView.isVisible = !DimenUtils.isDarkMode(resources)

        // User changes pushed through the sync view model are forwarded to the adapter so visible
        // items can refresh.
        userUpdateSyncViewModel.flowWithLifecycleChange(this) {
            adapter.checkUserUpdate(it)
        }

        baseActivityViewModel.windowMetricsFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) {
            val newSpanCount = DimenUtils.getStoryFeedSpanCount(it)
            // The column count is set only when it changes. For example, moving from 2 to 3
            // columns updates the layout manager, while a repeated 2 leaves the layout untouched.
            if (spanCount != newSpanCount) {
                spanCount = newSpanCount
                (binding.recyclerView.layoutManager as? StaggeredGridLayoutManager)?.spanCount = newSpanCount
            }
        }
    }

    private fun setBackground() {
        // A missing color or dark mode clears the background. Otherwise a value like "1A2B3C"
        // becomes "#1A2B3C" before parsing.
        if (repository.currentTopic.coverDominantColor.isNullOrEmpty() || DimenUtils.isDarkMode(resources)) {
            binding.rootLayout.background = null
        } else {
            val color = try {
                ("#" + repository.currentTopic.coverDominantColor).toColorInt()
            } catch (e: Exception) {
                // A malformed color makes toColorInt throw IllegalArgumentException; this falls
                // back to transparent instead of crashing.
                e.printStackTrace()
                Color.TRANSPARENT
            }
            binding.rootLayout.background = StoryDetailFragment3.createBackgroundDrawable(color)
        }
    }

    companion object
}
