/*
 * Shows the chapters of the current video story as a three-column grid in a bottom sheet, with
 * numbered series tabs when the repository holds a series list. The data comes from the hosting
 * VideoStoryActivity's repository, which is read in onViewCreated, and the grid is rebuilt each
 * time the activity-scoped view model's collectionSeriesChanged emits. Picking another series tab
 * posts a SeriesSelectEvent on the event bus. A LoadingEvent from the bus fades the list out until
 * the next rebind fades it back in. On every coordinator layout pass, the sheet is forced to the
 * coordinator height minus the top bar height.
 */
package com.velvoto.crucio.ui.videostory.chapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import unnamed.CollectionBean as SeriesCollection
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogVideoStoryChapterBinding
import com.velvoto.crucio.recycler.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment as V5BottomSheetDialogFragment
import com.velvoto.crucio.ui.videostory.chapter.adapter.VideoStoryChapterAdapter
import com.velvoto.crucio.ui.videostory.story.VideoStoryActivity
import com.velvoto.crucio.ui.videostory.story.VideoStoryRepository
import com.velvoto.crucio.ui.videostory.story.VideoStoryViewModel
import li.etc.skycommons.eventbus.EventBusHelper
import li.etc.skycommons.os.ViewBindingUtils
import li.etc.skycommons.view.DimenUtils
import li.etc.skycommons.view.ViewUtils
import li.etc.widget.SmartTabLayout3
import loadingevent.LoadingEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import seriesevent.SeriesSelectEvent

class VideoStoryChapterFragment : V5BottomSheetDialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): VideoStoryChapterFragment {
            return VideoStoryChapterFragment()
        }
    }

    /**
     * Assigned in onViewCreated by casting the host activity, so the cast throws if this fragment
     * is hosted anywhere other than VideoStoryActivity.
     */
    lateinit var repository: VideoStoryRepository
    private val viewModel by activityViewModels<VideoStoryViewModel>()
    private val viewBinding by ViewBindingUtils.viewBinding(this, DialogVideoStoryChapterBinding::bind)
    private val adapter = VideoStoryChapterAdapter()
    private val layoutManager = GridLayoutManagerFixed(context, 3)
    /**
     * Pixel height of the top bar, which is left uncovered above the sheet by onLayoutChange.
     */
    private var topOffset = DimenUtils.getDimensionPixelSize(App.context, R.dimen.v5_top_bar_height)
    /**
     * Null until the first bindView, which then sets the adapter's initial sort direction once, so
     * a direction the user toggled survives later rebinds.
     */
    private var sortInitialized: Boolean? = null

    override fun getTheme(): Int {
        return R.style.AppTheme_V5_BottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_video_story_chapter, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Bus events are received only while the fragment is resumed, matching the registration in
        // onResume.
        EventBusHelper.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBusHelper.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        repository = (requireActivity() as VideoStoryActivity).repository
        bindListeners()
        setupRecyclerView()
        observeSeries()
    }

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)
        // If either view is absent, no height listener is installed and the sheet keeps its
        // default height.
        val coordinatorLayout = dialog.delegate.findViewById<ViewGroup>(R.id.coordinator) ?: return
        val sheetView = dialog.delegate.findViewById<ViewGroup>(R.id.design_bottom_sheet) ?: return
        coordinatorLayout.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            onLayoutChange(sheetView, dialog, top, bottom)
        }
    }

    private fun onLayoutChange(sheetView: ViewGroup, dialog: BottomSheetDialog, top: Int, bottom: Int) {
        // The sheet takes the coordinator's height minus the top offset
        val height = bottom - top - topOffset

        // For a coordinator spanning 0 to 2000 px and a 150 px offset, both the sheet view and its
        // behavior get 1850 px.
        ViewUtils.setViewHeight(sheetView, height)
        ViewUtils.setBehaviorHeight(dialog.behavior, height)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startLoadingEvent(event: LoadingEvent) {
        // The list is disabled and faded to zero alpha over 100 ms; hideLoading at the start of
        // bindView reverses both.
        viewBinding.chapterList.apply {
            isEnabled = false
            animate().alpha(0f).setDuration(100).start()
        }

        viewBinding.loadingView.isVisible = true
    }

    override fun onDialogDismissed(dialog: BottomSheetDialog) {
        super.onDialogDismissed(dialog)
        val activity = activity
        // The host is told only when the fragment is still attached to a VideoStoryActivity,
        // because a null activity fails the type check.
        if (activity is VideoStoryActivity) {
            activity.setChapterDialogShowing(false)
        }
    }

    private fun bindListeners() {
        viewBinding.run {
            backButton.setOnClickListener { onBackClick(it) }
            // This button toggles the chapter order, and updateSortIcon sets its icon.
            closeButton.setOnClickListener { onSortClick(it) }
        }
    }

    private fun setupRecyclerView() {
        val spanSpacing = DimenUtils.getDimensionPixelSize(App.context, R.dimen.story_grid_width)
        val spacingItemDecoration = GridSpace2ItemDecoration.Builder()
            .setSpacing(spanSpacing)
            .setIncludeEdge(true)
            .build()
        (viewBinding.chapterList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        viewBinding.chapterList.run {
            layoutManager = this@VideoStoryChapterFragment.layoutManager
            adapter = this@VideoStoryChapterFragment.adapter
            addItemDecoration(spacingItemDecoration)
        }
    }

    private fun observeSeries() {
        // Tying the observer to the view lifecycle removes it when the view is destroyed, so
        // bindView never touches a dead binding.
        viewModel.collectionSeriesChanged.observe(viewLifecycleOwner) { onSeriesChanged() }
    }

    private fun bindView() {
        // Without chapter data, the method returns before hideLoading, so a loading state stays on
        // screen.
        val storyComposites = repository.seriesStoryComposites ?: return
        val selectStoryComposite = repository.storyComposite
        val selectSeriesComposite = repository.currentSeriesCollection
        val seriesUuids = repository.seriesList

        hideLoading()

        // series list
        if (seriesUuids != null && seriesUuids.isNotEmpty()) {
            viewBinding.titleView.isVisible = false
            viewBinding.stateView.isVisible = true
            viewBinding.tabLayout.isVisible = true

            // Titles are numbered from one, so three series give the format string the values 1, 2
            // and 3.
            val titles = seriesUuids.mapIndexed { index, _ ->
                App.context.getString(R.string.story_chapter_series_title, index + 1)
            }
            viewBinding.tabLayout.run {
                setupData(titles)
                // The click handler captures the series selected at this bind, and the next bind
                // replaces it.
                setOnTabClickListener { position -> onSeriesTabClicked(seriesUuids, selectSeriesComposite, this, position) }
                selectTab(seriesUuids.indexOf(selectSeriesComposite.uuid))
            }
        } else {
            viewBinding.tabLayout.isVisible = false
            viewBinding.stateView.isVisible = false
            viewBinding.titleView.isVisible = true
        }

        // An ongoing series uses the computed-count text, and a finished one uses the fixed-count
        // text, each filled with storyCount.
        val titleText = if (selectSeriesComposite.toBeContinued) {
            App.context.getString(R.string.video_story_computed_count, selectSeriesComposite.storyCount)
        } else {
            App.context.getString(R.string.video_story_fixed_count, selectSeriesComposite.storyCount)
        }
        viewBinding.stateView.text = titleText
        viewBinding.titleView.text = titleText

        if (sortInitialized == null) {
            sortInitialized = true
            adapter.setupSort(repository.currentSeriesCollection.toBeContinued)
        }

        var currentIndex = -1
        // The list scrolls to the playing story only when it belongs to the series shown;
        // otherwise the index stays at -1 and the list scrolls to the top.
        if (selectSeriesComposite.uuid == selectStoryComposite.collection.uuid) {
            adapter.setupStoryComposite(repository.storyComposite)
            currentIndex = selectStoryComposite.story.index.run {
                if (adapter.isSortDesc) {
                    // In descending order the position is mirrored: with 10 chapters, story index
                    // 2 sits at position 7.
                    storyComposites.size - 1 - this
                } else {
                    this
                }
            }
        } else {
            adapter.setupStoryComposite(null)
        }
        adapter.setChapters(storyComposites)
        layoutManager.scrollToPositionWithOffset(if (currentIndex < 0) 0 else currentIndex, 0)
        updateSortIcon()
    }

    private fun hideLoading() {
        viewBinding.chapterList.apply {
            isEnabled = true
            animate().alpha(1f).setDuration(100).start()
        }

        viewBinding.loadingView.isInvisible = true
    }

    private fun onSeriesChanged() {
        bindView()
    }

    private fun onBackClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun onSortClick(v: View) {
        // Reversing the order moves every item, so the list is scrolled back to the first
        // position.
        adapter.toggleSort()
        updateSortIcon()
        layoutManager.scrollToPositionWithOffset(0, 0)
    }

    private fun onSeriesTabClicked(seriesUuids: List<String>, seriesCollection: SeriesCollection, tabLayout: SmartTabLayout3, position: Int) {
        val currentSeriesUuid = seriesUuids[position]
        // Tapping the tab of the series already shown does nothing; otherwise the tab is selected
        // at once, while the chapters change only on the next collectionSeriesChanged emission.
        if (seriesCollection.uuid != currentSeriesUuid) {
            EventBusHelper.post(SeriesSelectEvent(currentSeriesUuid))
            tabLayout.selectTab(position)
        }
    }

    private fun updateSortIcon() {
        // The icon shows the direction a tap will switch to, which is the opposite of the current
        // order.
        viewBinding.closeButton.setImageResource(if (adapter.isSortDesc) R.drawable.ic_round_sort_ascend else R.drawable.ic_round_sort_descend)
    }
}
