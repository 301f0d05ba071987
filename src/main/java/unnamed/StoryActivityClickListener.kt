/*
 * Handles a click on a story screen according to an action byte: BACK closes the activity, while
 * any other value flags the repository's story state and then calls toggleStoryDetail(false, true)
 * on the presenter's host.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.feature.story.story.StoryActivity

class StoryActivityClickListener(private val activity: StoryActivity, private val action: Byte) : View.OnClickListener{
    override fun onClick(v: View?) {
        when (action) {
            BACK -> {
                activity.finish()
            }
            else -> {
                val presenter = activity.presenter
                presenter.viewModel.storyRepository.storyState.flagged = true
                // The presenter's host is the activity itself
                (presenter.host as StoryActivity).toggleStoryDetail(false, true)
            }
        }
    }

    private companion object{
        /**
         * Only 0 means BACK; every other byte value falls through to the else branch.
         */
        const val BACK = 0.toByte()
    }
}
