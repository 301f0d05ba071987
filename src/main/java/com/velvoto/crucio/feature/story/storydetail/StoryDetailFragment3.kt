package com.velvoto.crucio.feature.story.storydetail

import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.facebook.imagepipeline.request.ImageRequest
import com.google.android.material.appbar.AppBarLayout
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.tools.media.DominantColorHelper
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.tools.media.PickMultipleVisualMediaPro
import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean
import com.velvoto.crucio.databinding.FragmentStoryDetail3Binding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.discuss.editor.DiscussEditorActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.story.chapter.StoryChapter2DialogFragment
import com.velvoto.crucio.feature.story.dialog.cooperation.CollectionCoWritersDialog
import com.velvoto.crucio.feature.story.domain.StoryDetailTab
import com.velvoto.crucio.feature.story.share.image.StoryShareActivity
import com.velvoto.crucio.feature.story.share.image.model.StoryShareConfig
import com.velvoto.crucio.feature.story.story.StoryActivity
import com.velvoto.crucio.feature.story.story.StoryDetailViewModel
import com.velvoto.crucio.feature.story.story.StoryViewModel
import com.velvoto.crucio.feature.story.story.data.StoryDataRepository
import com.velvoto.crucio.feature.story.storydetail.about.StoryDetailAboutFragment
import com.velvoto.crucio.feature.story.storydetail.component.StoryDetailBottomBarComponent
import com.velvoto.crucio.feature.story.storydetail.component.StoryDetailHeaderComponent
import com.velvoto.crucio.feature.story.storydetail.component.StoryDetailTabComponent
import com.velvoto.crucio.feature.story.storydetail.component.StoryDetailToolbarComponent
import com.velvoto.crucio.feature.story.storydetail.discussion.StoryDiscussionFragment
import com.velvoto.crucio.feature.story.storydetail.fan_image.StoryFanImageFragment
import com.velvoto.crucio.feature.story.storydetail.video_highlight.StoryVideoHighlightFragment
import com.velvoto.crucio.feature.video_highlight.drafts.VideoHighlightDraftPageFragment
import com.velvoto.crucio.feature.video_highlight.ugc.popup.VideoHighlightPublishDialog
import com.velvoto.crucio.feature.video_highlight.ugc.select_story.VideoHighlightUgcSelectChapterFragment
import app.lifecycle.collectWithLifecycle
import unnamed.StoryDetailBottomBarCallback
import unnamed.HeaderCallback2
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment
import unnamed.StoryDetailToolbarCallback
import unnamed.PageTitleAdapter
import unnamed.ViewPagerTabMediator
import unnamed.DialogUtil
import unnamed.StoryDetailAction
import unnamed.createViewBinding
import unnamed.CommonHelpers.normalizeAndOffset
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class StoryDetailFragment3 : BaseFragment(R.layout.fragment_story_detail3), StoryDetailToolbarCallback, StoryDetailBottomBarCallback,
    HeaderCallback2 {
    /**
     * The header's leaderboard badge click (read back by the header component through its
     * listener): opens the leaderboard page on the collection's board, as the ui twin's header
     * callback does.
     */
    val firstHandler: (() -> Unit)? = {
        val leaderboardUuid = storyViewModel.storyRepository.currentStory.collection.leaderboardInfo?.leaderboardUuid
        if (!leaderboardUuid.isNullOrEmpty()) {
            LeaderBoardPageFragment.startFragment(requireActivity(), leaderboardUuid)
        }
    }

    val binding: FragmentStoryDetail3Binding by createViewBinding(FragmentStoryDetail3Binding::bind)

    val storyViewModel: StoryViewModel by activityViewModels()
    private val storyDetailViewModel: StoryDetailViewModel by activityViewModels()

    /**
     * Unsynchronized lazy, so these may only be touched from the main thread.
     */
    val toolbarComponent: StoryDetailToolbarComponent by lazy(LazyThreadSafetyMode.NONE) { StoryDetailToolbarComponent(this) }
    val headerComponent: StoryDetailHeaderComponent by lazy(LazyThreadSafetyMode.NONE) { StoryDetailHeaderComponent(this) }
    private val tabComponent: StoryDetailTabComponent by lazy(LazyThreadSafetyMode.NONE) { StoryDetailTabComponent() }
    val bottomBarComponent: StoryDetailBottomBarComponent by lazy(LazyThreadSafetyMode.NONE) { StoryDetailBottomBarComponent(this) }
    /**
     * Set in onViewCreated, which runs before onResume reads it in updateTabItem.
     */
    lateinit var tabAdapter: TabAdapter
    private val tabLinker = ViewPagerTabMediator()

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment reaches STARTED.
     */
    val pickMediaLauncher = registerForActivityResult(PickMultipleVisualMediaPro(9)) {
        onPickMediaResult(it)
    }

    private fun updateTabItem(force: Boolean) {
        // Throws if defaultValueLiveData has never been given a value.
        if (storyViewModel.defaultValueLiveData.value) {
            // A pending tab request is applied only if that tab is in the current list. Otherwise
            // the index stays -1.
            val index = storyViewModel.detailTabState.value?.let { tabAdapter.tabs.indexOf(it) } ?: -1
            if (index >= 0) {
                binding.viewPager.setCurrentItem(index, false)
                // Clears the request after applying it, so a later resume doesn't jump back to it.
                storyViewModel.detailTabState.value = null
            } else if (force) {
                binding.viewPager.setCurrentItem(0, false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        bottomBarComponent.updateReadText(storyViewModel.storyRepository.firstDialogIndex)
        updateTabItem(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbarComponent.run {
            bind(viewLifecycleOwner, this@StoryDetailFragment3.binding.toolbar)
            // The title starts fully transparent.
            this@StoryDetailFragment3.binding.toolbar.toolbarTitle.alpha = 0f
            this@StoryDetailFragment3.binding.toolbar.closeView.setOnClickListener {
                requireActivity().finish()
            }
            this@StoryDetailFragment3.binding.toolbar.shareView.setOnClickListener {
                showDetailShareDialog(parentFragmentManager)
            }
        }

        headerComponent.run {
            bind(viewLifecycleOwner, this@StoryDetailFragment3.binding.headerLayout)
            this@StoryDetailFragment3.binding.headerLayout.avatarListView.setOnClickListener {
                showStoryDetailAvatarListDialog()
            }
        }

        tabComponent.run {
            bind(viewLifecycleOwner, this@StoryDetailFragment3.binding.tabGroup)
        }

        bottomBarComponent.run {
            bind(viewLifecycleOwner, this@StoryDetailFragment3.binding.bottomBar)
            this@StoryDetailFragment3.binding.bottomBar.chapterView.setOnClickListener {
                showDetailCollectionDialog()
            }
            this@StoryDetailFragment3.binding.bottomBar.subscribeView.setOnClickListener {
                showDetailSubscribeDialog()
            }
            this@StoryDetailFragment3.binding.bottomBar.textView.setOnClickListener {
                onOpenReaderClick()
            }
        }

        binding.publishView.setOnClickListener {
            showStoryPublishDialog()
        }

        // The adapter is installed before the mediator attaches, so the tab layout is built from
        // its pages.
        tabAdapter = TabAdapter(this)
        binding.viewPager.adapter = tabAdapter
        tabLinker.bind(
            binding.tabGroup.tabLayout,
            binding.viewPager
        )
        tabLinker.attach()
        // Runs after attach, so tab additions reach the tab layout through the adapter's change
        // notifications.
        tabAdapter.updateTab(storyViewModel.storyRepository)

        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
            onOffsetChanged(offset)
        })

        storyViewModel.readyLiveData.observe(viewLifecycleOwner, Observer {
            // Holds the enter transition until the story is ready.
            startPostponedEnterTransition()
        })
        storyViewModel.userUpdateFlow.collectWithLifecycle(viewLifecycleOwner, ::onRefreshEvent)
        storyViewModel.defaultValueLiveData.observe(viewLifecycleOwner, Observer {
            onDefaultValueLiveData(it)
        })
        storyViewModel.stateLiveData.observe(viewLifecycleOwner, Observer {
            onUpdateStory(it)
        })
        storyViewModel.toolbarLiveData.observe(viewLifecycleOwner, Observer {
            toolbarComponent.updateToolbarBackground(it, liteMode = false)
        })

        storyViewModel.loading.collectWithLifecycle(viewLifecycleOwner, ::onStoryLoadingState)

        storyViewModel.toolLiveData.observe(viewLifecycleOwner, Observer {
            onUpdateToolBar(it)
        })
        storyViewModel.insetsState.collectWithLifecycle(viewLifecycleOwner, ::onInsetsChanged)

        // The tabs publish a plain loading flag; the header reads it as its running part.
        storyDetailViewModel.loadingState.map { HeaderLoadingState(running = it) }.collectWithLifecycle(viewLifecycleOwner, ::onLoadingState)

        storyViewModel.insetsFlow.collectWithLifecycle(viewLifecycleOwner, ::updateInsetsPadding)
    }

    /** The bottom bar's read button: the detail panel slides away over the reader (the activity's CloseDetail path). */
    private fun onOpenReaderClick() {
        storyViewModel.dispatchEvent(StoryDetailAction.CloseDetail())
    }

    /** The chapter list of the collection, opened from the detail page (the ui twin's openChapter). */
    private fun showDetailCollectionDialog() {
        DialogUtil.showDialog(StoryChapter2DialogFragment.newInstance(true), StoryChapter2DialogFragment::class.java, parentFragmentManager)
    }

    /**
     * The toolbar's share button: the story share screen for the first story of the collection page
     * (the current story while the list is empty), shared as the collection from the detail page —
     * the body the merged StoryDetailLazyAction keeps for this button. The manager is not needed:
     * the share screen is an activity.
     */
    private fun showDetailShareDialog(fragmentManager: FragmentManager) {
        val repository = storyViewModel.storyRepository
        val composite = repository.stories.firstOrNull() ?: repository.currentStory
        val config = StoryShareConfig("story_detail", "collection", composite.collection.uuid, true)
        startActivity(StoryShareActivity.newIntent(requireContext(), composite.story.uuid, config))
    }

    /**
     * The publish button, by the open tab (the story3 detail page's same choice, SwitchClickListener 27):
     * fan images pick up to 9 images, the discussion opens the editor with the collection's roles,
     * video highlights offer "create" (the chapter picker) and the drafts. Logged-out users go to the
     * landing page first.
     */
    private fun showStoryPublishDialog() {
        if (!AuthStore.account.isLoggedIn) {
            LandingActivity.start(requireContext())
            return
        }
        val repository = storyViewModel.storyRepository
        val story = repository.currentStory
        when (tabAdapter.tabs.getOrNull(binding.viewPager.currentItem)) {
            StoryDetailTab.FanImage -> pickMediaLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly, 9, true)
            )
            StoryDetailTab.Discussion -> DiscussEditorActivity.startWithRoles(
                requireContext(), story.collection.uuid, repository.roles, false, null
            )
            StoryDetailTab.VideoHighlight -> VideoHighlightPublishDialog.PublishDialogLauncher(requireActivity()).apply {
                onCreateVideo = {
                    VideoHighlightUgcSelectChapterFragment.start(requireContext(), story.collection.uuid, story.story.uuid)
                }
                onDraft = { VideoHighlightDraftPageFragment.start(requireContext()) }
            }.show()
            else -> {
                // the about tab publishes nothing
            }
        }
    }

    /** Images picked for the fan image tab: the discussion editor opens with them (CallbackAdapter 26's story3 step). */
    private fun onPickMediaResult(uris: List<Uri>) {
        if (uris.isEmpty()) return
        val repository = storyViewModel.storyRepository
        DiscussEditorActivity.startWithRoles(
            requireContext(),
            repository.currentStory.collection.uuid,
            repository.roles,
            true,
            ArrayList(uris.map { UploadImageBean.fromUri(it) })
        )
    }

    /** The header's writer avatars: the collection's co-writer list (StoryDetailBinder's same dialog, in the parent manager). */
    private fun showStoryDetailAvatarListDialog() {
        val story = storyViewModel.storyRepository.currentStory
        DialogUtil.showDialog(
            CollectionCoWritersDialog.newInstance(story.collection.uuid, story.author.uuid),
            CollectionCoWritersDialog::class.java,
            parentFragmentManager
        )
    }

    /**
     * The bottom bar's subscribe button: toggles the collection's subscription through the reader's
     * presenter, which shows the success dialog (or the cancel toast) — the reader bar's same step
     * (StoryActionFunction).
     */
    private fun showDetailSubscribeDialog() {
        val activity = requireActivity() as? StoryActivity ?: return
        activity.presenter.extraPresenter.collectionSubscribe(!storyViewModel.storyRepository.currentStory.collection.isSubscribed)
    }

    /** The toolbar title fades in as the header collapses: 0 expanded, 1 fully collapsed. */
    private fun onOffsetChanged(offset: Int) {
        val range = binding.appBarLayout.totalScrollRange
        binding.toolbar.toolbarTitle.alpha = if (range > 0) min(-offset.toFloat() / range, 1f) else 0f
    }

    /** Users changed (login, profile): the header shows the story's author and writers again. */
    private fun onRefreshEvent(event: Unit) {
        headerComponent.bindStory(storyViewModel.storyRepository.currentStory)
    }

    /** The default value arrived: the requested tab (or the first one) is selected. */
    private fun onDefaultValueLiveData(value: Boolean) {
        updateTabItem(true)
    }

    /**
     * The story is ready: the toolbar takes the collection's name and shows its share button, the
     * header rebinds (StoryDetailBinder 0's steps), and the tabs follow the story.
     */
    private fun onUpdateStory(ready: Boolean) {
        val story = storyViewModel.storyRepository.currentStory
        binding.toolbar.toolbarTitle.text = story.collection.name
        binding.toolbar.shareView.visibility = View.VISIBLE
        headerComponent.bindStory(story)
        tabAdapter.updateTab(storyViewModel.storyRepository)
    }

    /** The reader's loading flag shows the page's progress layout. */
    private fun onStoryLoadingState(loading: Boolean) {
        binding.progressLayout.isVisible = loading
    }

    private fun onInsetsChanged(insets: StoryViewModel.StoryInsets) {
        updateInsetsPadding(insets)
    }

    /** The toolbar clears the status bar, the bottom bar the navigation bar. */
    private fun updateInsetsPadding(insets: StoryViewModel.StoryInsets) {
        binding.toolbar.root.updatePadding(top = insets.windowInsets.top)
        binding.bottomBar.root.updatePadding(bottom = insets.windowInsets.bottom)
    }

    /** The reader's colour theme: the toolbar's background takes its display colour. */
    private fun onUpdateToolBar(theme: ColorTheme) {
        if (!toolbarComponent.isBound()) return
        toolbarComponent.binding.toolbarBackground.setBackgroundColor(theme.displayColor)
    }

    private fun onLoadingState(state: HeaderLoadingState) {
        // A null field means that part of the header is left as it is.
        state.running?.let {
            binding.headerLayout.avatarListView.isRunning = it
        }
        state.story?.let {
            toolbarComponent.updateToolbarBackground(it, liteMode = true)
        }
    }

    // Tints the page background with a gradient built from the image's dominant color
    private fun bindBackground(request: ImageRequest) {
        // Scoped to the view lifecycle, so the color lookup is cancelled when the view is
        // destroyed and binding is not touched afterward.
        viewLifecycleOwner.lifecycleScope.launch {
            val color = DominantColorHelper.getDominantColor(request)
            binding.backgroundView.background = createBackgroundDrawable(color)
        }
    }

    /**
     * Builds the pages from StoryDetailTab. About and Discussion are always present, and the other
     * tabs are appended depending on the current story.
     */
    class TabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment), PageTitleAdapter {
        val defaultTabs = listOf(StoryDetailTab.About, StoryDetailTab.Discussion)
        var tabs: List<StoryDetailTab> = defaultTabs

        fun updateTab(storyRepository: StoryDataRepository) {
            val list = defaultTabs.toMutableList()
            val story = storyRepository.currentStory

            // As the story3 detail's tabs: the highlight tab for text stories, the fan-image tab
            // when the collection has top roles.
            if (story.story.interactionType in arrayOf("text")) {
                list.add(StoryDetailTab.VideoHighlight)
            }

            if (storyRepository.roles.isNotEmpty()) {
                list.add(StoryDetailTab.FanImage)
            }

            // Skips the diff when the tab list is unchanged, so repeated calls don't dispatch
            // empty updates.
            if (tabs != list) {
                val oldTabs = tabs
                // Tabs are replaced before dispatching, so getItemCount and createFragment already
                // see the new list when the pager reacts to the updates.
                tabs = list

                DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                    override fun getOldListSize(): Int = oldTabs.size
                    override fun getNewListSize(): Int = list.size
                    // Tabs are enum values, so identity and content are both plain equality.
                    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        return oldTabs[oldItemPosition] == list[newItemPosition]
                    }

                    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        return oldTabs[oldItemPosition] == list[newItemPosition]
                    }
                }).dispatchUpdatesTo(this)
            }
        }

        override fun getItemCount(): Int = tabs.size

        override fun containsItem(itemId: Long): Boolean {
            // This must build the same key as getItemId. FragmentStateAdapter uses it to decide
            // which saved fragments to keep, so a mismatch would drop or leak pages after a tab
            // list change.
            return tabs.any {
                "${TabAdapter::class.java.name}_${it.name}".hashCode().toLong() == itemId
            }
        }

        // Stable id derived from the tab, so pages survive tab list changes
        override fun getItemId(position: Int): Long {
            val key = "${TabAdapter::class.java.name}_${tabs[position].name}"
            return key.hashCode().toLong()
        }

        override fun createFragment(position: Int): Fragment {
            return when (tabs[position]) {
                StoryDetailTab.About -> StoryDetailAboutFragment()
                StoryDetailTab.Discussion -> StoryDiscussionFragment()
                StoryDetailTab.VideoHighlight -> StoryVideoHighlightFragment()
                StoryDetailTab.FanImage -> StoryFanImageFragment()
            }
        }

        override fun getPageTitle(position: Int): String {
            return when (tabs[position]) {
                StoryDetailTab.About -> App.getContext().getString(R.string.story_detail_about)
                StoryDetailTab.Discussion -> App.getContext().getString(R.string.discuss_group_title)
                StoryDetailTab.VideoHighlight -> App.getContext().getString(R.string.video_highlight)
                StoryDetailTab.FanImage -> App.getContext().getString(R.string.role_fan_image)
            }
        }
    }


    companion object {
        fun createBackgroundDrawable(@ColorInt color: Int): GradientDrawable {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.colors = createGradientColors(color)
            // The original color sits at the top and fades down to white.
            gradientDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
            return gradientDrawable
        }

        // Original color, then a less saturated and lighter variant, then white
        fun createGradientColors(@ColorInt color: Int): IntArray {
            val hsv: FloatArray = floatArrayOf(0f, 0f, 0f)
            ColorUtils.colorToHSL(color, hsv)
            // The array is filled by colorToHSL, so its slots hold hue, saturation and lightness.
            // Saturation drops by 0.1, or is halved when under 0.1, and never goes below 0. For
            // example, 0.40 becomes 0.30 and 0.06 becomes 0.03.
            hsv[1] = max(hsv[1] - if (hsv[1] >= 0.1f) 0.1f else (hsv[1] / 2f), 0f)
            // Lightness at or below 0.75 gains 0.25, so 0.50 becomes 0.75. Higher values go
            // through normalizeAndOffset instead. Either result is capped at 1.
            hsv[2] = min(if (hsv[2] <= 0.75f) hsv[2] + 0.25f else normalizeAndOffset(1f, hsv[2], 2f, hsv[2]), 1f)
            return intArrayOf(color, ColorUtils.HSLToColor(hsv), Color.WHITE)
        }
    }
}
