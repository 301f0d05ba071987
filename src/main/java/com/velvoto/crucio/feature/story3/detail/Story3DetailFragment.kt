/*
 * Hosts a story detail page that binds four view binders (toolbar, header, tab group, bottom bar),
 * pages tabs through a ViewPager2 backed by TabAdapter, and collects flows from activity-scoped
 * reader and UI view models. Each page the user lands on is written to
 * Story3DetailUIViewModel.selectedTabFlow. updateTabPosition reads pendingTab and selectedTab back
 * to move the pager. Since the view models live with the activity, the selected and pending tab
 * outlive a recreated view. TabAdapter's list starts as About and Discussion, and only updateTab
 * changes it.
 */
package com.velvoto.crucio.feature.story3.detail

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.tools.media.PickMultipleVisualMediaPro
import com.velvoto.crucio.databinding.FragmentStory3DetailBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.story.domain.StoryDetailTab
import com.velvoto.crucio.feature.story3.detail.about.Story3DetailAboutFragment
import com.velvoto.crucio.feature.story3.detail.binder.Story3DetailBottomBarBinder
import com.velvoto.crucio.feature.story3.detail.binder.Story3DetailHeaderBinder
import com.velvoto.crucio.feature.story3.detail.binder.Story3DetailTabBinder
import com.velvoto.crucio.feature.story3.detail.binder.Story3DetailToolbarBinder
import com.velvoto.crucio.feature.story3.detail.discussion.Story3DiscussionFragment
import com.velvoto.crucio.feature.story3.detail.fan_image.Story3FanImageFragment
import com.velvoto.crucio.feature.story3.detail.video_highlight.Story3VideoHighlightFragment
import com.velvoto.crucio.feature.story3.reader.Story3ReaderActionViewModel
import com.velvoto.crucio.feature.story3.chapter.Story3ChapterDialogFragment
import com.velvoto.crucio.feature.story3.share.Story3ShareActivity
import com.velvoto.crucio.feature.story3.share.Story3ShareConfig
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.base.instances.AuthStore
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import unnamed.RoleBean
import app.util2.DialogUtils
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.collectWithLifecycleState
import unnamed.BindingDispatcher
import unnamed.CallbackAdapter
import unnamed.PageTitleAdapter
import unnamed.Story3DetailBinderFactory
import unnamed.Story3DetailBottomBarCallback
import unnamed.Story3DetailHeaderCallback
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment
import unnamed.Story3DetailLoadingCollector
import unnamed.Story3DetailReadProgressCollector
import unnamed.Story3DetailStateCollector
import unnamed.Story3DetailThemeCollector
import unnamed.Story3DetailToolbarCallback
import unnamed.Story3DetailUiCollector
import unnamed.SwitchClickListener
import unnamed.ToolbarOffsetListener
import unnamed.ViewInsetsAnimationFactory
import unnamed.ViewPagerTabMediator
import unnamed.ViewUtils2
import app.util2.viewBinding
import kotlin.math.max

class Story3DetailFragment : BaseFragment(R.layout.fragment_story3_detail) {
    val binding: FragmentStory3DetailBinding by viewBinding(FragmentStory3DetailBinding::bind)
    /**
     * Activity scoped: every fragment of this activity that asks for it gets the same instance,
     * and it outlives this fragment's view.
     */
    val readerViewModel by activityViewModels<Story3ReaderViewModel>()
    val uiViewModel by activityViewModels<Story3DetailUIViewModel>()
    /**
     * Still activity scoped; the producer supplies the factory used when the activity holds no
     * instance yet.
     */
    @Suppress("UNCHECKED_CAST")
    val actionViewModel by activityViewModels<Story3ReaderActionViewModel>(factoryProducer = Story3DetailBinderFactory(this, 2) as () -> ViewModelProvider.Factory)
    /** The binders' lazies are read by the collectors (Story3DetailUiCollector, Story3DetailStateCollector) and ToolbarOffsetListener. */
    val toolbarBinderLazy = lazy(LazyThreadSafetyMode.NONE) { Story3DetailToolbarBinder(ToolbarCallback()) }
    /**
     * LazyThreadSafetyMode.NONE skips locking, so these lazies must be read from one thread only;
     * here the first read is in onViewCreated.
     */
    private val toolbarBinder by toolbarBinderLazy
    val headerBinderLazy = lazy(LazyThreadSafetyMode.NONE) { Story3DetailHeaderBinder(HeaderCallback()) }
    private val headerBinder by headerBinderLazy
    val tabBinderLazy = lazy(LazyThreadSafetyMode.NONE) { Story3DetailTabBinder() }
    private val tabBinder by tabBinderLazy
    val bottomBarBinderLazy = lazy(LazyThreadSafetyMode.NONE) { Story3DetailBottomBarBinder(BottomBarCallback()) }
    private val bottomBarBinder by bottomBarBinderLazy
    /**
     * Created once per fragment instance but bound and attached again in every onViewCreated.
     */
    private val tabMediator = ViewPagerTabMediator()
    /**
     * Replaced on every onViewCreated, so a recreated view starts again from About and Discussion;
     * reading it before the first onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var tabAdapter: TabAdapter

    /**
     * registerForActivityResult must be called before the fragment is created, hence a field
     * initializer; picked items arrive as a List<Uri> at the CallbackAdapter.
     */
    val pickMediaLauncher = registerForActivityResult(
        PickMultipleVisualMediaPro(9),
        @Suppress("UNCHECKED_CAST")
        (CallbackAdapter(this, 26) as ActivityResultCallback<List<Uri>>)
    )

    /**
     * The binders are bound before any collector starts, so a first emission already finds their
     * views bound; everything is tied to viewLifecycleOwner rather than to the fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binder
        toolbarBinder.bind(viewLifecycleOwner, binding.toolbar)
        headerBinder.bind(viewLifecycleOwner, binding.headerLayout)
        tabBinder.bind(viewLifecycleOwner, binding.tabGroup)
        bottomBarBinder.bind(viewLifecycleOwner, binding.bottomBar)

        binding.publishView.setOnClickListener(SwitchClickListener(this, 27))

        // viewpager2 & tablayout
        tabAdapter = TabAdapter(this)
        // A fresh adapter lists only About and Discussion until updateTab adds more.
        binding.viewPager.adapter = tabAdapter
        // Mirrors the visible page into selectedTabFlow; the bounds check ignores positions
        // outside the current list, e.g. position 2 while tabs is [About, Discussion].
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (position >= 0 && position < tabAdapter.tabs.size) {
                    uiViewModel.selectedTabFlow.value = tabAdapter.tabs[position]
                }
            }
        })
        tabMediator.bind(binding.tabGroup.tabLayout, binding.viewPager)
        tabMediator.attach()

        // offset 监听
        binding.appbarLayout.setExpanded(true, false)
        // The app bar is first forced open without animation, so each new view starts expanded;
        // the offset listener is added only after that.
        binding.appbarLayout.addOnOffsetChangedListener(ToolbarOffsetListener(this, 11))

        ViewUtils2.bindImeAnimation(binding.root, BindingDispatcher(this, 6), ViewInsetsAnimationFactory(5))

        readerViewModel.storyContextState.collectWithLifecycle(viewLifecycleOwner, collector = Story3DetailUiCollector(this))
        readerViewModel.collectionFlow.collectWithLifecycle(viewLifecycleOwner, collector = Story3DetailUpdateCollector(this))
        readerViewModel.selectedTextFlow.collectWithLifecycle(viewLifecycleOwner, collector = Story3DetailStateCollector(this))
        // Read progress alone is passed Lifecycle.State.RESUMED, while the other flows use the
        // default state of collectWithLifecycle.
        readerViewModel.readProgressState.collectWithLifecycleState(
            viewLifecycleOwner,
            Lifecycle.State.RESUMED,
            Story3DetailReadProgressCollector(this)
        )
        readerViewModel.themeState.collectWithLifecycle(viewLifecycleOwner, collector = Story3DetailThemeCollector(this))
        uiViewModel.loading.collectWithLifecycle(viewLifecycleOwner, collector = Story3DetailLoadingCollector(this))
    }

    override fun onResume() {
        super.onResume()
        // On every resume a waiting pendingTab request is applied; with updateAdapter false the
        // current page is otherwise left alone.
        updateTabPosition(updateAdapter = false)
    }

    /**
     * Consumes pendingTab once: it is cleared before use, so a request is dropped even when its
     * tab is not listed. A listed pending tab wins. Otherwise, only when updateAdapter is true,
     * the pager goes to selectedTab. Example: tabs [About, Discussion, FanImage] and pendingTab
     * FanImage moves to page 2; pendingTab VideoHighlight with updateAdapter false moves nothing.
     */
    fun updateTabPosition(updateAdapter: Boolean) {
        val oldTab = uiViewModel.pendingTab.value
        if (oldTab != null) {
            uiViewModel.pendingTab.value = null
        }

        val old = if (oldTab != null) tabAdapter.tabs.indexOf(oldTab) else -1
        if (old >= 0) {
            binding.viewPager.setCurrentItem(old, false)
        } else if (updateAdapter) {
            val selectedTab = uiViewModel.selectedTab.value
            val index = if (selectedTab != null) tabAdapter.tabs.indexOf(selectedTab) else -1
            // max turns -1 into page 0: a null selectedTab, or one updateTab has removed, lands on
            // About.
            binding.viewPager.setCurrentItem(max(index, 0), false)
        }
    }

    /** Named as Story3DetailBinderFactory builds them (cases 3, 4 and 5). */
    inner class HeaderCallback : Story3DetailHeaderCallback {
        /** Opens the collection's leaderboard page, as the story detail header's rank button does. */
        override fun onLeaderBoardClick(uuid: String) {
            LeaderBoardPageFragment.startFragment(requireActivity(), uuid)
        }
    }

    /** Subscribes to the collection, or unsubscribes; signed-out users go to sign in first (as the reader's toolbar). */
    fun subscribeCollection() {
        if (!AuthStore.getInstance().isLoggedIn) {
            LandingActivity.startActivity(requireContext())
            return
        }
        // Passes the inverse of the current state, so one call toggles: a subscribed collection
        // gets false, an unsubscribed one true.
        actionViewModel.subscribeCollection(!readerViewModel.getCollection().isSubscribed)
    }

    inner class ToolbarCallback : Story3DetailToolbarCallback {
        /** The page this callback belongs to (the toolbar's shared click listener reads it). */
        val fragment: Story3DetailFragment get() = this@Story3DetailFragment

        override fun onToolbarClick(view: View) {
            // Toggles the app bar with animation: expandedState true collapses it, false expands
            // it.
            binding.appbarLayout.setExpanded(!uiViewModel.expandedState.value, true)
        }

        override fun onSubscribeClick(view: View) {
            subscribeCollection()
        }

        /** Shares the collection from the detail page (source "story_detail", as Story3DetailToolbarClickListener). */
        override fun onShareClick(view: View) {
            Story3ShareActivity.start(
                requireContext(),
                readerViewModel.storyUuid,
                Story3ShareConfig("story_detail", "collection", readerViewModel.collectionUuid, true)
            )
        }

        /** The detail toolbar (include_story3_detail_toolbar) has no more-menu view; nothing calls this. */
        override fun onMoreClick(view: View) {
        }

        override fun onReloadClick(view: View) {
            // Reload only asks actionViewModel to refresh its paging; nothing in this page is
            // reset.
            actionViewModel.refreshPaging()
        }
    }

    /**
     * The bottom bar's three views, as the v1 detail page (StoryDetailFragment3): the chapter list
     * dialog, subscribe, and read (closes the detail panel back to the reader).
     */
    inner class BottomBarCallback : Story3DetailBottomBarCallback {
        override fun onChapterViewClick() {
            // Shown through parentFragmentManager, so the dialog belongs to this fragment's parent
            // rather than to its child manager.
            DialogUtils.showDialog(Story3ChapterDialogFragment(), Story3ChapterDialogFragment::class.java, parentFragmentManager)
        }

        override fun onSubscribeViewClick() {
            subscribeCollection()
        }

        override fun onTextViewClick() {
            // byUser is false, so expandedState becomes false while userExpanded keeps whatever
            // value it had.
            uiViewModel.setExpanded(false, false)
        }
    }

    /**
     * Tabs are identified by a hash of their enum name rather than by position, so
     * FragmentStateAdapter keeps a tab's fragment and saved state when other tabs are inserted or
     * removed around it.
     */
    class TabAdapter(fragment: Story3DetailFragment) : FragmentStateAdapter(fragment), PageTitleAdapter {
        /**
         * The fixed base list; updateTab always copies it, so About and Discussion stay first and
         * in this order.
         */
        private val allTabs = listOf(StoryDetailTab.About, StoryDetailTab.Discussion)
        /**
         * Changed in updateTab together with the adapter notification; assigning it from outside
         * would skip that notification.
         */
        var tabs = allTabs

        /**
         * About and Discussion are always listed; the highlight tab follows [hasHighlight] and the
         * fan-image tab is added when the collection has top roles.
         */
        fun updateTab(hasHighlight: Boolean, topRoles: List<RoleBean>) {
            // Order is fixed with VideoHighlight before FanImage; e.g. hasHighlight false and one
            // top role give [About, Discussion, FanImage].
            val list = allTabs.toMutableList()
            if (hasHighlight) {
                list.add(StoryDetailTab.VideoHighlight)
            }
            if (topRoles.isNotEmpty()) {
                list.add(StoryDetailTab.FanImage)
            }
            // Equal lists skip the diff, so repeated calls with the same inputs cause no adapter
            // updates.
            if (tabs != list) {
                val oldTabs = tabs
                // Assigned before dispatching, so getItemId, containsItem and createFragment
                // called during the update already see the new list.
                tabs = list
                // Items match by enum equality and contents never differ, so only inserts and
                // removals result; [About, Discussion, VideoHighlight] to [About, Discussion,
                // FanImage] removes position 2 and inserts at 2.
                DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                    override fun getOldListSize(): Int = oldTabs.size
                    override fun getNewListSize(): Int = list.size
                    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                        oldTabs[oldItemPosition] == list[newItemPosition]
                    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                        oldTabs[oldItemPosition] == list[newItemPosition]
                }).dispatchUpdatesTo(this)
            }
        }

        /** Position of [tab] in the current list, -1 when it is not listed. */
        fun getTabPosition(tab: StoryDetailTab): Int = tabs.indexOf(tab)

        override fun getItemCount(): Int = tabs.size

        override fun createFragment(position: Int): Fragment {
            // The when is exhaustive over the enum without an else, so a new StoryDetailTab value
            // has to be handled here and in getPageTitle before this compiles.
            return when (tabs[position]) {
                StoryDetailTab.About -> Story3DetailAboutFragment()
                StoryDetailTab.Discussion -> Story3DiscussionFragment()
                StoryDetailTab.VideoHighlight -> Story3VideoHighlightFragment()
                StoryDetailTab.FanImage -> Story3FanImageFragment()
            }
        }

        override fun getItemId(position: Int): Long {
            // Must use the same formula as containsItem; if they disagree, FragmentStateAdapter
            // treats kept fragments as stale and removes them.
            return "${TabAdapter::class.java.name}_${tabs[position].name}".hashCode().toLong()
        }

        override fun containsItem(itemId: Long): Boolean {
            // Recomputes the ids of the current tabs only, so a tab removed by updateTab is no
            // longer contained and its fragment can be dropped.
            return tabs.any { ("${TabAdapter::class.java.name}_${it.name}".hashCode().toLong() == itemId) }
        }

        override fun getPageTitle(position: Int): String {
            return when (tabs[position]) {
                // Titles come from the application context, so they can be built without this
                // fragment being attached.
                StoryDetailTab.About -> App.getContext().getString(R.string.story_detail_about)
                StoryDetailTab.Discussion -> App.getContext().getString(R.string.discuss_group_title)
                StoryDetailTab.VideoHighlight -> App.getContext().getString(R.string.video_highlight)
                StoryDetailTab.FanImage -> App.getContext().getString(R.string.role_fan_image)
            }
        }
    }

    companion object {

    }
}
