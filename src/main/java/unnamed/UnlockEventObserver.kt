package unnamed

import androidx.lifecycle.Observer
import com.velvoto.crucio.feature.story.story.StoryActivity

/**
 * After an unlock (StoryViewModel.unlockEvent) the reader reloads the story's basis, so the
 * unlocked dialogs and the lifted block come in.
 */
class UnlockEventObserver(private val activity: StoryActivity) : Observer<Unit> {
    override fun onChanged(value: Unit) {
        activity.presenter.dialogPresenter.fetchChatStory()
    }
}
