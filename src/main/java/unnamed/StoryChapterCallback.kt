/*
 * Handles three callbacks for the chapter dialog, chosen by the kind byte. Kind 0 opens the given
 * story and closes the dialog. Kind 1 refills the adapter from the repository's chapter list. Any
 * other kind applies a colour theme. Loading keeps two copies of the chapters, one forward and one
 * reversed, and shows the copy that matches the adapter's sort flag. Changes to the adapter's
 * lists and flags are made while holding the adapter's lock.
 */
package unnamed

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.story.chapter.StoryChapter2DialogFragment
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2.BubbleColorResolver

class StoryChapterCallback(
    val fragment: StoryChapter2DialogFragment,
    val kind: Byte,
    ) : (Any?) -> Unit {
    override fun invoke(param1Object: Any?) {
        val fragment = this.fragment
        when (this.kind.toInt()) {
            0 -> {
                val story = param1Object as StoryComposite
                fragment.storyViewModel.showStory(story)
                // dismissAllowingStateLoss lets the dialog close even if its state has already
                // been saved.
                fragment.dismissAllowingStateLoss()
            }
            1 -> {
                // With no chapters loaded, the one-time sort setup is skipped, so that
                // setup waits for a load that has chapters.
                val hasChapters = fragment.storyViewModel.repository.stories.isNotEmpty()
                // The sort order is taken from the story's collection only once, on the first load
                val reverseOrder: Boolean
                val dataListHeader = fragment.adapter
                // Setting boolValue to true marks that the sort setup has run, so later loads keep
                // the adapter's current sort flag.
                if (hasChapters && fragment.boolValue == null) {
                    fragment.boolValue = true
                    reverseOrder = fragment.storyViewModel.repository.currentStory.collection.isReversed
                    synchronized(dataListHeader) {
                        fragment.adapter.isReversed = reverseOrder
                    }
                }
                val dataList = fragment.adapter
                val remoteChapters = fragment.storyViewModel.repository.stories
                synchronized(dataList) {
                    dataList.list.clear()
                    dataList.reversedList.clear()
                    if (remoteChapters.isNotEmpty()) {
                        dataList.list.addAll(remoteChapters)
                        dataList.reversedList.addAll(remoteChapters)
                        // reversedList gets the same chapters and is then reversed in place, so
                        // both lists hold the same items in opposite order.
                        dataList.reversedList.reverse()
                    }
                    // currentList is set by reference to the list that matches the sort flag. With
                    // no chapters, both lists are empty.
                    dataList.currentList = if (dataList.isReversed) dataList.reversedList else dataList.list
                    dataList.notifyDataSetChanged()
                }
                var initialChapterIndex = fragment.storyViewModel.repository.currentStory.story.index
                if (fragment.adapter.isReversed) {
                    // In reversed order the story's index is mirrored. For example, with 5
                    // chapters and index 1, the position is 5 - 1 - 1 = 3.
                    initialChapterIndex = fragment.storyViewModel.repository.stories.size - 1 - initialChapterIndex
                }
                // A negative position is clamped to 0. For example, index 7 with 5 chapters in
                // reversed order gives -3, which becomes 0.
                fragment.layoutManager.scrollToPositionWithOffset(
                    if (initialChapterIndex < 0) 0 else initialChapterIndex,
                    0
                )
                // The sort icon follows the flag, whether it was set above or kept from an earlier
                // load.
                fragment.binding.sortImageView.setImageResource(
                    if (fragment.adapter.isReversed) R.drawable.ic_v5_sort_desc else R.drawable.ic_v5_sort_asc
                )
            }
            else -> {
                val colorTheme = param1Object as ColorTheme
                val rootContainer = fragment.binding.backgroundView
                rootContainer.setBackgroundColor(
                    if (fragment.requireArguments().getBoolean("bundle_from_Detail")) {
                        ContextCompat.getColor(rootContainer.context, com.velvoto.theme.R.color.theme_surface)
                    } else {
                        BubbleColorResolver.getTextColor(rootContainer.context, colorTheme)
                    }
                )
                fragment.binding.titleView.setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), com.velvoto.theme.R.color.theme_text_80)
                )
                fragment.binding.descView.setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), com.velvoto.theme.R.color.theme_text_40)
                )
                fragment.binding.sortTextView.setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), com.velvoto.theme.R.color.theme_text_80)
                )
                ImageViewCompat.setImageTintList(
                    fragment.binding.sortImageView,
                    ContextCompat.getColorStateList(fragment.requireContext(), com.velvoto.theme.R.color.fade_black_40_daynight)
                )
                ViewUtils2.clearRecycler(fragment.binding.recyclerView)
                val dataList = fragment.adapter
                val isNightUiActive = colorTheme.isNightUiActive
                synchronized(dataList) {
                    // Rows are rebound only when the night flag actually changes, so a theme
                    // callback with the same flag causes no full refresh.
                    if (dataList.isNightUiActive != isNightUiActive) {
                        dataList.isNightUiActive = isNightUiActive
                        dataList.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
