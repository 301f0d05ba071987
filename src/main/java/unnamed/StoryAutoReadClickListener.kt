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
        val activityActions = component.actions as StoryActivity.StoryActivityActions
        when (action) {
            0.toByte() -> {
                val storyPresenter = activityActions.presenter.storyPresenter
                val viewModel = activityActions.presenter.viewModel
                val storyRepository = viewModel.storyRepository
                if (storyRepository.currentStory.story.dialogCount == storyRepository.firstDialogIndex + 1) {
                    val context = App.getContext()
                    (activityActions.presenter.host as StoryActivity)
                        .showToast(context.getString(R.string.auto_read_can_not_used_message))
                    return
                }
                val processor = storyPresenter.autoReadProcessor2
                if (processor.mode == 1) {
                    processor.start()
                    return
                }
                if (viewModel.readMode == 2) {
                    storyPresenter.setReadMode(1)
                }
                storyPresenter.setReadMode(1)
                storyPresenter.autoReadProcessor2.next()
            }

            1.toByte() -> activityActions.presenter.updateAutoRead(false)
            2.toByte() -> activityActions.setPlaySpeed("0.5")
            3.toByte() -> activityActions.setPlaySpeed("1.0")
            4.toByte() -> activityActions.setPlaySpeed("1.5")
            5.toByte() -> activityActions.setPlaySpeed("2.0")
            else -> activityActions.setPlaySpeed("2.5")
        }
    }
}
