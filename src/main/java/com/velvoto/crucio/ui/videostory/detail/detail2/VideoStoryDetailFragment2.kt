/*
 * Hosts a video story's detail page: a collapsing app bar with a header, an About/Discussion tab
 * pager, a bottom bar and a floating publish button. onViewCreated first takes the shared
 * repository from the host VideoStoryActivity. It then sets up insets, components, the app bar
 * listener, the pager and the LiveData observers. The observers ignore emitted payloads and
 * re-read the repository when the activity-scoped VideoStoryViewModel signals a change. A
 * published discussion comes back from the editor as JSON. It is inserted into the discussion
 * page, the tab count is bumped, and the pager switches to that tab.
 */
package com.velvoto.crucio.ui.videostory.detail.detail2

import com.velvoto.crucio.base.instances.AuthStore
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import blur.BlurLoader
import com.alibaba.fastjson.JSON
import com.facebook.imagepipeline.request.ImageRequest
import com.google.android.material.appbar.AppBarLayout
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentVideoStoryDetail2Binding
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.feature.discuss.editor.DiscussEditorActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.story.story.StoryDetailDiscussViewModel
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3
import com.velvoto.crucio.feature.story.storydetail.component.StoryDetailToolbarComponent
import com.velvoto.crucio.ui.videostory.detail.about.VideoStoryDetailAboutFragment
import com.velvoto.crucio.ui.videostory.detail.component.VideoStoryDetailBottomBarComponent
import com.velvoto.crucio.ui.videostory.detail.component.VideoStoryDetailHeaderComponent
import com.velvoto.crucio.ui.videostory.detail.disussion.VideoStoryDetailDiscussFragment
import com.velvoto.crucio.ui.videostory.story.VideoStoryActivity
import com.velvoto.crucio.ui.videostory.story.VideoStoryRepository
import com.velvoto.crucio.ui.videostory.story.VideoStoryViewModel
import li.etc.skycommons.eventbus.EventBusHelper
import events.MoreDescriptionEvent
import com.velvoto.crucio.events.StorySubscribeEvent as SubscribeEvent
import unnamed.CountFormatter
import app.image.ImageUrlBuilder
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import li.etc.skycommons.os.StatusBarUtils
import li.etc.skycommons.os.ViewBindingUtils
import li.etc.skycommons.view.ViewUtils
import unnamed.StoryComposite
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import com.velvoto.crucio.feature.story.storydetail.component.StoryDetailTabComponent
import unnamed.DiscussComposite

class VideoStoryDetailFragment2 : BaseFragment(R.layout.fragment_video_story_detail_2) {

    /**
     * Assigned in onViewCreated from the host activity. Every listener, observer and onResume
     * reads it, so any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var repository: VideoStoryRepository

    // ViewModels
    private val videoStoryViewModelLazy by activityViewModels<VideoStoryViewModel>()
    /**
     * Activity-scoped, so the same instance is shared with any other fragment of this activity
     * that requests it; its publishViewVisible drives the publish button here.
     */
    private val discussViewModelLazy by activityViewModels<StoryDetailDiscussViewModel>()

    // ViewBinding
    private val viewBindingDelegate = ViewBindingUtils.viewBinding(this, FragmentVideoStoryDetail2Binding::bind)
    private val viewBinding: FragmentVideoStoryDetail2Binding by viewBindingDelegate

    // RxJava
    private val disposables = CompositeDisposable()

    // Components
    private val toolbarComponentLazy = lazy(LazyThreadSafetyMode.NONE) {
        // The toolbar's close action delegates to the activity's back handling instead of popping
        // this fragment directly.
        StoryDetailToolbarComponent(object : StoryDetailToolbarComponent.Callback {
            override val closeListener: () -> Unit = {
                requireActivity().onBackPressed()
            }
        })
    }

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so these components must only be read from
     * one thread; here that is the main-thread lifecycle and view callbacks.
     */
    private val headerComponentLazy = lazy(LazyThreadSafetyMode.NONE) {
        VideoStoryDetailHeaderComponent()
    }

    private val tabComponentLazy = lazy(LazyThreadSafetyMode.NONE) {
        StoryDetailTabComponent()
    }

    private val bottomBarComponentLazy = lazy(LazyThreadSafetyMode.NONE) {
        VideoStoryDetailBottomBarComponent(object : VideoStoryDetailBottomBarComponent.BottomBarCallback {
            override val readClickedListener: () -> Unit = {
                requireActivity().onBackPressed()
            }

            // Posts the opposite of the current subscription state: if the collection is
            // subscribed, the event carries false. The button itself is refreshed only later, when
            // collectionSubscribeChanged fires.
            override val subscribeClickedListener: () -> Unit = {
                val storyComposite = repository.storyComposite
                EventBusHelper.post(SubscribeEvent(!storyComposite.collection.isSubscribed))
            }

            // Only posts an event; whatever shows the chapter description subscribes to it
            // elsewhere.
            override val chapterClickedListener: () -> Unit = {
                EventBusHelper.post(MoreDescriptionEvent())
            }
        })
    }

    // PagerAdapter
    private val pagerAdapterLazy = lazy(LazyThreadSafetyMode.NONE) { PagerAdapter(childFragmentManager) }

    // 发表评论 Launcher
    private val discussEditorLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onDiscussEditorResult(result)
    }

    /**
     * Returns quietly when the editor hands back no intent or no "bundle_discuss" extra. Otherwise
     * the JSON is parsed into a DiscussComposite and inserted.
     */
    private fun onDiscussEditorResult(activityResult: ActivityResult) {
        val data = activityResult.data ?: return
        val discussJsonString = data.getStringExtra("bundle_discuss") ?: return
        val discussComposite = JSON.parseObject(discussJsonString, DiscussComposite::class.java)
        insertDiscussion(discussComposite)
    }

    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // 根据滚动偏移计算比例并交给 Toolbar
        // 使用 coordinatorLayout 的 marginTop 作为标题栏高度
        val marginParams = viewBinding.coordinatorLayout.layoutParams as? ViewGroup.MarginLayoutParams
        // The coordinator's top margin is set by setContentTopMargin, so it equals title bar
        // height plus status bar inset.
        val titleBarHeight = marginParams?.topMargin?.toFloat() ?: 0f
        // The toolbar alpha is |offset| / titleBarHeight, capped at 1. Example: a margin of 200 px
        // with offset -100 gives 0.5, and offset -300 gives 1. A zero or missing margin yields 0,
        // which avoids a division by zero.
        val alpha = if (titleBarHeight > 0) min(abs(verticalOffset) / titleBarHeight, 1f) else 0f
        toolbarComponentLazy.value.updateAlpha(alpha)
    }

    private fun onPublishDiscussClicked(view: View) {
        // Logged-out users are sent to the landing screen and the editor is not opened.
        if (!AuthStore.getInstance().isLoggedIn()) {
            LandingActivity.start(this)
            return
        }

        val context = requireContext()
        val storyUuid = repository.storyComposite.collection.uuid
        discussEditorLauncher.launch(DiscussEditorActivity.createIntent(context, storyUuid, null))
    }

    private fun loadCoverBackground(storyComposite: StoryComposite) {
        val value = headerComponentLazy.value
        // The URL is sized to the header's cover width, and a null request ends the method without
        // changing the background.
        val coverUrl = ImageUrlBuilder.Image.getUrl(storyComposite.collection.coverUuid, value.coverWidth)
        val request = ImageRequest.fromUri(coverUrl) ?: return

        // Launched in the view lifecycle scope, so the blur job is cancelled with the view and
        // never touches viewBinding after onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            val color = BlurLoader.loadBlur(request)
            viewBinding.root.background = StoryDetailFragment3.createBackgroundDrawable(color)
        }
    }

    private fun setContentTopMargin(topSpace: Int) {
        // Reassigning layoutParams, rather than only mutating them, makes the view request a new
        // layout with the new margin.
        val layoutParams = viewBinding.coordinatorLayout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = topSpace
        viewBinding.coordinatorLayout.layoutParams = layoutParams
    }

    /**
     * Every component is bound with viewLifecycleOwner, so their observers follow the view and not
     * the fragment instance.
     */
    private fun bindComponents() {
        // 绑定 Toolbar 组件
        val toolbarComponent = toolbarComponentLazy.value
        toolbarComponent.bindToolbar(viewBinding.toolbar, viewLifecycleOwner)

        // 绑定 Header 组件
        headerComponentLazy.value.bindView(viewBinding.headerLayout, viewLifecycleOwner)

        // 绑定 Tab 组件
        tabComponentLazy.value.bindView(viewBinding.tabGroup, viewLifecycleOwner)

        // 绑定 BottomBar 组件
        bottomBarComponentLazy.value.bindBottomBar(viewBinding.bottomBar, viewLifecycleOwner)

        // 绑定发表按钮
        viewBinding.publishView.setOnClickListener { onPublishDiscussClicked(it) }
    }

    private fun observeViewModels() {
        // 观察订阅状态变化
        videoStoryViewModelLazy.collectionSubscribeChanged.observe(viewLifecycleOwner, Observer {
            // Observers read repository state rather than the emitted value; the LiveData only
            // acts as a change signal.
            bottomBarComponentLazy.value.updateSubscribeButton(repository.storyComposite.collection)
        })

        // 观察 StoryComposite 变化
        videoStoryViewModelLazy.storyCompositeChanged.observe(viewLifecycleOwner, Observer {
            toolbarComponentLazy.value.bindStoryComposite(repository.storyComposite)
            headerComponentLazy.value.bindStoryComposite(repository.storyComposite)
        })

        // 观察章节加载完成
        videoStoryViewModelLazy.collectionStoryEnterCompleted.observe(viewLifecycleOwner, Observer {
            // The cover blur is loaded only when the emitted flag is true; false emissions are
            // ignored.
            if (it) {
                loadCoverBackground(repository.storyComposite)
            }
        })

        // 观察讨论数据变化
        videoStoryViewModelLazy.discussDataChanged.observe(viewLifecycleOwner, Observer {
            // Index 1 is the Discussion page in PagerAdapter.
            tabComponentLazy.value.updateTabCount(1, repository.discussionCount)
        })

        // 观察 Discuss 发布按钮可见性
        discussViewModelLazy.publishViewVisible.observe(viewLifecycleOwner, Observer {
            setPublishViewVisible(it)
        })
    }

    private fun applyWindowInsets() {
        // Starts with the title bar height alone; the insets listener then adds the status bar
        // top. Example: a 150 px title bar with a 60 px status bar gives a 210 px margin.
        setContentTopMargin(StatusBarUtils.getTitleBarHeight(requireContext()))
        ViewUtils.setOnApplyWindowInsetsListener(viewBinding.root) { _, windowInsetsCompat ->
            val statusBar = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars()).top
            // getInsetsIgnoringVisibility counts the system bar height even while it is hidden, so
            // the layout does not jump when the bar toggles.
            setContentTopMargin(StatusBarUtils.getTitleBarHeight(requireContext()) + statusBar)

            // 更新 Toolbar padding
            viewBinding.toolbar.root.setPadding(
                viewBinding.toolbar.root.paddingLeft,
                statusBar,
                viewBinding.toolbar.root.paddingRight,
                viewBinding.toolbar.root.paddingBottom
            )
        }
    }

    private fun insertDiscussion(discussComposite: DiscussComposite) {
        // Does nothing once the child fragment manager has saved state, so a result arriving then
        // is dropped.
        if (childFragmentManager.isStateSaved) return

        // 找到 DiscussFragment
        val discussFragment = childFragmentManager.fragments
            .firstOrNull { it is VideoStoryDetailDiscussFragment } as? VideoStoryDetailDiscussFragment
            ?: return

        // If the discussion fragment is not found or not added, the new discussion is dropped and
        // the count is left unchanged.
        if (discussFragment.isAdded) {
            discussFragment.dispatchDiscussComposite(discussComposite)

            // 更新讨论数量
            repository.discussionCount = max(0, repository.discussionCount + 1)
            updateTabBadge(1, repository.discussionCount)

            // 切换到讨论 Tab
            viewBinding.viewPager.currentItem = 1
        }
    }

    private fun updateTabBadge(index: Int, count: Int) {
        // Zero or negative counts produce null text, which hides the badge below. Positive counts
        // are formatted by CountFormatter.
        val countText: CharSequence? = if (count > 0) {
            CountFormatter.format(count)
        } else {
            null
        }

        // Returns silently if the tab or its badge view is missing.
        val tab = viewBinding.tabGroup.tabLayout.getTabAt(index) ?: return
        val tabView = tab.findViewById<TextView>(R.id.pager_tab_badge) ?: return

        tabView.visibility = if (countText.isNullOrEmpty()) View.GONE else View.VISIBLE
        tabView.text = countText
    }

    private fun setupViewPager() {
        viewBinding.viewPager.adapter = pagerAdapterLazy.value
        tabComponentLazy.value.setupViewPager(viewBinding.viewPager)

        // 监听 Tab 切换，控制发表按钮显示
        viewBinding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    setPublishViewVisible(false)
                }
            }
        })
    }

    private fun setPublishViewVisible(visible: Boolean) {
        val view = viewBinding.publishView
        // isActivated stores the last requested state, so repeated calls with the same value do
        // not restart the animation.
        if (view.isActivated == visible) return
        view.isActivated = visible

        // Made visible before both animations so that a hide can be seen shrinking; the hide path
        // sets GONE only when it ends.
        view.visibility = View.VISIBLE
        if (visible) {
            // ViewPropertyAnimator keeps its listener between animations, so it is cleared here to
            // stop an earlier hide listener from setting GONE after a show.
            view.animate()
                .scaleY(1f)
                .scaleX(1f)
                .setDuration(200L)
                .setListener(null)
                .start()
        } else {
            view.animate()
                .scaleY(0f)
                .scaleX(0f)
                .setDuration(200L)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        view.visibility = View.GONE
                    }
                })
                .start()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() rather than dispose() leaves the composite usable if the view is created again.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the read button every time the page returns to the foreground, since the read
        // position may have changed elsewhere.
        bottomBarComponentLazy.value.updateReadButton(repository.currentReadIndex)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 从 VideoStoryActivity 获取 repository
        val videoStoryActivity = requireActivity() as VideoStoryActivity
        // The repository must be set before the setup calls below, because their callbacks read
        // it.
        repository = videoStoryActivity.repository

        applyWindowInsets()
        bindComponents()
        setupAppBarListener()
        setupViewPager()
        observeViewModels()
    }

    private fun setupAppBarListener() {
        viewBinding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                onAppBarOffsetChanged(appBarLayout, i)
            }
        })
    }

    /**
     * Fragment Adapter
     */
    class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Titles follow the getItem order: 0 is About, 1 is Discussion.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> App.getContext().getString(R.string.story_detail_about)
                1 -> App.getContext().getString(R.string.discuss_group_title)
                else -> "不存在"
            }
        }

        /**
         * A fixed two pages; other code relies on index 1 being the discussion tab.
         */
        override fun getCount(): Int {
            return 2
        }

        /**
         * Called only when the fragment manager has no existing fragment for the position. With
         * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> VideoStoryDetailAboutFragment.newInstance()
                1 -> VideoStoryDetailDiscussFragment.newInstance()
                else -> throw IllegalStateException("不存在")
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, so all data comes from the host activity's repository.
         */
        @JvmStatic
        fun newInstance(): VideoStoryDetailFragment2 {
            return VideoStoryDetailFragment2()
        }
    }
}
