/*
 * Gathers several no-argument actions for a Story3ReaderFragment behind one Function0 and
 * dispatches on the handle byte. Handles 0 and 1 return view-model factories built from the
 * fragment's view model. Handles 2 and 3 launch the image pickers, 4 opens the story report
 * dialog, and any other value turns auto payment off. Every branch except the two factories
 * returns Unit.
 */
package unnamed

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.velvoto.crucio.feature.report.common.ReportDialog
import com.velvoto.crucio.feature.story3.reader.Story3ReaderActionViewModel
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment
import com.velvoto.crucio.feature.story3.reader.aichat.Story3AiChatViewModel
import kotlinx.serialization.json.JsonElement

// Deferred work of Story3ReaderFragment; handle selects which action runs.
class Story3ReaderCallback(val fragment: Story3ReaderFragment, val handle: Byte) : Function0<Any> {
    override fun invoke(): Any = when (handle.toInt()) {
        0 -> Story3AiChatViewModel.Companion.createFactory(fragment.viewModel)
        1 -> Story3ReaderActionViewModel.Companion.createFactory(fragment.viewModel)
        2 -> {
            fragment.mPickAiImageLauncher.launch(Unit)
            Unit
        }
        3 -> {
            // This picker is limited to images only, while the AI image launcher is started with
            // no input.
            fragment.mPickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            Unit
        }
        4 -> {
            // The story report with the plagiarism reasons, as every other story reader opens it.
            @Suppress("UNCHECKED_CAST")
            val params = ReportPayloadBuilder.buildObjectPayload(fragment.viewModel.storyUuid, "story") as LinkedHashMap<String, JsonElement>
            ReportDialog.Companion.newInstance(params, ReportPayloadBuilder.PLAGIARISM_REASONS, true)
                .showIfAbsent<ReportDialog>(fragment.parentFragmentManager)
            Unit
        }
        else -> {
            // Every handle above 4, and any negative byte, reaches this branch and switches auto
            // payment off.
            fragment.actionViewModel.toggleAutoPayment(false)
            Unit
        }
    }
}
