/*
 * Shows the detail screen for an AI quest story, reading all data from the repository of a view
 * model shared across the activity. onViewCreated must run in its fixed order: window insets
 * first, then binding the components and chapter list to their layouts, then observing state that
 * renders into them. A true value from the loading flow re-renders the content, chapters and
 * background, while a true value from the refreshing flow only moves the current-chapter
 * highlight. The insets callback sets the coordinator's top margin, which the app bar listener
 * reads to fade the toolbar, and the inner listeners handle back, co-writer, profile and subscribe
 * actions.
 */
package com.velvoto.crucio.ui.ai_quest.detail

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.SimpleItemAnimator
import bd.ClickTracker
import com.google.android.material.appbar.AppBarLayout
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentZalreViaDetailBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.ai_quest.ZalreViaViewModel
import com.velvoto.crucio.ui.ai_quest.detail.adapter.ZalreViaChapterAdapter
import com.velvoto.crucio.ui.ai_quest.detail.component.ZalreViaDetailBottomBarComponent
import com.velvoto.crucio.ui.ai_quest.detail.component.ZalreViaDetailChapterStateComponent
import com.velvoto.crucio.feature.ai_quest.detail.component.ZalreViaDetailHeaderComponent
import com.velvoto.crucio.ui.ai_quest.detail.component.ZalreViaDetailIntroComponent
import com.velvoto.crucio.ui.ai_quest.detail.component.ZalreViaDetailToolbarComponent
import com.velvoto.crucio.ui.ai_quest.repository.ZalreViaDataRepository
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.profile.detail.profile.ProfileFragment
import com.velvoto.crucio.feature.story.dialog.cooperation.CollectionCoWritersDialog
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3
import unnamed.StoryCollection
import unnamed.DimensionUtils
import app.util2.DialogUtils as DialogHelper
import li.etc.skycommons.os.ViewBindingUtils
import screen.ScreenUtils as ResourceUtils
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.collectWithViewLifecycle
import li.etc.skycommons.view.ViewUtil2
import kotlin.LazyThreadSafetyMode
import kotlin.math.abs
import unnamed.InsetsHelper
import unnamed.StoryComposite
import unnamed.User

class ZalreViaDetailFragment : BaseFragment(R.layout.fragment_ai_quest_detail) {

    private val binding by ViewBindingUtils.viewBinding(this, FragmentZalreViaDetailBinding::bind)
    /**
     * Scoped to the activity, so other screens of the same activity share this view model and its
     * repository.
     */
    private val viewModel by activityViewModels<ZalreViaViewModel>()
    // ========== Components ==========
    private val toolbarComponent by lazy(LazyThreadSafetyMode.NONE) { ZalreViaDetailToolbarComponent(ToolbarListener()) }
    private val headerComponent by lazy(LazyThreadSafetyMode.NONE) { ZalreViaDetailHeaderComponent(HeaderListener()) }
    private val bottomBarComponent by lazy(LazyThreadSafetyMode.NONE) { ZalreViaDetailBottomBarComponent(BottomBarListener()) }
    private val introComponent by lazy(LazyThreadSafetyMode.NONE) { ZalreViaDetailIntroComponent() }
    private val chapterStateComponent by lazy(LazyThreadSafetyMode.NONE) { ZalreViaDetailChapterStateComponent() }
    /**
     * Tapping a chapter only calls storyChange, and the view model decides what happens next; the
     * new story is shown here only once a loading or refreshing flow emits true.
     */
    private val chapterAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val adapter = ZalreViaChapterAdapter()
        adapter.setItemClickListener {
            viewModel.storyChange(requireContext(), it)
        }
        adapter
    }

    /**
     * The components must be bound before observeState runs, because the collectors render into
     * them and can do so as soon as the flows emit.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupWindowInsets()
        setupViews()
        observeState()
    }

    // ========== 数据观察 ==========
    private fun observeState() {
        // Collection is active from the CREATED state, and false emissions are ignored, so the old
        // content stays on screen while loading.
        viewModel.loadingState.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) { loadingState ->
            if (loadingState) {
                renderChapters(viewModel.repository)
                renderContent(viewModel.repository)
                renderBackground(viewModel.repository)
            }
        }
        // A refresh only changes which chapter is marked current and does not resubmit the chapter
        // list.
        viewModel.refreshingState.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) { refreshingState ->
            if (refreshingState) {
                renderChapters(viewModel.repository)
            }
        }
        // This flow sets the bottom bar after a toggle, while renderContent sets it from the
        // collection on each full render.
        viewModel.collectionSubscribedFlow.collectWithViewLifecycle(this) { subscribed ->
            bottomBarComponent.updateSubscribeState(subscribed)
        }
    }

    // ========== 渲染方法 ==========
    private fun renderBackground(repository: ZalreViaDataRepository) {
        val color = repository.recommendStore.backgroundColor
        // A story with no background colour falls back to a plain white background.
        if (color != null) {
            binding.root.background = StoryDetailFragment3.createBackgroundDrawable(color)
        } else {
            binding.root.setBackgroundResource(R.color.white)
        }
    }

    private fun renderChapters(repository: ZalreViaDataRepository) {
        val storyComposite = repository.storyComposite
        // The current story is matched by uuid, so the adapter can mark it without the list being
        // rebuilt.
        chapterAdapter.updateCurrentStory(storyComposite.story.uuid)
    }

    private fun renderContent(repository: ZalreViaDataRepository) {
        val storyComposite = repository.storyComposite
        val collection = storyComposite.collection

        toolbarComponent.updateTitle(storyComposite)
        headerComponent.showHeader(storyComposite)
        introComponent.showIntro(storyComposite)
        chapterStateComponent.showChapterState(storyComposite)
        // The chapter list comes from the recommend store, not from the story composite.
        chapterAdapter.submitChapters(repository.recommendStore.chapters)
        bottomBarComponent.updateSubscribeState(collection.isSubscribed)
    }
    // ========== 视图设置 ==========
    private fun setupViews() {
        // 工具栏
        toolbarComponent.bindView(binding.toolbarLayout, viewLifecycleOwner)
        // 故事头部
        headerComponent.bindView(binding.headerLayout, viewLifecycleOwner)
        // 简介
        introComponent.bindView(binding.introductionLayout, viewLifecycleOwner)
        // 章节状态
        chapterStateComponent.bindView(binding.chapterStateLayout, viewLifecycleOwner)
        // 底部栏
        bottomBarComponent.bindView(binding.bottomBar, viewLifecycleOwner)
        // 监听滑动更新工具栏透明度
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val headerHeight = (binding.coordinatorLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            // Before the insets callback has set a top margin, the margin reads as zero and alpha
            // stays at zero, which also avoids dividing by zero.
            val alpha = if (headerHeight <= 0) {
                0f
            } else {
                // With a 200 px top margin, an offset of -50 gives an alpha of 0.25, and any
                // offset past -200 is clamped to 1.
                minOf(abs(verticalOffset) / headerHeight.toFloat(), 1f)
            }
            // The toolbar becomes opaque once the header has scrolled a full top-margin height.
            toolbarComponent.updateAlpha(alpha)
        })
        // 集数列表
        binding.chapterRecyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = chapterAdapter
        }
    }

    // ========== 窗口边距处理 ==========
    private fun setupWindowInsets() {
        // Each pass sets absolute values from fixed bases plus the current insets, so receiving
        // insets again does not add up the values.
        ViewUtil2.setInsetsCallback(binding.root) { _, insets ->
            val systemBars = InsetsHelper.getSystemBarsInsets(insets)

            // 1. 工具栏顶部内边距（避开状态栏）
            val toolbarRoot = binding.toolbarLayout.root
            // Only the top padding is replaced, keeping the toolbar's other padding from the
            // layout.
            toolbarRoot.setPadding(
                toolbarRoot.paddingLeft,
                systemBars.top,
                toolbarRoot.paddingRight,
                toolbarRoot.paddingBottom
            )

            // 2. 顶部边距（状态栏 + 工具栏高度）
            binding.coordinatorLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Besides making room for the status bar and toolbar, this margin serves as the
                // header height for the toolbar fade.
                topMargin = systemBars.top + ResourceUtils.getActionBarHeight(requireContext())
            }

            // 3. 底部栏（加上底部导航栏高度）
            val bottomBarHeight = DimensionUtils.dp2px(65) + systemBars.bottom
            binding.bottomBar.root.run {
                updateLayoutParams {
                    height = bottomBarHeight
                }
                // The padding pushes the bar's content above the navigation bar inside the taller
                // bar.
                updatePadding(bottom = DimensionUtils.dp2px(10) + systemBars.bottom)
            }

            // 4. 集数列表（底部留出空间，避免被遮挡）
            binding.chapterRecyclerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Matching the bar's full height keeps the last chapter from being hidden behind
                // the bottom bar.
                bottomMargin = bottomBarHeight
            }
        }
    }

    // ========== Inner Classes ==========
    private inner class ToolbarListener : ZalreViaDetailToolbarComponent.Callback {
        override fun onBack() {
            // Back is handled by the activity's back dispatcher, so any registered back callbacks
            // still run.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private inner class HeaderListener : ZalreViaDetailHeaderComponent.Listener {
        override fun onCoWritersClick(collection: StoryCollection, author: User) {
            // The dialog receives only the collection and author uuids and loads anything else it
            // needs from those.
            DialogHelper.showDialog(
                CollectionCoWritersDialog.newInstance(
                    collection.uuid,
                    author.uuid,
                ),
                CollectionCoWritersDialog::class.java,
                parentFragmentManager,
                false
            )
        }

        override fun onUserClick(user: User) {
            ProfileFragment.startFragment(requireContext(), user.uuid)
        }
    }

    private inner class BottomBarListener : ZalreViaDetailBottomBarComponent.Callback {
        override fun onSubscribe() {
            // A guest is sent to the landing screen and nothing is tracked or toggled.
            val needLogin = !AuthStore.getInstance().isLoggedIn()
            if (needLogin) {
                LandingActivity.startActivity(requireContext())
                return
            }
            val repository = viewModel.repository
            val collection = repository.storyComposite.collection
            // The click is tracked with the state the user is switching to, the negation of the
            // current one, before the toggle is requested.
            ClickTracker.trackSubscribeClick(
                collection.uuid,
                !collection.isSubscribed,
                "作品详情页"
            )
            // The bottom bar is not changed here; it follows the value that
            // collectionSubscribedFlow emits.
            viewModel.toggleCollectionSubscribe()
        }

        override fun onRead() {
            // Reading leaves this screen the same way as the back button does, through the back
            // dispatcher.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
