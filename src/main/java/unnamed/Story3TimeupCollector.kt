/*
 * Drives the countdown in a Story3TimeupDialog from a flow of remaining seconds. Null hides the
 * time view. Zero loads the dialog's story into the reader, or launches it elsewhere, and then
 * dismisses the dialog. Any other value is split into day, hour, minute and second labels.
 */
package unnamed

import androidx.core.text.buildSpannedString
import androidx.core.text.scale
import androidx.core.view.isVisible
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.story3.green_mode.Story3GreenReaderViewModel
import com.velvoto.crucio.feature.story3.timeup.Story3TimeupDialog
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.FlowCollector

class Story3TimeupCollector(
    private val dialog: Story3TimeupDialog
) : FlowCollector<Long?> {
    override suspend fun emit(value: Long?) {
        with(value) {
            val binding = dialog.binding

            // Visibility is set before the null check, so a null emission hides the clock and
            // leaves the labels as they were.
            binding.timeView.isVisible = this != null
            if (this == null) {
                return
            }

            // Countdown finished: continue in the reader or open the story elsewhere
            if (this == 0L) {
                // With no story in the dialog's view model nothing is loaded, but the dialog is
                // still dismissed below.
                val story = dialog.viewModel.story
                if (story != null) {
                    val collection = story.collection
                    val storyModel = story.story

                    when {
                        // The green-mode reader is checked first, so it loads the story in place
                        // even when the story is a video or interactive type.
                        dialog.readerViewModel is Story3GreenReaderViewModel -> {
                            dialog.readerViewModel.load(storyModel, collection)
                        }

                        // These types leave the reader. If toStoryComposite gives null, nothing is
                        // launched and only the dismissal happens.
                        storyModel.isVideoType || storyModel.interactionType in arrayOf("video", "ai_interactive", "ai_interactive2") -> {
                            val composite = story.toStoryComposite()
                            if (composite != null) {
                                StoryLauncher.openStory(dialog.requireContext(), composite)
                            }
                        }

                        else -> {
                            dialog.readerViewModel.load(storyModel, collection)
                        }
                    }
                }
                // Allowing state loss lets the dismissal go through even if the host's state was
                // already saved when the countdown reached zero.
                dialog.dismissAllowingStateLoss()
                return
            }

            // The value is read as seconds, so 90061 splits into 1 day, 1 hour, 1 minute and 1
            // second.
            val duration = this.seconds
            duration.toComponents { days, hours, minutes, seconds, _ ->
                binding.timeDayView.isVisible = days > 0
                // The day label shows only when at least one whole day remains. Because days are
                // split off, hours stay within 0 to 23.
                if (days > 0) {
                    binding.timeDayView.text = buildSpannedString {
                        append(days.toString())
                        scale(0.5f) {
                            append("天")
                        }
                    }
                }

                binding.timeHourView.text = dialog.getString(R.string.number_format, hours)
                binding.timeMinuteView.text = dialog.getString(R.string.number_format, minutes)
                binding.timeSecondView.text = dialog.getString(R.string.number_format, seconds)
            }
        }
    }
}
