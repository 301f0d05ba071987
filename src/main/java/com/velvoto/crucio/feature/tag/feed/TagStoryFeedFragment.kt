/*
 * Shows a two-column staggered feed of stories for one tag, paged through pageLoader and refreshed
 * by pull or by the empty view's reconnect action. newInstance packs the tag and tab details into
 * the arguments, and onCreate turns them into the repository. Both onViewCreated and loadPage read
 * that repository, so onCreate must run first. loadPage collects one page of the repository's flow
 * on the IO dispatcher, passes data or API errors to pageLoader, and then ends the reload and
 * refresh states. onViewCreated wires the empty view, the grid, adapter tracking and user-update
 * syncing.
 */
package com.velvoto.crucio.feature.tag.feed

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentTagStoryFeedBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseRefreshFragment
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedAdapter
import com.velvoto.crucio.ui.recyclerview.decoration.FeedStoryItemDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.StaggeredDecorationFixedScrollListener
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.launchCoroutine
import unnamed.CallbackAdapter2
import unnamed.CoWriterPageLoader
import unnamed.ExtraParams
import unnamed.InsetsDispatcher
import unnamed.LazyLoadController
import unnamed.PageStatusCodeMapper
import unnamed.StoryFeedWindowCollector
import unnamed.TagStoryFeedLambda
import unnamed.ViewUtils2
import unnamed.createViewBinding

class TagStoryFeedFragment : BaseRefreshFragment(R.layout.fragment_tag_story_feed), CoWriterPageLoader {
    companion object {
        /**
         * The three values go under the keys that TagFeedRepository later reads from
         * requireArguments(); tabId may be null and is then stored as a null string.
         */
        fun newInstance(
            tag: String,
            tabId: String?,
            tabName: String
        ): TagStoryFeedFragment {
            val fragment = TagStoryFeedFragment()
            fragment.arguments = Bundle().apply {
                putString("BUNDLE_TAG", tag)
                putString("BUNDLE_TAB_ID", tabId)
                putString("BUNDLE_TAB_NAME", tabName)
            }
            return fragment
        }
    }

    /**
     * Assigned in onCreate, so touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var repository: TagFeedRepository
    val binding: FragmentTagStoryFeedBinding by createViewBinding(FragmentTagStoryFeedBinding::bind)
    /**
     * Built on first access without synchronization, so it must only be reached from a single
     * thread.
     */
    private val adapter: StoryFeedAdapter by lazy(LazyThreadSafetyMode.NONE) { StoryFeedAdapter() }
    @JvmField
    val pageLoader = PageStatusCodeMapper()
    private val userUpdateSyncViewModel by viewModels<UserUpdateSyncViewModel>()
    private val activityViewModel: BaseActivityViewModel by activityViewModels()
    /**
     * Registered while the fragment is being constructed, since registerForActivityResult has to
     * be called before the fragment reaches the created state.
     */
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), @Suppress("UNCHECKED_CAST") (CallbackAdapter2(this, 2) as ActivityResultCallback<ActivityResult>))
    /**
     * Read once, as the column count, when onViewCreated builds the layout manager.
     */
    internal var spanCount = 2

    override fun createLazyDataHelper(): LazyLoadController {
        // The first page goes through the page loader (TagStoryFeedLambda 0), which hands this
        // page back its null cursor; refresh and reconnect below reload it (TagStoryFeedLambda 2).
        @Suppress("UNCHECKED_CAST")
        return LazyLoadController(TagStoryFeedLambda(this, 0) as () -> Unit)
    }

    override fun createRefreshHelper(): RefreshHelper {
        val helper = RefreshHelper(binding.rootView)
        @Suppress("UNCHECKED_CAST")
        helper.onFinish = TagStoryFeedLambda(this, 2) as () -> Unit
        return helper
    }

    override fun loadPage(cursor: String?) {
        // Launched on the view lifecycle, so the load is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycle.launchCoroutine {
            repository.getPageData(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion runs after success, error or cancellation, so the reload state
                    // and the refresh indicator always end.
                    pageLoader.finishReload()
                    refreshHelper.finishRefresh()
                }
                .catchApiErrorWith { error ->
                    lazyDataHelper.markLoaded()
                    // catchApiErrorWith sits before collect, so it only handles errors from
                    // upstream. Both the error path and the data path mark the lazy helper loaded
                    // before they report to pageLoader.
                    pageLoader.onLoadError(error)
                }
                .collect { list ->
                    lazyDataHelper.markLoaded()
                    pageLoader.handleLoadSuccess(list)
                }
        }

        // Window metrics are collected while the view lifecycle is at least CREATED.
        activityViewModel.windowMetricsFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, StoryFeedWindowCollector(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the arguments from newInstance; requireArguments() throws if the fragment was
        // created without any.
        repository = TagFeedRepository(requireArguments())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewUtils2.setInsetsListener(binding.root, InsetsDispatcher(this, 1))

        // Binding the empty view to pageLoader lets it follow load, empty and error status.
        binding.emptyView.StateBinder().apply {
            @Suppress("UNCHECKED_CAST")
            binding.emptyView.reconnectClickListener = TagStoryFeedLambda(this@TagStoryFeedFragment, 2) as () -> Unit
            bindPageLoader(pageLoader)
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = StaggeredGridLayoutManagerFixed(spanCount, StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(FeedStoryItemDecoration())
            addOnScrollListener(StaggeredDecorationFixedScrollListener())
            // pageLoader wraps the story adapter in a concat adapter so that paging status rows
            // can sit beside the stories.
            adapter = pageLoader.createConcatAdapter(this@TagStoryFeedFragment.adapter, null)
        }

        // The tracking label joins a fixed prefix with the tag, and the tab name goes along as a
        // second value.
        adapter.setTrackInfo(ExtraParams("标签详情页_" + repository.tag), repository.tabName)
        adapter.sessionEnabled = true

        // Collected on the fragment's lifecycle, not the view's, and each batch of changed user
        // ids is passed to the adapter.
        userUpdateSyncViewModel.collectChangeWithLifecycle(this) { uuids ->
            adapter.checkUserUpdate(uuids)
        }
    }
}
