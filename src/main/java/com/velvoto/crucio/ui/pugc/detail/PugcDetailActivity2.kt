/*
 * Shows a collection's detail page: a toolbar and header above an app bar, and a story list backed
 * by a paging state. onCreate sets up insets, listeners, the list and the flow collectors, then
 * asks the view model to set up all stories. View-model flows drive the loading dialog, header and
 * toolbar rebinding, refresh checks and single-story updates. loadDetail fetches pages from the
 * repository and passes them to pageLoader, which feeds the concat adapter and the empty view. The
 * repository is shared state: onResume reads and resets its resultCode and activeStoryUuid, and
 * every bind reads its collection and count.
 */
package com.velvoto.crucio.ui.pugc.detail

import api.asLoadResultFlow
import callback.PugcStoryListener
import contract.PugcDetailView
import density.DensityUtils
import unnamed.DimenUtils
import unnamed.DimenUtils as ThemeUtils
import display.WindowStyleUtils
import flow.LifecycleFlowHelper
import imageloader.ImageDecoder
import com.lorradex.resource.ImageHelper
import pageloader.PageState
import popup.PopupMenu
import refresh.EmptyViewState
import unnamed.ToastUtils
import li.etc.skycommons.view.ViewInsetsUtils
import viewutil.ViewStubUtils
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.facebook.imagepipeline.request.ImageRequest
import com.google.android.material.appbar.AppBarLayout
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityPugcDetail2Binding
import com.velvoto.crucio.instances.UrlOpenUtils
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.feature.ugc_video.detail.adapter.PugcDetailAdapter2
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3
import com.velvoto.crucio.ui.ugc.base.BaseUgcDetailActivity
import com.velvoto.crucio.ui.ugc.detail.component.UgcDetailToolbarComponent
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import com.velvoto.theme.dialog.AppAlertDialog
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import app.model.ugc.UgcStory
import unnamed.InsetsHelper

class PugcDetailActivity2 : BaseUgcDetailActivity(R.layout.activity_pugc_detail2), PugcDetailView {

    /**
     * Binds to the first child of the content view, so it only works after the layout passed to
     * the constructor has been set in super.onCreate; reading it earlier throws.
     */
    private val binding: ActivityPugcDetail2Binding by lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityPugcDetail2Binding.bind(childAt)
    }
    private val toolbarComponent: UgcDetailToolbarComponent by lazy(LazyThreadSafetyMode.NONE) {
        UgcDetailToolbarComponent(ToolbarCallback())
    }
    private val headerComponent: PugcDetailHeaderComponent by lazy(LazyThreadSafetyMode.NONE) {
        PugcDetailHeaderComponent(HeaderCallback())
    }
    /**
     * Holds the paging state for the story list; its concatAdapter wraps the story adapter, and
     * the empty view attaches to it in setupListeners.
     */
    private val pageLoader: PageState<UgcStory> = PageState()
    private val adapter: PugcDetailAdapter2 by lazy(LazyThreadSafetyMode.NONE) {
        PugcDetailAdapter2(StoryListener())
    }

    /**
     * When a refresh is due, the lambda asks pageLoader to refresh with this activity as the view;
     * the controller is released in onDestroy.
     */
    private val stateController: EmptyViewState = EmptyViewState({
        pageLoader.refresh(this)
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Views and the adapter are set up before observeFlows starts collecting, so an emission
        // that calls refreshViews or adapter.updateStory finds everything bound.
        setupWindowInsets()
        setupListeners()
        setupRecyclerView()
        observeFlows()

        // setupAllStories runs once the activity reaches STARTED.
        lifecycleScope.launchWhenStarted {
            getViewModel().setupAllStories()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stateController.release()
    }

    override fun onResume() {
        super.onResume()
        // A result code of 1 with a non-empty activeStoryUuid syncs the collect state of that one
        // story; the uuid is cleared first so it is handled only once. A code of -1 runs
        // refreshIfNeeded, and any other code does nothing. The code is then reset to -1, so each
        // later plain resume takes the refresh path.
        val resultCode = getRepository().resultCode
        when (resultCode) {
            1 -> {
                val activeStoryUuid = getRepository().activeStoryUuid
                if (!activeStoryUuid.isNullOrEmpty()) {
                    getRepository().activeStoryUuid = null
                    getViewModel().syncStoryCollectState(activeStoryUuid)
                }
            }
            -1 -> {
                stateController.refreshIfNeeded()
            }
        }
        getRepository().resultCode = -1
    }

    private fun setupRecyclerView() {
        with(binding.recyclerView) {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(this@PugcDetailActivity2)
            adapter = pageLoader.concatAdapter(this@PugcDetailActivity2.adapter)
        }
    }

    private fun setupListeners() {
        // The app bar stays locked until the first load completes; the onCompletion step in
        // loadDetail unlocks it.
        setAppBarScrollable(false)
        toolbarComponent.onBind(binding.toolbar, this)
        headerComponent.bindView(binding.headerLayout, this)

        binding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val topMargin = (binding.coordinatorLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin?.toFloat() ?: 0f
            val progress = if (topMargin <= 0) 0f else min(abs(verticalOffset) / topMargin, 1f)
            toolbarComponent.updateScrollProgress(progress)
        })

        // Flips the adapter's order flag and its icon before telling the view model. loadDetail
        // passes the same flag as the reverse-order argument, so later loads use the new order.
        binding.sortView.setOnClickListener {
            adapter.isReverseOrder = !adapter.isReverseOrder
            binding.sortView.setImageResource(
                if (adapter.isReverseOrder) R.drawable.ic_toolbar_star_3 else R.drawable.ic_toolbar_star_2,
            )
            getViewModel().onSortChanged()
        }

        binding.removeView.setOnClickListener {
            // Only a removable collection gets a confirm dialog, whose message depends on
            // is_featured; otherwise an info dialog with one confirm button is shown.
            if (getRepository().getUgcCollection().is_removable) {
                AppAlertDialog.AlertBuilder(this)
                    .setMessage(App.getContext().getString(if (getRepository().getUgcCollection().is_featured) R.string.ugc_remove_featured_hint else R.string.ugc_remove_hint))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm) { _, _ ->
                        getViewModel().removeFromCollection()
                    }
                    .show()
            } else {
                AppAlertDialog.AlertBuilder(this)
                    .setMessage(App.getContext().getString(R.string.ugc_no_remove_hint))
                    .setPositiveButton(R.string.confirm, null)
                    .show()
            }
        }

        with(binding.emptyView) {
            // Retry on the empty view reloads through pageLoader, and attach ties the view's state
            // to pageLoader.
            Builder()
                .onRetry {
                    pageLoader.reload()
                }
                .attach(pageLoader)
        }
    }

    private fun setupWindowInsets() {
        WindowStyleUtils.setSystemBarStyle(window, needDarkForegroundColor = !ThemeUtils.isDarkMode(resources))

        // Places the toolbar below the status bar and the coordinator below the action bar plus
        // status bar; that coordinator margin is what the offset listener divides by. The list
        // gets 100dp of bottom padding plus the navigation bar inset.
        ViewInsetsUtils.doOnApplyWindowInsets(binding.root) { _, windowInsetsCompat ->
            val statusBarHeight = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            binding.toolbar.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = statusBarHeight
            }
            binding.coordinatorLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = DimenUtils.getActionBarHeight(this@PugcDetailActivity2) + statusBarHeight
            }
            binding.recyclerView.updatePadding(bottom = DensityUtils.dp2px(100) + windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            InsetsHelper.applyInsets(this, windowInsetsCompat)
        }
    }

    private fun observeFlows() {
        val state = Lifecycle.State.CREATED
        // All four collectors use the same CREATED state passed to LifecycleFlowHelper. A true
        // value shows the loading dialog and false dismisses it.
        LifecycleFlowHelper.collectWithLifecycle(getViewModel().getLoadingFlow(), this, state, FlowCollector<Boolean> {
            if (it) {
                LoadingDialogFragment.newInstance().showDialog(supportFragmentManager)
            } else {
                LoadingDialogFragment.dismiss(supportFragmentManager)
            }
        })

        LifecycleFlowHelper.collectWithLifecycle(getViewModel().getDetailChangedFlow(), this, state, FlowCollector<Unit> {
            refreshViews()
        })

        LifecycleFlowHelper.collectWithLifecycle(getViewModel().getLoadedEventFlow(), this, state, FlowCollector<Unit> {
            // reset runs before refreshIfNeeded, so the check runs against a cleared state after
            // each loaded event.
            stateController.reset()
            stateController.refreshIfNeeded()
        })

        LifecycleFlowHelper.collectWithLifecycle(getViewModel().getStoryFlow(), this, state, FlowCollector<UgcStory> {
            adapter.updateStory(it)
        })
    }

    private fun refreshViews() {
        // Extracts a color from the resized cover inside a coroutine and falls back to -1 when
        // cover_url is null or no color comes back. The background updates only when this
        // finishes, after the synchronous binds below have already run.
        lifecycleScope.launch {
            val color = getRepository().getUgcCollection().cover_url?.let { url ->
                ImageRequest.fromUri(ImageHelper.resizeUrl(url, headerComponent.coverRadius))
            }?.let {
                ImageDecoder.extractColor(it)
            } ?: -1
            binding.root.background = StoryDetailFragment3.createBackgroundDrawable(color)
        }
        toolbarComponent.bind(getRepository())
        headerComponent.bind(getRepository())

        // The sort button is shown only when there is more than one story. Its icon is set again
        // so it matches the adapter's current order flag.
        binding.sortView.isVisible = getRepository().getAllCount() > 1
        binding.sortView.setImageResource(
            if (adapter.isReverseOrder) R.drawable.ic_toolbar_star_3 else R.drawable.ic_toolbar_star_2,
        )
        binding.countView.text = App.getContext().getString(R.string.ugc_all_stories, getRepository().getAllCount())

        // A featured collection selects the collection tab and puts the indicator on the left;
        // otherwise the story tab is selected and the indicator goes to the right.
        if (getRepository().getUgcCollection().is_featured) {
            binding.collectionTab.isSelected = true
            binding.storyTab.isSelected = false
            binding.ugcCollectionStateIndicatorView.updateLayoutParams<FrameLayout.LayoutParams> {
                gravity = Gravity.LEFT
            }
        } else {
            binding.collectionTab.isSelected = false
            binding.storyTab.isSelected = true
            binding.ugcCollectionStateIndicatorView.updateLayoutParams<FrameLayout.LayoutParams> {
                gravity = Gravity.RIGHT
            }
        }
    }

    override fun loadDetail(uuid: String) {
        lifecycleScope.launch {
            // The repository load runs on IO with the current order. onCompletion runs on success
            // and failure alike, finishing the loading state and unlocking the app bar. The error
            // lambda marks the controller refreshed before choosing how to show the message.
            val loadResultFlow = getRepository().loadDetail(uuid, adapter.isReverseOrder)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.completeLoading()
                    setAppBarScrollable(true)
                }
                .asLoadResultFlow { message, errorCode ->
                    stateController.markRefreshed()
                    // Error code 2001 replaces the page with a full-screen error view
                    if (errorCode == 2001) {
                        showError(message)
                    } else {
                        pageLoader.loadFailed(message)
                    }
                }

            // For each page, the controller is marked refreshed. If pageLoader is in a refresh,
            // the view model is told first. The adapter's total count is updated before pageLoader
            // receives the page.
            loadResultFlow.collect {
                stateController.markRefreshed()
                if (pageLoader.isRefreshing()) {
                    getViewModel().onRefreshed()
                }
                adapter.updateTotalCount(getRepository().getAllCount())
                pageLoader.loadSucceeded(it)
            }
        }
    }

    private fun showError(message: String) {
        // The stub is inflated only on the first error, so later errors keep the first message.
        // The inflated view gets the primary color, a close button that finishes the activity, and
        // top padding equal to the status bar height.
        if (!ViewStubUtils.isInflated(binding.errorViewStub)) {
            val errorView = binding.errorViewStub.inflate().apply {
                setBackgroundColor(ContextCompat.getColor(this@PugcDetailActivity2, R.color.colorPrimary))
            }
            errorView.findViewById<TextView>(R.id.error_view_title_text_view).text = message
            errorView.findViewById<View>(R.id.close_view).setOnClickListener { finish() }
            ViewInsetsUtils.doOnApplyWindowInsets(errorView) { _, windowInsetsCompat ->
                val statusBarHeight = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
                errorView.setPadding(errorView.paddingLeft, statusBarHeight, errorView.paddingRight, errorView.paddingBottom)
            }
        }
    }

    /**
     * Applies the same flags to every app bar child: scroll with exit-until-collapsed when
     * scrollable, no scroll otherwise. The layout params are assigned back so the change takes
     * effect.
     */
    private fun setAppBarScrollable(scrollable: Boolean) {
        val appBar = binding.appbarLayout
        (0 until appBar.childCount).forEach { childIndex ->
            val view = appBar.getChildAt(childIndex)
            val layoutParams = view.layoutParams as AppBarLayout.LayoutParams
            layoutParams.scrollFlags = if (scrollable) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            } else {
                AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            }
            view.layoutParams = layoutParams
        }
    }

    inner class ToolbarCallback : UgcDetailToolbarComponent.Callback {

        override fun onShareClick() {
            ToastUtils.showRes(R.string.coming_soon)
        }

        override fun onMoreClick(anchorView: View) {
            ToastUtils.showRes(R.string.coming_soon)
        }

        override fun onClose() {
            // Closing from the toolbar finishes the activity.
            finish()
        }
    }

    inner class HeaderCallback : PugcDetailHeaderComponent.Callback {

        override fun showMoreMenu(anchor: View) {
            // The more menu shows the collection's share text, or an empty string when it is null.
            PopupMenu
                .Builder(this@PugcDetailActivity2)
                .text(getRepository().getUgcCollection().shareText.orEmpty())
                .show(anchor)
        }

        override fun onActionClick() {
            ToastUtils.showRes(R.string.coming_soon)
        }

        override fun showHelpMenu(anchor: View) {
            PopupMenu.Builder(this@PugcDetailActivity2)
                .textRes(R.string.help_ugc_pugc_detail_page)
                .show(anchor)
        }
    }

    inner class StoryListener : PugcStoryListener {

        override fun onStoryClick(ugcStory: UgcStory) {
            ToastUtils.showRes(R.string.coming_soon)
        }

        override fun showTooltip(anchorView: View, message: String) {
            ToastUtils.showRes(R.string.coming_soon)
        }

        override fun onStoryEditClick(ugcStory: UgcStory) {
            ToastUtils.showRes(R.string.coming_soon)
        }

        override fun onStoryDeleteClick(ugcStory: UgcStory) {
            ToastUtils.showRes(R.string.coming_soon)
        }

        override fun onStoryPublishClick(ugcStory: UgcStory) {
            ToastUtils.showRes(R.string.coming_soon)
        }

        override fun onStoryMoreClick(anchorView: View, ugcStory: UgcStory) {
            ToastUtils.showRes(R.string.coming_soon)
        }

        override fun onStoryLikeClick(ugcStory: UgcStory) {
            ToastUtils.showRes(R.string.coming_soon)
        }

        override fun onStoryCommentClick(ugcStory: UgcStory) {
            ToastUtils.showRes(R.string.coming_soon)
        }

        override fun onStoryShareClick(ugcStory: UgcStory) {
            ToastUtils.showRes(R.string.coming_soon)
        }

        override fun openAppLink(appLink: String) {
            // Parses the link into a Uri and hands it to UrlOpenUtils with this activity as the
            // context.
            val uri = Uri.parse(appLink)
            UrlOpenUtils.open(this@PugcDetailActivity2, uri)
        }
    }
}
