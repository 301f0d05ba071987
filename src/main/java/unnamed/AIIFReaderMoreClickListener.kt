/*
 * Builds the click handler for the options in the AI reader's "more" dialog, choosing its work
 * from the action byte given at construction. Action 0 replays the chapter, actions 1 to 3 flip
 * the dialog's switches, and action 4 files a story report. Any other value locks the view model.
 * Actions 4 and above also close the dialog.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ai_if.reader.popup.AIIFReaderMoreDialog
import com.velvoto.crucio.feature.report.common.ReportDialog
import com.velvoto.theme.dialog.AppAlertDialog

class AIIFReaderMoreClickListener(
    private val dialog: AIIFReaderMoreDialog,
    private val action: Byte,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0.toByte() -> {
                val repository = dialog.viewModel().repository()
                // The replay prompt appears only at or past the last chapter. With 5 chapters and
                // currentChapterIndex 4, 4 + 1 >= 5 asks for confirmation; at index 2, 3 < 5 shows
                // the "finish this chapter first" notice instead.
                if (repository.reader.currentChapterIndex + 1 >= repository.reader.chapters.size) {
                    // The extra sentence is added only when aiInteractiveOptionsEnabled is exactly
                    // true, so null counts as false. Confirming hands off to DialogActionListener
                    // with action 0.
                    AppAlertDialog.AlertBuilder(dialog.requireActivity())
                        .setMessage(
                            "确定重玩本话吗？" +
                                if (repository.storyComposite.collection.aiInteractiveOptionsEnabled == true) "只能重读本话的主线剧情哦" else ""
                        )
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton("", DialogActionListener(dialog, 0))
                        .show()
                    return
                }
                AppAlertDialog.AlertBuilder(dialog.requireActivity())
                    .setTitle("")
                    .setMessage("必须先读完本话才能重玩哦")
                    .setPositiveButton(R.string.i_know, null)
                    .show()
            }

            1.toByte() -> dialog.binding.nightModeSwitch.toggle()
            2.toByte() -> dialog.binding.autoPlaySwitch.toggle()
            3.toByte() -> dialog.binding.voiceSwitch.toggle()
            4.toByte() -> {
                // Builds a report for this story's uuid under the object type "story", using the
                // plagiarism reason list.
                ReportDialog.create(
                    ReportPayloadBuilder.buildObjectPayload(
                        dialog.viewModel().repository().storyUuid(),
                        "story"
                    ),
                    ReportPayloadBuilder.plagiarismReasons,
                    true
                ).showIfAbsent(
                    ReportDialog::class.java,
                    dialog.parentFragmentManager
                )
                // Uses dismissAllowingStateLoss, so the dialog can still close after the host has
                // saved its state.
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                dialog.viewModel().setLocked(true)
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
