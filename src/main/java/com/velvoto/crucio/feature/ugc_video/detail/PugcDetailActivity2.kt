/*
 * Shows a collection detail screen with a collapsing header, a toolbar and a sortable, paged list
 * of stories. In onCreate the views are wired and the view model flows are subscribed. Once the
 * activity starts, an emit on collectionFlow binds the header and tints the background.
 * collectionPageFlow then calls loadPage(null), which fetches a page from the repository on the IO
 * dispatcher and passes it to pageLoader. The app bar stays locked until a load attempt finishes.
 * onResume reads repository.collectionIndex, acts on it once and then resets it to -1.
 */
package com.velvoto.crucio.feature.ugc_video.detail

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.facebook.imagepipeline.request.ImageRequest
import com.google.android.material.appbar.AppBarLayout
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.base.network.exception.catchApiError as catchApiErrorWithHandler
import com.velvoto.crucio.base.tools.media.DominantColorHelper
import com.velvoto.crucio.databinding.ActivityPugcDetail2Binding
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3
import com.velvoto.crucio.feature.ugc.base.BaseUgcDetailActivity
import com.velvoto.crucio.feature.ugc.detail.component.UgcDetailToolbarComponent
import com.velvoto.crucio.feature.ugc_video.detail.adapter.PugcDetailAdapter2
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.lifecycle.collectWithLifecycle
import app.lifecycle.launchWhenStarted
import li.etc.paging.pageloader3.BasePageLoader
import com.velvoto.crucio.feature.ugc_video.detail.CloseListener
import unnamed.CoWriterPageLoader
import com.velvoto.crucio.feature.ugc_video.detail.ContentActionListener
import unnamed.HeaderActionListener
import unnamed.LazyLoadController
import unnamed.PageLoader
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import unnamed.ToastUtils
import ui.tooltip.TipPopup
import unnamed.UgcStoryBean
import unnamed.autoLightStyle
import unnamed.insets
import unnamed.isInflated

class PugcDetailActivity2 : BaseUgcDetailActivity(R.layout.activity_pugc_detail_2), CoWriterPageLoader {

    /**
     * Binds to the first child of the content view, so it works only after super.onCreate has
     * inflated the layout given to the constructor; before that it throws through error().
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        val child = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityPugcDetail2Binding.bind(child)
    }
    /**
     * The NONE lazy mode has no locking, so this and the other lazy views must be read from the
     * main thread only.
     */
    val toolbarComponent by lazy(LazyThreadSafetyMode.NONE) {
        UgcDetailToolbarComponent(ToolbarCallback())
    }
    val headerComponent by lazy(LazyThreadSafetyMode.NONE) {
        PugcDetailHeaderComponent(HeaderCallback())
    }

    private val pageLoader = PageLoader()

    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        PugcDetailAdapter2(AdapterCallback())
    }
    /**
     * Holds a first-page reload as a callback; cancelDeferred() is called as soon as any load
     * result or error arrives.
     */
    private val lazyLoadController = LazyLoadController({ loadPage(null) })

    /**
     * Only the newest load is tracked; each loadPage call starts by stopping the one before it.
     */
    private var loadJob: Job? = null

    override fun loadPage(cursor: String?) {
        // The first page (no cursor: the first load, the sort and the reconnect) replaces the list and
        // rebinds the header; a later page is appended.
        val previousJob = loadJob
        loadJob = lifecycleScope.launch {
            // The cancel and join happen inside the new coroutine, so the old flow's onCompletion
            // (finishReload, unlocking the app bar) runs before resetPending is written for this
            // load.
            previousJob?.cancelAndJoin()
            pageLoader.resetPending.set(cursor == null)
            // The reversed flag is read when the fetch starts, so a sort toggle takes effect on
            // the very next call.
            repository.fetchCollection(cursor.orEmpty(), adapter.isReversed)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.finishReload()
                    setAppBarScrollable(true)
                }
                .catchApiErrorWithHandler { message, code ->
                    lazyLoadController.cancelDeferred()
                    // Code 2001 covers the screen with the offline stub, which has a message and a
                    // close button that finishes the activity. Any other code goes to pageLoader,
                    // which the empty view's state binder shows.
                    if (code == 2001) {
                        // ViewStub.inflate throws if it is called twice, so a repeated 2001 error
                        // leaves the stub that was already inflated in place.
                        if (!binding.viewStubOffline.isInflated) {
                            binding.viewStubOffline.inflate().apply {
                                setBackgroundColor(
                                    ContextCompat.getColor(
                                        this@PugcDetailActivity2,
                                        com.velvoto.theme.R.color.v5_window_background
                                    )
                                )
                                findViewById<TextView>(R.id.text_view).text = message
                                findViewById<View>(R.id.cancel).setOnClickListener {
                                    finish()
                                }
                                // The top padding is the stub's own starting padding plus the
                                // cutout height, even while hidden. For example, 16px + 80px gives
                                // 96px.
                                insets { v, windowInsetsCompat, initialState ->
                                    v.updatePadding(
                                        top = initialState.paddings.top + windowInsetsCompat.getInsetsIgnoringVisibility(
                                            WindowInsetsCompat.Type.displayCutout()
                                        ).top
                                    )
                                }
                            }
                        }
                    } else {
                        pageLoader.onLoadError(message)
                    }
                }
                .collect { data ->
                    lazyLoadController.cancelDeferred()
                    // Only a first-page load rebinds the collection, so the header is refreshed on
                    // the first load, a sort and a reconnect, but not when more pages are
                    // appended.
                    if (pageLoader.resetPending.get()) {
                        detailViewModel.bindCollection()
                    }
                    // The count is copied from the repository on every page, before the new data
                    // reaches pageLoader.
                    adapter.storyCount = repository.collection.storyCount
                    pageLoader.handleLoadSuccess(data)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        // With edge-to-edge drawing the content sits under the status bar, so the toolbar is
        // pushed down by the status bar's height.
        binding.root.insets { _, windowInsetsCompat, _ ->
            binding.toolbar.root.updatePadding(
                top = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).top
            )
        }
        // Locked until the first loadPage completes, which turns scrolling back on.
        setAppBarScrollable(false)
        binding.toolbar.run {
            toolbarComponent.initBinding(this, this@PugcDetailActivity2)
        }
        binding.header.run {
            headerComponent.bind(this@PugcDetailActivity2, this)
            storyCommentCountView.setOnClickListener {
                headerComponent.onCommentCountClick()
            }
            lockView.setOnClickListener {
                headerComponent.onLockClick()
            }
            storyLikeCountView.setOnClickListener {
                headerComponent.onStoryLikeCountClick()
            }

            (tagRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            tagRecyclerView.run {
                layoutManager = LinearLayoutManagerFixed(context, RecyclerView.HORIZONTAL, false)
                isNestedScrollingEnabled = false
                adapter = headerComponent.tagAdapter.value
            }
        }
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            toolbarComponent.onOffsetChanged(appBarLayout, verticalOffset)
        }
        binding.sortView.setOnClickListener {
            // Flips the order and reloads from the start; the null cursor sets resetPending, so
            // the list is replaced rather than appended to.
            adapter.isReversed = !adapter.isReversed
            loadPage(null)
        }
        binding.ugcCollectionStateLayout.setOnClickListener {
            ToastUtils.showToast(repository.collection.name)
        }
        val stateBinder = binding.emptyView.StateBinder()
        binding.emptyView.setReconnectClickListener {
            loadPage(null)
        }
        // The empty view's state binder follows pageLoader, which shows loading, empty and error
        // states; its reconnect button reloads the first page.
        stateBinder.bindDataSource(pageLoader)

        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.run {
            layoutManager = LinearLayoutManagerFixed(this@PugcDetailActivity2)
            // The story adapter is wrapped in pageLoader's concat adapter, with no extra adapter
            // in the second slot.
            adapter = pageLoader.createConcatAdapter(this@PugcDetailActivity2.adapter, null)
        }
        // Every collector here runs while the activity is at least CREATED, so updates also reach
        // it when it is not visible.
        detailViewModel.loadingDialogFlow.collectWithLifecycle(this, Lifecycle.State.CREATED) {
            if (it) {
                LoadingDialogFragment.create(false).show(supportFragmentManager)
            } else {
                LoadingDialogFragment.dismiss(supportFragmentManager)
            }
        }
        // Each emission rebinds the header from repository.collection and re-tints the background;
        // the flow carries no data of its own.
        detailViewModel.collectionFlow.collectWithLifecycle(this, Lifecycle.State.CREATED) {
            headerComponent.bindData(repository.collection)
            bindUgcCollection()
        }
        // Every emission restarts paging from the first page.
        detailViewModel.collectionPageFlow.collectWithLifecycle(this, Lifecycle.State.CREATED) {
            loadPage(null)
        }
        detailViewModel.storyFlow.collectWithLifecycle(this, Lifecycle.State.CREATED) { story ->
            adapter.updateUgcStory(story)
        }
        // Emits once the activity reaches STARTED, which triggers the first header binding.
        lifecycle.launchWhenStarted {
            detailViewModel.collectionFlow.emit(Unit)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        lazyLoadController.arm()
    }

    override fun onResume() {
        super.onResume()

        // A value of -1 triggers lazyLoadController. A value of 1 refreshes one story if a story
        // uuid is stored. Whatever the value, it is reset to -1 at the end, so a value set
        // elsewhere is acted on in only one onResume.
        when (repository.collectionIndex) {
            -1 -> {
                lazyLoadController.trigger()
            }

            1 -> {
                val storyUuid = repository.storyUuid
                if (!storyUuid.isNullOrEmpty()) {
                    // The uuid is cleared before the refresh, so each stored story is refreshed
                    // once; for example, a stored "abc" is consumed on the first resume and a
                    // second resume finds null.
                    repository.storyUuid = null
                    detailViewModel.refreshUgcStory(storyUuid)
                }
            }
        }
        repository.collectionIndex = -1
    }

    private fun setAppBarScrollable(scrollable: Boolean) {
        with(binding.appBarLayout) {
            for (index in 0 until childCount) {
                val child = getChildAt(index)
                // The cast assumes every child of the app bar uses AppBarLayout.LayoutParams; any
                // other kind throws here.
                val layoutParams = child.layoutParams as AppBarLayout.LayoutParams
                layoutParams.scrollFlags = if (scrollable) {
                    // The child scrolls off with the list until it reaches its minimum height.
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                } else {
                    AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                }
                // Assigning the params back requests a layout pass, so the new flags take effect.
                child.layoutParams = layoutParams
            }
        }
    }

    // Tints the page background with the dominant color of the collection cover
    fun bindUgcCollection() {
        lifecycleScope.launch {
            // Without a cover uuid no image is requested, and -1 is passed to
            // createBackgroundDrawable.
            val request = repository.collection.coverUuid?.let {
                ImageRequest.fromUri(ApiUrl.Image.avatarUrl(headerComponent.coverSize, it))
            }
            val color = if (request == null) {
                -1
            } else {
                DominantColorHelper.getDominantColor(request)
            }
            binding.root.background = StoryDetailFragment3.createBackgroundDrawable(color)
        }
    }

    /**
     * Declares no members, so every HeaderActionListener callback uses the interface's defaults.
     */
    inner class HeaderCallback : HeaderActionListener

    /**
     * Only showTips and onTagClick take an action; every other callback shows the
     * feature_is_offline toast.
     */
    inner class AdapterCallback : ContentActionListener {
        override fun showTips(anchorView: View, message: String) {
            TipPopup.Builder(this@PugcDetailActivity2).setMessage(message).show(anchorView)
        }

        override fun onStoryClick(story: UgcStoryBean) {
            ToastUtils.showToastFromResource(R.string.feature_is_offline)
        }

        override fun onItemViewClick(view: View, story: UgcStoryBean) {
            ToastUtils.showToastFromResource(R.string.feature_is_offline)
        }

        override fun onStoryLikeClick(story: UgcStoryBean) {
            ToastUtils.showToastFromResource(R.string.feature_is_offline)
        }

        override fun onStoryCommentClick(story: UgcStoryBean) {
            ToastUtils.showToastFromResource(R.string.feature_is_offline)
        }

        override fun onStoryShareClick(story: UgcStoryBean) {
            ToastUtils.showToastFromResource(R.string.feature_is_offline)
        }

        override fun onTagClick(tag: String) {
            // The tag text is parsed as a URI and handed to DeepLinkRouter.
            val uri = Uri.parse(tag)
            DeepLinkRouter.route(this@PugcDetailActivity2, uri)
        }

        override fun onTagLongClick(view: View, tag: String) {
            ToastUtils.showToastFromResource(R.string.feature_is_offline)
        }

        override fun onStoryMoreClick(story: UgcStoryBean) {
            ToastUtils.showToastFromResource(R.string.feature_is_offline)
        }

        override fun onStoryAuthorClick(story: UgcStoryBean) {
            ToastUtils.showToastFromResource(R.string.feature_is_offline)
        }

        override fun onStoryDownloadClick(story: UgcStoryBean) {
            ToastUtils.showToastFromResource(R.string.feature_is_offline)
        }

        override fun onProgressClick(story: UgcStoryBean) {
            ToastUtils.showToastFromResource(R.string.feature_is_offline)
        }
    }

    /**
     * Only onClose takes an action, closing the screen; more and share show the feature_is_offline
     * toast.
     */
    inner class ToolbarCallback : CloseListener {
        override fun onMoreClick(view: View) {
            ToastUtils.showToastFromResource(R.string.feature_is_offline)
        }

        override fun onShareClick() {
            ToastUtils.showToastFromResource(R.string.feature_is_offline)
        }

        override fun onClose() {
            this@PugcDetailActivity2.finish()
        }
    }
}
