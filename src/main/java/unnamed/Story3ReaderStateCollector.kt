/*
 * Applies each emitted reading state to the reader fragment's views. A reset first hides the
 * progress and zeroes the toolbar offset. It then syncs the read mode, the auto-read flag, the
 * play icon and the speed, and finally refreshes progress.
 */
package unnamed

import androidx.core.content.ContextCompat
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel
import com.velvoto.theme.R
import kotlinx.coroutines.flow.FlowCollector

class Story3ReaderStateCollector(private val fragment: Story3ReaderFragment) : FlowCollector<Story3ReadingState> {
    override suspend fun emit(state: Story3ReadingState) {
        val readProgress = state.readProgress
        val control = state.control
        if (readProgress.reset) {
            fragment.uiViewModel.progressVisible = false
            fragment.toolbarBinder.offset = 0
        }
        val bottomBarBinder = fragment.bottomBarBinder
        val autoReadPanelBinder = fragment.autoReadPanelBinder
        val readMode = control.readMode
        val readModeBinder = bottomBarBinder.settingPanelBinder.readModeBinder
        // Rebinding runs when the mode has changed or auto-read was off, and it always leaves
        // autoRead true; the view is redrawn only while a binding exists.
        if (readMode != readModeBinder.readMode || !readModeBinder.autoRead) {
            readModeBinder.autoRead = true
            readModeBinder.readMode = readMode
            readModeBinder.binding?.let {
                readModeBinder.bindView()
            }
        }
        // Auto-reading is not copied while a comment dialog value is set, so the UI flag keeps its
        // old value.
        if (fragment.viewModel.dialogCommentFlow.value == null) {
            fragment.uiViewModel.autoReading = control.autoReading
        }
        val autoReadPlaying = control.autoReadPlaying
        // Comparing with panelFlag first means the play/pause icon is swapped only when the
        // playing state actually changes.
        if (autoReadPanelBinder.panelFlag != autoReadPlaying) {
            autoReadPanelBinder.panelFlag = autoReadPlaying
            autoReadPanelBinder.binding?.let { binding ->
                binding.playStateView.setImageDrawable(ContextCompat.getDrawable(binding.rootView.context, if (autoReadPlaying) R.drawable.ic_v5_pause_fill_14 else R.drawable.ic_v5_play_fill_14))
            }
        }
        val speed = control.autoReadSpeed
        // Unknown speeds fall back to the first entry
        val i = Story3ReaderViewModel.AUTO_READ_SPEEDS.indexOfFirst { d -> d == speed }.coerceIn(0, Story3ReaderViewModel.AUTO_READ_SPEEDS.lastIndex)
        autoReadPanelBinder.setSpeedIndex(i)
        fragment.updateProgress(true)
    }
}
