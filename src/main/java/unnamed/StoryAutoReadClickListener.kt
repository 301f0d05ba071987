/*
 * Handles the auto-read controls in the story screen. Actions 0 and 1 start and stop the dialog
 * presenter's auto-read processor, and the other actions set the reading speed. Each action
 * reaches the presenter through the component's callback.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.story.story.StoryActivity
import com.velvoto.crucio.feature.story.story.component.StoryAutoReadComponent

class StoryAutoReadClickListener(
    private val component: StoryAutoReadComponent,
    private val action: Byte,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The callback must be an AutoReadComponentCallback, or the cast throws a
        // ClassCastException.
        val activityActions = component.callback as StoryActivity.AutoReadComponentCallback
        when (action) {
            0.toByte() -> {
                val storyPresenter = activityActions.presenter.dialogPresenter
                val viewModel = activityActions.presenter.viewModel
                val storyRepository = viewModel.storyRepository
                // Auto-read is refused when the dialog count equals firstDialogIndex + 1, for
                // example 10 dialogs with firstDialogIndex 9; a toast is shown instead.
                if (storyRepository.currentStory.story.dialogCount == storyRepository.firstDialogIndex + 1) {
                    val context = App.getContext()
                    context.getString(R.string.auto_read_can_not_used_message).showToast()
                    return
                }
                val processor = storyPresenter.autoReadProcessor2
                // An already-running processor gets start called again and keeps its current read
                // mode.
                if (processor.running) {
                    processor.start()
                    return
                }
                if (viewModel.readMode == 2) {
                    storyPresenter.setReadMode(1)
                }
                // The read mode is set to 1 before starting, whatever the previous mode was.
                storyPresenter.setReadMode(1)
                storyPresenter.autoReadProcessor2.start()
            }

            1.toByte() -> activityActions.presenter.dialogPresenter.autoReadProcessor2.stop()
            // Speeds run from "0.5" to "2.5". Action 6 and any unlisted byte select "2.5".
            2.toByte() -> activityActions.changeVelocity("0.5")
            3.toByte() -> activityActions.changeVelocity("1.0")
            4.toByte() -> activityActions.changeVelocity("1.5")
            5.toByte() -> activityActions.changeVelocity("2.0")
            else -> activityActions.changeVelocity("2.5")
        }
    }
}
