/*
 * Shows a story's detail screen: a toolbar, a header, a tab strip and a bottom bar, each a
 * component bound to part of the view binding, above a ViewPager with two or three tab pages. The
 * story data comes from a repository handed over by the host activity in onViewCreated, which must
 * happen before anything reads it. After that, change signals from the activity-scoped
 * StoryViewModel make the components re-read the repository. The publish button opens the
 * discussion editor, and the editor's JSON result is passed to the matching child page, whose tab
 * count is then raised.
 */
package com.velvoto.crucio.ui.story.storydetail

import analytics2.StoryTrack as StoryTracker
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.facebook.imagepipeline.request.ImageRequest
import com.google.android.material.appbar.AppBarLayout
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentStoryDetail3Binding
import com.velvoto.crucio.events.StorySubscribeEvent
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment
import com.velvoto.crucio.feature.discuss.editor.DiscussEditorActivity
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.role.detail.discuss.image.RoleDiscussImageConfig
import com.velvoto.crucio.ui.role.detail.discuss.image.RoleDiscussImageFragment
import com.velvoto.crucio.ui.story.chapter.StoryChapter2DialogFragment
import com.velvoto.crucio.ui.story.story.StoryDetailDiscussViewModel
import com.velvoto.crucio.ui.story.story.StoryViewModel
import com.velvoto.crucio.ui.story.story.data.StoryDataRepository
import com.velvoto.crucio.feature.story.storydetail.about.StoryDetailAboutFragment
import com.velvoto.crucio.feature.story.storydetail.component.StoryDetailBottomBarComponent
import com.velvoto.crucio.feature.story.storydetail.component.StoryDetailHeaderComponent
import com.velvoto.crucio.feature.story.storydetail.component.StoryDetailToolbarComponent
import com.velvoto.crucio.ui.story.storydetail.discussion.StoryDetailDiscussionFragment
import density.DensityUtils
import li.etc.skycommons.eventbus.EventBusHelper as AppEventBus
import app.image.ImageUrlBuilder as ImageUrlHelper
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import com.velvoto.crucio.events.ShareStoryEvent
import unnamed.StoryComposite
import app.util2.DialogUtils as DialogHelper
import util.ScreenUtils
import app.util2.viewBinding
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import com.velvoto.crucio.feature.story.storydetail.component.StoryDetailTabComponent
import unnamed.DiscussComposite

/**
 * The layout is inflated by BaseFragment from the layout id, and binding is resolved from the
 * fragment's view.
 */
class StoryDetailFragment3 : BaseFragment(R.layout.fragment_story_detail3) {
    val binding by viewBinding(FragmentStoryDetail3Binding::bind)
    private val storyViewModel by activityViewModels<StoryViewModel>()
    private val discussViewModel by activityViewModels<StoryDetailDiscussViewModel>()

    /**
     * Assigned in onViewCreated from the host activity; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var storyDataRepository: StoryDataRepository

    /**
     * Each component is built on first access without synchronisation, so it must only be touched
     * on the main thread. The callback objects are inner classes that reach back into this
     * fragment.
     */
    val toolbarComponent: StoryDetailToolbarComponent by lazy(LazyThreadSafetyMode.NONE) { StoryDetailToolbarComponent(ToolbarCallbacks()) }
    val headerComponent: StoryDetailHeaderComponent by lazy(LazyThreadSafetyMode.NONE) { StoryDetailHeaderComponent(HeaderCallbacks()) }
    val tabComponent: StoryDetailTabComponent by lazy(LazyThreadSafetyMode.NONE) { StoryDetailTabComponent() }
    val bottomBarComponent: StoryDetailBottomBarComponent by lazy(LazyThreadSafetyMode.NONE) { StoryDetailBottomBarComponent(BottomBarCallbacks()) }

    /**
     * Registered as a field initializer so that it exists before the fragment is created, which
     * the Activity Result API requires. A result without data is ignored.
     */
    val editorLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        val data = it.data ?: return@registerForActivityResult
        val parcelableString = data.getStringExtra("bundle_discuss")
        // The "bundle_discuss" extra is a JSON string parsed into a DiscussComposite; if the extra
        // is missing, nothing is dispatched.
        val discussComposite = parcelableString?.let { JSON.parseObject(parcelableString, DiscussComposite::class.java) }
        // The "bundle_type" flag picks the target page: true sends the item to the role image tab,
        // false to the discussion tab.
        val isRoleSyncImageMode = data.getBooleanExtra("bundle_type", false)

        if (discussComposite != null) {
            dispatchDiscussResult(discussComposite, isRoleSyncImageMode)
        }
    }

    /**
     * Each lambda is stored once, so every call to the listener getters returns the same instance.
     */
    inner class BottomBarCallbacks : StoryDetailBottomBarComponent.Callback {
        /**
         * Posts the inverted subscribe state as an event and logs the click with the collection
         * uuid; this lambda does not change the collection itself.
         */
        private val favorite: () -> Unit = {
            val storyComposite = storyDataRepository.storyComposite
            val collection = storyComposite.collection
            StoryTracker.trackSubscribeClick(collection.uuid, !collection.isSubscribed, "作品详情页")


            AppEventBus.post(StorySubscribeEvent(!collection.isSubscribed))
        }

        /**
         * Shown through the parent fragment manager, so the chapter dialog is not a child of this
         * fragment.
         */
        private val openChapter: () -> Unit = {
            val dialog = StoryChapter2DialogFragment.newInstance(true)
            DialogHelper.showDialog(dialog, StoryChapter2DialogFragment::class.java, parentFragmentManager, false)
        }

        private val back: () -> Unit = {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        override fun backClickListener(): () -> Unit {
            return back
        }

        override fun chapterClickListener(): () -> Unit {
            return openChapter
        }

        override fun subscribeClickListener(): () -> Unit {
            return favorite
        }
    }

    inner class ToolbarCallbacks : StoryDetailToolbarComponent.Callback {
        private val back: () -> Unit = {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        /**
         * The StoryComposite argument is ignored; a new, empty ShareStoryEvent is posted each
         * time.
         */
        private val action: (StoryComposite) -> Unit = {
            val event = ShareStoryEvent()
            AppEventBus.post(event)
        }

        override fun backClickListener(): () -> Unit {
            return back
        }

        override fun shareClickListener(): (StoryComposite) -> Unit {
            return action
        }
    }

    inner class HeaderCallbacks : StoryDetailHeaderComponent.Callback {
        /**
         * Both header callbacks pass their string argument straight to the target screen's start
         * method.
         */
        private val openLeaderBoard: (String) -> Unit = {
            LeaderBoardPageFragment.startFragment(requireActivity(), it)
        }

        private val openMilerex: (String) -> Unit = {
            MilerexDetailFragment.startFragment(requireActivity(), it)
        }

        override fun leaderBoardClickListener(): (String) -> Unit {
            return openLeaderBoard
        }

        override fun milerexClickListener(): (String) -> Unit {
            return openMilerex
        }
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and is
     * registered again when the view is recreated.
     */
    private fun observeViewModels() {
        storyViewModel.storyChanged.observe(viewLifecycleOwner, Observer {
            toolbarComponent.bindStory(storyDataRepository.storyComposite)
            headerComponent.bindStory(storyDataRepository.storyComposite)
        })

        storyViewModel.storyInfoUpdated.collectWithLifecycle(viewLifecycleOwner) {
            headerComponent.bindStory(storyDataRepository.storyComposite)
        }

        // When loading finishes, the pager is set up again because discussRoles may now be
        // non-empty and need the third tab. The app bar is then expanded and page 0 selected
        // without animation, so each loaded story starts at the top.
        storyViewModel.storyLoaded.observe(viewLifecycleOwner, Observer { isLoaded ->
            if (isLoaded) {
                setupViewPager()

                headerComponent.bindDetail(storyDataRepository.storyDetail)
                bottomBarComponent.bindStory(storyDataRepository.storyComposite)
                bottomBarComponent.bindBottomBarInfo(storyDataRepository.bottomBarInfo)
                bindBackground(storyDataRepository.storyComposite)
                binding.appBarLayout.setExpanded(true, false)
                binding.viewPager.setCurrentItem(0, false)
            }
        })

        storyViewModel.collectionChanged.observe(viewLifecycleOwner, Observer {
            bottomBarComponent.bindCollection(storyDataRepository.storyComposite.collection)
        })

        storyViewModel.discussCountChanged.observe(viewLifecycleOwner, Observer {
            // The indexes 1 and 2 match the pager positions of the discussion page and the role
            // image page.
            tabComponent.updateCount(1, storyDataRepository.discussCount)
            tabComponent.updateCount(2, storyDataRepository.roleDiscussImageCount)
        })

        storyViewModel.tabInfoChanged.observe(viewLifecycleOwner, Observer {
            tabComponent.bindTabInfo(storyDataRepository.tabInfo)
        })

        storyViewModel.themeChanged.observe(viewLifecycleOwner, Observer {
            // The colour is read from resources again so that the mask picks up the value for the
            // new theme.
            binding.maskView.setBackgroundColor(ContextCompat.getColor(binding.maskView.context, R.color.color_at50_ff))
            toolbarComponent.refreshTheme()
            headerComponent.refreshTheme()
            tabComponent.refreshTheme()
            bottomBarComponent.refreshTheme()
        })

        // Worked example: with a bottom inset of 40, the bottom bar height becomes dp(65)+40 and
        // its bottom padding 40+dp(10). The publish button sits dp(80)+40 from the bottom, and the
        // pager's bottom margin equals the bar height, so the pages end above the bar.
        storyViewModel.windowInsetsState.collectWithLifecycle(viewLifecycleOwner) {
            val paddingBottom = it.windowInsets.bottom
            val bottomBarHeight = DensityUtils.dp(65) + paddingBottom
            // This top margin is also read back by onAppBarOffsetChanged as the full scroll
            // distance for the toolbar fade.
            val activityHeight = ScreenUtils.getStatusBarHeight(requireContext()) + it.windowInsets.top

            binding.coordinatorLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = activityHeight
            }

            binding.toolbar.root.updatePadding(top = it.windowInsets.top)
            binding.publishView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = DensityUtils.dp(80) + paddingBottom
            }
            binding.bottomBar.root.updateLayoutParams<ViewGroup.LayoutParams> {
                height = bottomBarHeight
            }

            binding.bottomBar.root.updatePadding(bottom = paddingBottom + DensityUtils.dp(10))

            binding.viewPager.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = bottomBarHeight
            }
        }

        discussViewModel.showPublishView.observe(viewLifecycleOwner, Observer {
            animatePublishView(it)
        })

        storyViewModel.milerexUpdated.collectWithLifecycle(viewLifecycleOwner) {
            headerComponent.bindMilerex(storyDataRepository.milerexInfo?.milerex)
        }
    }

    /**
     * isActivated records the last requested state, so a second request for the same state does
     * nothing and does not restart the animation.
     */
    private fun animatePublishView(isShow: Boolean) {
        binding.publishView.run {
            if (isActivated != isShow) {
                isActivated = isShow
                // The view is made visible before either animation, so a show that follows a
                // finished hide starts from a visible view.
                visibility = View.VISIBLE

                if (isShow) {
                    // Setting the listener to null matters: the view's animator keeps its last
                    // listener, and a leftover PublishHideListener would set GONE when the show
                    // animation ends.
                    animate()
                        .scaleY(1.0f)
                        .scaleX(1.0f)
                        .setDuration(200)
                        .setListener(null)
                        .start()
                } else {
                    animate()
                        .scaleY(0.0f)
                        .scaleX(0.0f)
                        .setDuration(200)
                        .setListener(PublishHideListener(this))
                        .start()
                }
            }
        }
    }

    /**
     * Logged-out users are sent to the landing screen. Page 1 opens the editor for a plain
     * discussion and page 2 opens it in the role image mode. Page 0 does nothing.
     */
    private val publishClick = View.OnClickListener {
        if (!AuthStore.instance.isLoggedIn) {
            LandingActivity.startActivity(requireContext())
            return@OnClickListener
        }

        when (binding.viewPager.currentItem) {
            1 -> {
                val intent = DiscussEditorActivity.newIntent(
                    requireContext(),
                    storyDataRepository.storyComposite.collection.uuid,
                    storyDataRepository.discussRoles
                )
                editorLauncher.launch(intent)
            }

            2 -> {
                val intent = DiscussEditorActivity.newIntent(
                    requireContext(),
                    storyDataRepository.storyComposite.collection.uuid,
                    storyDataRepository.discussRoles,
                    true
                )
                editorLauncher.launch(intent)
            }
        }
    }

    /**
     * The ratio is the collapsed distance divided by the coordinator's top margin, capped at 1.
     * For a margin of 120, an offset of -60 gives 0.5 and -300 gives 1. A margin of 0 gives 0,
     * which avoids division by zero.
     */
    private val onAppBarOffsetChanged = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
        val stickyHeight = binding.coordinatorLayout.layoutParams.let {
            if (it is ViewGroup.MarginLayoutParams) {
                it.topMargin
            } else {
                0
            }
        }.toFloat()

        val ratio = if (stickyHeight <= 0) {
            0f
        } else {
            val percent = abs(verticalOffset) / stickyHeight
            min(percent, 1.0f)
        }

        toolbarComponent.updateScrollRatio(ratio)
    }

    /**
     * The bottom bar info is bound again on every resume, not only when the story loads.
     */
    override fun onResume() {
        super.onResume()

        bottomBarComponent.bindBottomBarInfo(storyDataRepository.bottomBarInfo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host activity must implement RepositoryEntryPoint, or this cast throws
        // ClassCastException. The repository is fetched first because every call below reads it.
        val provider = requireActivity() as StoryViewModel.RepositoryEntryPoint
        storyDataRepository = provider.getDataRepository()

        bindComponents()
        bindAppBarListener()
        setupViewPager()
        observeViewModels()
    }

    private fun bindComponents() {
        toolbarComponent.bind(binding.toolbar, viewLifecycleOwner)
        headerComponent.bind(binding.headerLayout, viewLifecycleOwner)
        tabComponent.bind(binding.tabGroup, viewLifecycleOwner)
        bottomBarComponent.bind(binding.bottomBar, viewLifecycleOwner)

        binding.publishView.setOnClickListener(publishClick)
    }

    fun bindAppBarListener() {
        binding.appBarLayout.addOnOffsetChangedListener(onAppBarOffsetChanged)
    }

    /**
     * On the first call this creates the adapter, attaches the tabs and adds a single page
     * listener. Later calls change the adapter only when the role image tab must appear or
     * disappear; they then notify it and attach the tabs again so the tab strip matches the new
     * count.
     */
    fun setupViewPager() {
        val adapter = binding.viewPager.adapter as? TabPagerAdapter
        val isDiscussImageRoleId = storyDataRepository.discussRoles.isNotEmpty()

        if (adapter == null) {
            binding.viewPager.adapter = TabPagerAdapter(childFragmentManager, isDiscussImageRoleId)
            tabComponent.attachViewPager(binding.viewPager)

            binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                // Page 0 hides the publish button and page 2 shows it; page 1 leaves its current
                // state unchanged.
                override fun onPageSelected(position: Int) {
                    when (position) {
                        0 -> animatePublishView(false)
                        2 -> animatePublishView(true)
                    }
                }
            })
        } else {
            if (adapter.showRoleDiscussImageTab != isDiscussImageRoleId) {
                adapter.showRoleDiscussImageTab = isDiscussImageRoleId
                adapter.notifyDataSetChanged()
                tabComponent.attachViewPager(binding.viewPager)
            }
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the selected page reaches RESUMED and the
     * others stay STARTED. The count is 3 with the role image tab and 2 without it.
     */
    internal inner class TabPagerAdapter(
        fm: FragmentManager,
        var showRoleDiscussImageTab: Boolean
    ) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount() = if (showRoleDiscussImageTab) 3 else 2

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> StoryDetailAboutFragment.newInstance()
                1 -> StoryDetailDiscussionFragment.newInstance()
                // The config takes the collection uuid at the moment the page fragment is first
                // created.
                2 -> RoleDiscussImageFragment.newInstance(
                    RoleDiscussImageConfig(
                        storyUuid = storyDataRepository.storyComposite.collection.uuid,
                        fromStory = true,
                        enablePublish = true
                    )
                )

                else -> throw IllegalStateException("不存在")
            }
        }

        override fun getPageTitle(position: Int): CharSequence = when (position) {
            0 -> App.getContext().getString(R.string.story_about)
            1 -> App.getContext().getString(R.string.story_discussion)
            2 -> App.getContext().getString(R.string.story_discuss_role_image)
            else -> "不存在"
        }
    }

    /**
     * When the child manager's state is already saved, the result is dropped rather than changing
     * pages. Otherwise the first added child that matches the mode gets the item, its count is
     * raised (never below 0) and its tab is selected. If no such child is found, nothing changes,
     * not even the count.
     */
    private fun dispatchDiscussResult(discussComposite: DiscussComposite, isRoleSyncImageMode: Boolean) {
        if (childFragmentManager.isStateSaved) {
            return
        }

        for (fragment in childFragmentManager.fragments) {
            if (!isRoleSyncImageMode && fragment is StoryDetailDiscussionFragment) {
                if (fragment.isAdded) {
                    fragment.addDiscuss(discussComposite)
                    storyDataRepository.discussCount = max(0, storyDataRepository.discussCount + 1)
                    tabComponent.updateCount(1, storyDataRepository.discussCount)
                    binding.viewPager.setCurrentItem(1)
                    break
                }
            }

            if (isRoleSyncImageMode && fragment is RoleDiscussImageFragment) {
                if (fragment.isAdded) {
                    fragment.addDiscuss(discussComposite)
                    storyDataRepository.roleDiscussImageCount = max(0, storyDataRepository.roleDiscussImageCount + 1)
                    tabComponent.updateCount(2, storyDataRepository.roleDiscussImageCount)
                    binding.viewPager.currentItem = 2
                    break
                }
            }
        }
    }

    /**
     * The cover url is sized to the header's cover width. If no request can be built, no
     * background is loaded. The load runs in the view's lifecycle scope, so it is cancelled when
     * the view is destroyed.
     */
    fun bindBackground(storyComposite: StoryComposite) {
        val request = ImageRequest.fromUri(
            ImageUrlHelper.buildCoverImageUrl(storyComposite.collection.coverUuid, headerComponent.coverWidth)
        ) ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            headerComponent.loadBackground(request)
        }
    }

    /**
     * Hides the view once the shrink animation ends, so a hidden button does not take clicks.
     */
    private class PublishHideListener(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Builds a top-to-bottom gradient from [color] through a lighter, less saturated shade to white.
         */
        fun createBackgroundDrawable(color: Int): GradientDrawable {
            val hslArray = floatArrayOf(0.0f, 0.0f, 0.0f)
            ColorUtils.colorToHSL(color, hslArray)
            // Low saturation is halved and anything else drops by 0.1, floored at 0; for example
            // 0.06 becomes 0.03 and 0.5 becomes 0.4.
            hslArray[1] = max(hslArray[1] - if (hslArray[1] < 0.1f) hslArray[1] / 2 else 0.1f, 0f)

            // Light colours move halfway to white, so 0.8 becomes 0.9; others gain 0.25, so 0.4
            // becomes 0.65. The next line caps the result at 1.
            val inverseStartColor = if (hslArray[2] > 0.75f) {
                hslArray[2] + (1 - hslArray[2]) / 2
            } else {
                hslArray[2] + 0.25f
            }

            hslArray[2] = min(inverseStartColor, 1f)

            val endColor = ColorUtils.HSLToColor(hslArray)
            // Three stops: the original colour at the top, the adjusted shade in the middle and
            // white at the bottom.
            val colors: IntArray = intArrayOf(color, endColor, Color.WHITE)

            return GradientDrawable().apply {
                this.colors = colors
                this.orientation = GradientDrawable.Orientation.TOP_BOTTOM
            }
        }

        /**
         * Takes no arguments; the story is read later from the host activity's repository.
         */
        fun newInstance(): StoryDetailFragment3 {
            return StoryDetailFragment3()
        }
    }
}
