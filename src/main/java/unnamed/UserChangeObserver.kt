package unnamed

import androidx.lifecycle.Observer
import com.velvoto.crucio.feature.story.story.StoryActivity

/**
 * Observes AuthStore.userLiveData for the story reader: when the signed-in user changes (log in, log
 * out, another account), the reader's user-dependent parts are refreshed through
 * StoryViewModel.userUpdate. The first value only records the user.
 */
class UserChangeObserver(private val activity: StoryActivity) : Observer<UserBean?> {
    private var initialized = false
    private var lastUuid: String? = null

    override fun onChanged(value: UserBean?) {
        val uuid = value?.uuid
        if (initialized && uuid != lastUuid) {
            activity.storyViewModel.userUpdate()
        }
        initialized = true
        lastUuid = uuid
    }
}
