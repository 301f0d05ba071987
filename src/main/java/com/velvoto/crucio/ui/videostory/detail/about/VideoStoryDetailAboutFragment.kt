/*
 * Shows the about section of a video story, split into intro, staff, chapter and original-story
 * components that each draw into one part of the layout. onViewCreated takes the repository from
 * the hosting VideoStoryActivity, attaches every component to its layout with the view lifecycle,
 * and only then starts observing. Signals from activity-scoped view models make the components
 * rebind from repository data. Chapter-sheet and more clicks post bus events instead of acting
 * here.
 */
package com.velvoto.crucio.ui.videostory.detail.about

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentVideoStoryDetailAboutBinding
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.story.storydetail.about.component.StoryDetailAboutIntroComponent
import com.velvoto.crucio.ui.videostory.detail.component.VideoStoryDetailChapterComponent
import com.velvoto.crucio.ui.videostory.detail.component.VideoStoryDetailOriginalComponent
import com.velvoto.crucio.ui.videostory.detail.component.VideoStoryDetailStaffComponent
import com.velvoto.crucio.ui.videostory.story.VideoStoryActivity
import com.velvoto.crucio.ui.videostory.story.VideoStoryRepository
import com.velvoto.crucio.ui.videostory.story.VideoStoryViewModel
import dialogs.ListDialogItem
import dialogs.setListItems
import li.etc.skycommons.eventbus.EventBusHelper
import events.MoreDescriptionEvent
import events.SeriesSelectEvent
import kotlinx.coroutines.flow.FlowCollector
import li.etc.skycommons.os.viewBindingsDelegate
import com.velvoto.theme.dialog.AppBottomDialog
import unnamed.UserBean

class VideoStoryDetailAboutFragment : BaseFragment(R.layout.fragment_video_story_detail_about) {
    /**
     * Assigned in onViewCreated; observers, the chapter listener and the user collector all read
     * it, so touching it before then throws UninitializedPropertyAccessException.
     */
    lateinit var repository: VideoStoryRepository

    companion object {
        fun create(): VideoStoryDetailAboutFragment {
            return VideoStoryDetailAboutFragment()
        }
    }

    /**
     * Activity-scoped, so these signals are shared with the activity and sibling fragments and are
     * raised outside this fragment.
     */
    private val storyViewModel: VideoStoryViewModel by activityViewModels()
    private val viewBinding: FragmentVideoStoryDetailAboutBinding by viewBindingsDelegate(FragmentVideoStoryDetailAboutBinding::bind)
    private val userObserverViewModel by activityViewModels<UserObserverViewModel>()

    /**
     * Components live as long as the fragment instance, not its view, so each onViewCreated
     * attaches them to the new layouts again; NONE skips locking because they are only touched on
     * the main thread.
     */
    private val introComponent: StoryDetailAboutIntroComponent by lazy(LazyThreadSafetyMode.NONE) { StoryDetailAboutIntroComponent() }
    private val staffComponent: VideoStoryDetailStaffComponent by lazy(LazyThreadSafetyMode.NONE) { VideoStoryDetailStaffComponent() }
    private val chapterComponent: VideoStoryDetailChapterComponent by lazy(LazyThreadSafetyMode.NONE) { VideoStoryDetailChapterComponent(ChapterListener()) }
    private val originalComponent: VideoStoryDetailOriginalComponent by lazy(LazyThreadSafetyMode.NONE) { VideoStoryDetailOriginalComponent() }

    private fun observeViewModel() {
        // A false result is ignored, leaving intro, original and staff as last bound.
        storyViewModel.collectionStoryEnterCompleted.observe(viewLifecycleOwner) { result ->
            if (result) {
                introComponent.bindStory(repository.storyComposite)

                originalComponent.bindOriginal(repository.originalStoryComposite)
                staffComponent.bindStaff(repository.staffComposites)
            }
        }
        // Any emission rebinds the whole chapter section; the emitted value itself is not read.
        storyViewModel.collectionSeriesChanged.observe(viewLifecycleOwner) {
            chapterComponent.bindChapters(
                seriesUuidList = repository.seriesList,
                currentSeries = repository.currentSeriesCollection,
                currentStory = repository.storyComposite,
                storyComposites = repository.seriesStoryComposites,
            )
        }

        userObserverViewModel.observeUsers(this, StoryCompositeCollector())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must come first: the cast fails with ClassCastException under any other host activity,
        // and everything below reads repository.
        repository = (requireActivity() as VideoStoryActivity).repository

        introComponent.bindIntroLayout(viewBinding.introductionLayout, viewLifecycleOwner)
        staffComponent.bindStaffLayout(viewBinding.staffLayout, viewLifecycleOwner)
        chapterComponent.bindChapterLayout(viewBinding.chapterLayout, viewLifecycleOwner)
        originalComponent.bindLayout(viewBinding.originalLayout, viewLifecycleOwner)

        // Observing starts after the layouts are attached, so data arriving later always finds the
        // component views in place.
        observeViewModel()
    }

    private inner class ChapterListener : VideoStoryDetailChapterComponent.ChapterCallback {
        // Shows a bottom sheet listing every series, marking the current one
        override val seriesClickListener: () -> Unit = {
            val currentSeriesUuidList = repository.seriesList
            val currentSeries = repository.currentSeriesCollection
            if (!currentSeriesUuidList.isNullOrEmpty()) {
                // With three uuids in seriesList, this builds items for episodes 1, 2 and 3, and
                // only the one equal to currentSeries.uuid is marked; tapping an item posts
                // SeriesSelectEvent with that uuid.
                val sheetItems = currentSeriesUuidList.mapIndexed { index, item ->
                    ListDialogItem(App.getContext().getString(R.string.episode_of, index + 1), currentSeries.uuid == item) {
                        EventBusHelper.post(SeriesSelectEvent(item))
                    }
                }

                if (sheetItems.isNotEmpty()) {
                    AppBottomDialog.BottomBuilder(requireContext()).setListItems(sheetItems).show()
                }
            }
        }

        /**
         * Only posts the event; expanding the description is left to whoever subscribes to it.
         */
        override val moreClickListener: () -> Unit = {
            EventBusHelper.post(MoreDescriptionEvent())
        }
    }

    inner class StoryCompositeCollector : FlowCollector<Map<String, UserBean>> {
        // Refreshes the staff users and rebinds the original story when it was affected
        override suspend fun emit(value: Map<String, UserBean>) {
            staffComponent.refreshUsers(value)

            // The repository decides whether the new users touch the original story, so unrelated
            // updates skip the rebind.
            if (repository.hasOriginalUpdate(value)) {
                originalComponent.bindOriginal(repository.originalStoryComposite)
            }
        }
    }
}
