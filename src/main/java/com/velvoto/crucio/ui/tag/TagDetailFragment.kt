/*
 * Shows one tag's page. It reads the tag name and an optional tab id from the arguments, and
 * finishes the activity when the name is empty. It then loads the tag info from TagApi on the IO
 * dispatcher and, once the response arrives, builds the tab pager and binds the app bar and
 * background. A page-change listener grows the publish button only on the "square" tab and may
 * show a publish guide dialog there. Follow-state changes from an activity-scoped view model are
 * passed on to the app bar.
 */
package com.velvoto.crucio.ui.tag

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import unnamed.StoryFeedTagInfoResponse as TagInfo
import unnamed.TagTab as NamedEntity
import unnamed.FragmentLauncher
import unnamed.ToastUtils
import unnamed.ColorLuminance as ColorParser
import li.etc.skycommons.view.setAdapterAtPosition
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.api.TagApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.base.viewmodel.global.TagFollowSyncViewModel
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.base.applyWindowInsets
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.moment.publish.editor.MomentEditorViewModel
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3
import com.velvoto.crucio.feature.tag.feed.TagStoryFeedFragment
import com.velvoto.crucio.feature.tag.moment.AlneDexPage2Fragment
import androidx.core.os.bundleOf
import com.velvoto.crucio.feature.tag.moment.AlneDexPublishGuideDialog
import density.DensityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.util2.DialogUtils as DialogHelper
import screen.isNightMode
import unnamed.hasViewLifecycle
import app.util2.applyEdgeToEdge
import app.util2.viewBinding
import com.velvoto.crucio.databinding.FragmentTagDetailBinding
import unnamed.setWindowInsetsListener

class TagDetailFragment : BaseFragment(R.layout.fragment_tag_detail) {

    private val binding by viewBinding(FragmentTagDetailBinding::bind)
    /**
     * Assigned in onViewCreated before anything else reads it, and never empty after that point.
     */
    private lateinit var tagName: String
    /**
     * An empty value means no tab was requested, so getInitialTabIndex falls back to its default
     * choice.
     */
    private lateinit var tabId: String
    /**
     * Only assigned in setupTabs, which runs after a successful info response.
     */
    private lateinit var pagerAdapter: TabPagerAdapter
    /**
     * Scoped to the activity, so its state is shared with other fragments in the same activity.
     */
    private val editorViewModel by activityViewModels<MomentEditorViewModel>()
    private val followViewModel by activityViewModels<TagFollowSyncViewModel>()
    /**
     * Created lazily on the main thread, so no locking is needed. The callback keeps a reference
     * to this fragment so that similar-tag taps can launch new pages.
     */
    private val appbarComponent by lazy(LazyThreadSafetyMode.NONE) {
        TagDetailAppbarComponent(AppbarCallback(this))
    }

    /**
     * Uses light system bars in day mode. The insets listener moves the cancel button and app bar
     * below the status bar, and moves the publish button above the navigation bar.
     */
    private fun setupWindow() {
        val window = requireActivity().window
        val isLightStatusBar = !resources.isNightMode()
        window.applyEdgeToEdge(isAppearanceLightBars = isLightStatusBar)

        binding.root.setWindowInsetsListener { _: View, windowInsets: WindowInsetsCompat ->
            //状态栏
            val statusBarTopInsets = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            binding.cancelView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = statusBarTopInsets
            }
            binding.appBar.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = statusBarTopInsets
            }

            //底部
            val navigationBottomInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            binding.newMomentView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // For example, a 48px navigation bar at 3x density gives 45 + 48 = 93px. A hidden
                // navigation bar contributes 0.
                bottomMargin = DensityUtils.dp(15) + navigationBottomInsets
            }
            this@TagDetailFragment.applyWindowInsets(windowInsets)
        }
    }

    /**
     * Logged-out users go to the landing screen. Logged-in users get the moment editor for this
     * tag.
     */
    private fun onPublishClick(v: View) {
        if (!AuthStore.instance().isLoggedIn) {
            LandingActivity.startActivity(requireActivity())
        } else {
            editorViewModel.showMomentEditor(tagName)
        }
    }

    private fun onBackClick(v: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * In night mode the background is cleared. In day mode it is a drawable built from the tag's
     * bgColor string.
     */
    private fun setBackgroundColor(backgroundColor: String) {
        binding.root.background = if (resources.isNightMode()) {
            null
        } else {
            StoryDetailFragment3.createBackgroundDrawable(ColorParser.parseColor(backgroundColor))
        }
    }

    private fun bindResponse(response: TagInfo) {
        appbarComponent.bindTagInfo(response)
        setBackgroundColor(response.bgColor)
    }

    private fun fetchTab() {
        // Collected in the view lifecycle scope, so the request is cancelled when the view is
        // destroyed. On an API error only a toast is shown, and no tabs or app bar data are set
        // up.
        viewLifecycleOwner.lifecycleScope.launch {
            TagApi.info(tagName)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback { msg ->
                    ToastUtils.show(msg)
                }
                .collect { response ->
                    setupTabs(response.tabInfos)
                    bindResponse(response)
                }
        }
    }

    /**
     * Example with tabs [square, hot, new]: tabId "new" returns 2, and an unknown or empty tabId
     * returns 1. With a single tab and no match, -1 is returned unchanged.
     */
    private fun getInitialTabIndex(tabList: List<NamedEntity>): Int {
        var index = -1

        //如果指定了 tab ID，则在列表中查找对应的索引
        if (tabId.isNotEmpty()) {
            for (i in tabList.indices) {
                if (tabId == tabList[i].id) {
                    index = i
                    break
                }
            }
        }

        //如果没找到，则选中第二个 Tab
        if (index == -1 && tabList.size >= 2) {
            index = 1
        }

        return index
    }

    private fun setupTabs(tabList: List<NamedEntity>) {
        val viewPager = binding.viewPager
        // Uses the child fragment manager, so the page fragments belong to this fragment.
        pagerAdapter = TabPagerAdapter(childFragmentManager, tabList)
        viewPager.setAdapterAtPosition(pagerAdapter, getInitialTabIndex(tabList))
        binding.tabLayout.setViewPager(binding.viewPager)

        // This listener is added after the initial page is set, so it never receives
        // onPageSelected for that page. TabPageChangeListener makes up for this.
        binding.viewPager.addOnPageChangeListener(TabPageChangeListener(tabList))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Missing keys become empty strings. An empty name is thrown and caught at once, so
            // the activity finishes and the view setup is skipped.
            tagName = arguments?.getString("bundle_name") ?: ""
            tabId = arguments?.getString("bundle_type") ?: ""

            if (TextUtils.isEmpty(tagName)) {
                throw Exception("name null")
            }
        } catch (e: Exception) {
            requireActivity().finish()
            return
        }

        setupWindow()

        appbarComponent.bindView(binding.appBar, viewLifecycleOwner)

        // The publish button starts collapsed and invisible. onPageSelected grows it only on the
        // square tab.
        binding.newMomentView.apply {
            scaleY = 0f
            scaleX = 0f
            visibility = View.INVISIBLE
            setOnClickListener(this@TagDetailFragment::onPublishClick)
        }
        binding.cancelView.setOnClickListener(this::onBackClick)
        // The mask is shown only in day mode.
        binding.maskView.visibility = if (resources.isNightMode()) View.GONE else View.VISIBLE
        fetchTab()

        // 观察标签关注状态变化
        followViewModel.collectChangeWithLifecycle(this) {
            if (hasViewLifecycle()) {
                appbarComponent.updateFollowState(tagName, it)
            }
        }
    }

    /**
     * Drives the publish button from the selected tab. firstScroll makes the first scroll callback
     * at offset 0 act once as the selection of the initial page.
     */
    inner class TabPageChangeListener(private val tabs: List<NamedEntity>) : ViewPager.SimpleOnPageChangeListener() {
        private var firstScroll = true

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            if (firstScroll) {
                firstScroll = false
                if (positionOffset == 0f) {
                    onPageSelected(position)
                }
            }
        }

        override fun onPageSelected(position: Int) {
            // Positions beyond the tab list are ignored.
            if (position >= tabs.size) {
                return
            }

            when (tabs[position].id) {
                "square" -> {
                    // The button is made visible before the scale-up so that the animation can be
                    // seen.
                    binding.newMomentView.visibility = View.VISIBLE
                    binding.newMomentView.animate().scaleY(1f).scaleX(1f).setDuration(200).setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            if (!this@TagDetailFragment.hasViewLifecycle()) {
                                return
                            }

                            binding.newMomentView.visibility = View.VISIBLE
                        }
                    }).start()

                    // 初次显示广场时引导弹窗
                    val isGuideCompleted = MmkvSettings.getBoolean(
                        "moment_publish_guide_completed", false
                    )

                    if (!isGuideCompleted) {
                        DialogHelper.showDialog(
                            AlneDexPublishGuideDialog(),
                            AlneDexPublishGuideDialog::class.java, parentFragmentManager
                        )
                    }
                }

                else -> {
                    // Shrinks the button over 200ms and then hides it. The hide is skipped if the
                    // view was destroyed in the meantime.
                    binding.newMomentView.animate().scaleY(0f).scaleX(0f).setDuration(200).setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            if (!this@TagDetailFragment.hasViewLifecycle()) {
                                return
                            }

                            binding.newMomentView.visibility = View.INVISIBLE
                        }
                    }).start()
                }
            }
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
     */
    inner class TabPagerAdapter(fm: FragmentManager, private val tabs: List<NamedEntity>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return tabs.size
        }

        override fun getItem(position: Int): Fragment {
            // Ids "hot", "new" and "video" map to a story feed of the same type, and "square" maps
            // to the moment page with bundle_type 0. Any other id falls back to the "hot" feed,
            // keeping its own title.
            return when (tabs[position].id) {
                "square" -> AlneDexPage2Fragment().apply { arguments = bundleOf("bundle_type" to 0, "bundle_tag" to tagName) }
                "hot", "new", "video" -> {
                    TagStoryFeedFragment.newInstance(tagName, tabs[position].id, tabs[position].title)
                }

                else -> TagStoryFeedFragment.newInstance(tagName, "hot", tabs[position].title)
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabs[position].title
        }
    }

    /** Taps on the similar tags of the app bar open that tag's page. */
    class AppbarCallback(private val fragment: TagDetailFragment) : TagDetailAppbarComponent.TagClickCallback {
        /**
         * The tapped name opens a new tag page with no tab id, so that page uses the default tab
         * choice.
         */
        override fun getOnTagClick(): (String) -> Unit = { name ->
            launch(fragment.requireActivity(), name)
        }
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity, tabName: String, tabId: String? = null) {
            val bundle = Bundle()
            bundle.putString("bundle_name", tabName)
            if (!tabId.isNullOrEmpty()) {
                bundle.putString("bundle_type", tabId)
            }
            FragmentLauncher.launchFragment(
                activity,
                TagDetailFragment::class.java.name,
                BaseActivity.createArgs(),
                bundle
            )
        }
    }
}
