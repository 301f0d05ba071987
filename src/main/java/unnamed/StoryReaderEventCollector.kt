/*
 * Turns each UI event collected from a flow into an action on the story reader fragment: a toast,
 * a dialog, a comment panel or a state change. Every branch reaches views, view models or fragment
 * managers through the fragment. Events must therefore be collected while the fragment is
 * attached, or calls such as requireActivity throw. A null value or an unhandled event kind ends
 * in NoWhenBranchMatchedException.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStory3AiChatLayoutBinding
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.feature.story.dialog.StorySubscribeSuccessDialog
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment
import com.velvoto.crucio.feature.story3.reader.dialog.Story3GuideTextDialog
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonObject

class StoryReaderEventCollector(
    private val readerFragment: Story3ReaderFragment
) : FlowCollector<UiEvent2?> {
    override suspend fun emit(value: UiEvent2?) {
        when (value) {
            is UiEvent2.Toast -> {
                ToastUtils.showToast(value.message)
            }
            is UiEvent2.OpenBuyXyg -> {
                // The purchase dialog's tracking data comes from the current menu state's block
                // model; if either is null, the dialog gets null track data.
                val readerModel: Story3BasisModel? = readerFragment.viewModel.getMenuState().value
                val trackData: JsonObject? = readerModel?.blockModel?.track
                val uuid = value.requestType
                // The second parameter keeps its default value.
                val dialog: BuyXygFragmentDialog = BuyXygFragmentDialog.newInstance(trackData, requestType = uuid)
                val fragmentManager: FragmentManager = readerFragment.parentFragmentManager
                DialogUtil.showDialog(dialog, BuyXygFragmentDialog::class.java, fragmentManager)
            }
            is UiEvent2.OpenComment -> {
                val text = value.dialogUuid
                val currentList: List<Any?> = readerFragment.segmentAdapter.currentList
                // Takes the first dialogue block in the adapter's current list whose key equals
                // the event's dialogUuid; other block types never match.
                val readerBlock: Any? = currentList.find { all ->
                    all is ReaderBlock.Dialogue && all.key == text
                }
                val dialogueBlock = readerBlock as? ReaderBlock.Dialogue
                // When no block matches, for example because that segment is no longer in the
                // list, the event is dropped and nothing opens.
                if (dialogueBlock != null) {
                    readerFragment.openDialogComment(dialogueBlock.model)
                }
            }
            is UiEvent2.StoryChanged -> {
                // Any story change resets the detail view model's expanded state to false.
                readerFragment.detailViewModel.setExpanded(false, false)
            }
            is UiEvent2.SubscribeCollectionResult -> {
                // A successful subscribe shows a success dialog, while an unsubscribe result only
                // shows a cancel toast.
                if (value.isSubscribed) {
                    val dialog: StorySubscribeSuccessDialog = StorySubscribeSuccessDialog.newInstance()
                    val fragmentManager = readerFragment.parentFragmentManager
                    DialogUtil.showDialog(dialog, StorySubscribeSuccessDialog::class.java, fragmentManager)
                } else {
                    ToastUtils.showToastFromResource(R.string.subscribe_story_cancel_tips)
                }
            }
            is UiEvent2.ClearAiChatInput -> {
                // The AI chat input is the bottom bar's ai chat layout (the binding the ai chat
                // holder binds); the fragment reaches it through its own view binding.
                val binding: IncludeStory3AiChatLayoutBinding = readerFragment.binding.bottomBarLayout.aiChatLayout
                binding.inputEditView.setText("")
            }
            is UiEvent2.ShowAudioAutoPlayGuide -> {
                val builder = AppAlertDialog.AlertBuilder(readerFragment.requireActivity())
                builder.setMessage(R.string.story_auto_play_audio_message)
                // Back presses and outside taps do not dismiss this guide, so the user has to
                // press OK.
                builder.params.cancelable = false
                // The listener gets the fragment and the number 1, and
                // Story3ReaderDialogClickListener decides what happens on OK.
                builder.setPositiveButton(R.string.ok,
                    Story3ReaderDialogClickListener(readerFragment, 1)
                )
                builder.show()
            }
            is UiEvent2.ShowTextReadGuide -> {
                val dialog = Story3GuideTextDialog()
                val fragmentManager = readerFragment.parentFragmentManager
                // The text guide dialog is built with no arguments and shown on the parent
                // fragment manager, like the other dialogs here.
                DialogUtil.showDialog(dialog, Story3GuideTextDialog::class.java, fragmentManager)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
