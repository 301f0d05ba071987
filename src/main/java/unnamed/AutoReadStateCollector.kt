package unnamed

import androidx.core.content.ContextCompat
import com.velvoto.crucio.feature.story3.ugc_preview.Story3UgcPreviewActivity
import com.velvoto.crucio.feature.story3.ugc_preview.Story3UgcPreviewViewModel
import com.velvoto.theme.R
import kotlinx.coroutines.flow.FlowCollector

class AutoReadStateCollector(
    private val activity: Story3UgcPreviewActivity
) : FlowCollector<Story3ReadingState> {
    /**
     * Refreshes the progress bar on every emission (the activity's only Boolean-taking member, as
     * the reader twin does), then syncs the auto-read button, the play icon and the speed selector.
     */
    override suspend fun emit(state: Story3ReadingState) {
        activity.updateProgress(true)
        val binder = activity.autoReadPanelBinder
        binder.setAutoReadVisible(state.control.autoReading)

        val control = state.control
        val playing = control.autoReadPlaying
        // Caches the last playing flag on the binder so the icon drawable is swapped only when it
        // actually changes.
        if (binder.panelFlag != playing) {
            binder.panelFlag = playing
            // The panel views exist only once the binder has been bound
            val viewBinding = binder.binding
            if (viewBinding != null) {
                val binding = viewBinding
                binding.playStateView.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        if (playing) R.drawable.ic_v5_pause_fill_14 else R.drawable.ic_v5_play_fill_14
                    )
                )
            }
        }

        val speeds = Story3UgcPreviewViewModel.PLAYBACK_SPEEDS
        // An unlisted speed gives -1; coerceIn maps that to the first speed and keeps the index
        // within the list.
        val speedIndex = speeds.indexOfFirst { it == control.autoReadSpeed }
        binder.setSpeedIndex(speedIndex.coerceIn(0, speeds.lastIndex))
    }
}
