/*
 * Shows the chapters of the story open in the reader as a fully expanded bottom sheet; tapping a
 * row loads that chapter and closes the sheet. The fragment finds the reader view model, hands it
 * to Story3ChapterDialogViewModel, which builds the ordered row list, and submits that list to
 * Story3ChapterAdapter, scrolling once to the current chapter. Further reader flows push the story
 * and collection, the open chapter's uuid and the read progress into the adapter. The sort button
 * flips a flag in the dialog view model, which rebuilds the list in the other order.
 */
package com.velvoto.crucio.feature.story3.chapter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogStory3ChapterBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.story3.reader.Story3BaseReaderViewModel
import com.velvoto.crucio.feature.story3.reader.Story3Activity
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel
import com.velvoto.crucio.feature.story3.green_mode.Story3GreenReaderViewModel
import unnamed.Story3BasisModel
import unnamed.Story3CollectionModel
import unnamed.StoryBean
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import li.etc.lifecycle.collectWithLifecycle
import screen.isNightMode
import unnamed.setInsetsListener
import app.util2.viewBinding

class Story3ChapterDialogFragment : BaseBottomSheetDialogFragment(R.layout.dialog_story3_chapter) {
    val binding by viewBinding(DialogStory3ChapterBinding::bind)
    /**
     * The reader view model belongs to the parent reader fragment when the dialog is nested in
     * one; otherwise the hosting activity must be the Story3Activity, or the cast throws.
     */
    val readerViewModel: Story3BaseReaderViewModel by lazy {
        val parent = parentFragment
        if (parent is Story3ReaderFragment) parent.viewModel else (requireActivity() as Story3Activity).readerViewModel
    }
    /**
     * The factory reads readerViewModel, so the first use of viewModel also runs that lazy lookup;
     * it needs the fragment attached, since requireActivity throws otherwise.
     */
    val viewModel by viewModels<Story3ChapterDialogViewModel> {
        viewModelFactory {
            initializer { Story3ChapterDialogViewModel(readerViewModel) }
        }
    }
    /**
     * A tap loads the tapped chapter's story with the reader's current collection. It then
     * dismisses allowing state loss, so the dismiss still goes through after the fragment's state
     * has been saved.
     */
    @JvmField
    val adapter = Story3ChapterAdapter { chapter ->
        readerViewModel.load(chapter.story, readerViewModel.getCollection())
        dismissAllowingStateLoss()
    }
    /**
     * Set on the first chapter-list emission, so only that emission picks a scroll target; later
     * lists from sort toggles or state changes leave the scroll position alone.
     */
    var initialized = false
    /**
     * Guards the posted scroll so it runs at most once.
     */
    var scrolledToCurrent = false
    /** Set by the sort button's merged click form (SwitchClickListener 24) before it flips the order. */
    var toggleClicked = false

    override fun getTheme(): Int = com.velvoto.theme.R.style.theme_bottom_sheet_dialog_transparent_not_floating

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        dialog.behavior.apply {
            // With skipCollapsed, dragging down dismisses the sheet instead of stopping at a
            // collapsed height.
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }

        // With no window, edge-to-edge and bar styling are skipped. Bar icons are set dark outside
        // night mode so they stay visible on the light sheet.
        dialog.window?.let { window ->
            WindowCompat.enableEdgeToEdge(window)
            WindowCompat.getInsetsController(window, window.decorView).apply {
                isAppearanceLightStatusBars = !resources.isNightMode()
                isAppearanceLightNavigationBars = !resources.isNightMode()
            }
        }

        val coordinatorId = com.google.android.material.R.id.coordinator
        val sheetId = com.google.android.material.R.id.design_bottom_sheet
        // If either Material view is not found, the method returns early and no peek-height
        // listener is installed.
        val coordinatorLayout = dialog.delegate.findViewById<ViewGroup?>(coordinatorId) ?: return
        val bottomSheet = dialog.delegate.findViewById<ViewGroup?>(sheetId) ?: return
        // Keep the sheet fully shown whenever the coordinator is laid out again
        coordinatorLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            dialog.behavior.peekHeight = bottomSheet.height
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Edge-to-edge lets the content draw under the system bars, so the root is padded by their
        // insets.
        binding.root.setInsetsListener { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(left = insets.left, top = insets.top, right = insets.right, bottom = insets.bottom)
        }

        binding.apply {
            recyclerView.layoutManager = LinearLayoutManagerFixed(recyclerView.context)
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            recyclerView.adapter = adapter
            // Flipping the flag makes the view model's combine emit again with the list in the
            // other order.
            sortView.setOnClickListener { viewModel.mutableSortReversed.update { !it } }
        }

        viewModel.chapterItems.collectWithLifecycle(viewLifecycleOwner) { list ->
            adapter.submitList(list)
            if (!initialized) {
                initialized = true
                // An empty first list still sets initialized, so no scroll happens for it. If no
                // row is current, indexOfFirst gives -1 and coerceAtLeast falls back to row 0.
                if (list.isNotEmpty()) {
                    // The current chapter's row (the dialog view model marks it from the loaded story).
                    val position = list.indexOfFirst { it is Story3ChapterAdapter.ChapterListItem.Chapter && it.isCurrent }.coerceAtLeast(0)
                    // 滚动到目标章节
                    binding.recyclerView.post {
                        // Offset 0 puts the current chapter's row at the top of the list.
                        if (!scrolledToCurrent) {
                            (binding.recyclerView.layoutManager as? LinearLayoutManagerFixed)
                                ?.scrollToPositionWithOffset(position, 0)
                            scrolledToCurrent = true
                        }
                    }
                }
            }
        }

        // The icon follows the sort flag, so it always matches the list order the view model
        // built.
        viewModel.sortReversed.collectWithLifecycle(viewLifecycleOwner) { reversed ->
            val iconId = if (reversed) R.drawable.ic_sort_reverse_write else R.drawable.ic_sort_normal_write
            binding.sortView.setImageResource(iconId)
        }

        // The base view model hands its states untyped (getUiState/getMenuState); both readers give the
        // loaded story, the collection model and the open chapter's basis, as the dialog view model reads them.
        combine(
            readerViewModel.getLoadState() as StateFlow<StoryBean>,
            readerViewModel.getUiState() as StateFlow<Story3CollectionModel>
        ) { story, state -> Story3ChapterAdapter.ChapterListUiState(story, state.collection) }.collectWithLifecycle(viewLifecycleOwner) { uiState ->
            val adapterUiState = Story3ChapterAdapter.ChapterListUiState(uiState.story, uiState.collection)
            adapter.updateUiState(adapterUiState)
        }

        (readerViewModel.getMenuState() as StateFlow<Story3BasisModel?>).filterNotNull().collectWithLifecycle(viewLifecycleOwner) { menuState ->
            adapter.updateCurrentChapterUuid(menuState.story.uuid)
        }

        // 追踪当前章节位移
        val readingState = when (val reader = readerViewModel) {
            is Story3ReaderViewModel -> reader.readingState
            is Story3GreenReaderViewModel -> reader.readingState
            else -> null
        }
        // Only the two concrete reader types expose readingState; for any other reader no read
        // progress reaches the adapter.
        readingState?.collectWithLifecycle(viewLifecycleOwner) { pageState ->
            adapter.updateReadProgress(pageState.readProgress.index)
        }

        readerViewModel.release()
    }

    companion object
}
