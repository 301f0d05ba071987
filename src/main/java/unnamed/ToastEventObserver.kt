package unnamed

import androidx.lifecycle.Observer
import com.velvoto.crucio.feature.story.story.StoryActivity

/**
 * A message of the reader (StoryViewModel.toastEvent) is shown as a toast while the activity
 * observes it.
 */
class ToastEventObserver(private val activity: StoryActivity) : Observer<String> {
    override fun onChanged(value: String) {
        ToastUtils.showToast(value)
    }
}
