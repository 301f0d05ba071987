package unnamed

import androidx.lifecycle.Observer
import com.velvoto.crucio.feature.story.story.StoryActivity

/**
 * A dialog uuid of the reader (StoryViewModel.scrollEvent) scrolls the list to that loaded
 * dialog, through the presenter's scrollToDialog.
 */
class ScrollEventObserver(private val activity: StoryActivity) : Observer<String> {
    override fun onChanged(value: String) {
        activity.presenter.scrollToDialog(value)
    }
}
