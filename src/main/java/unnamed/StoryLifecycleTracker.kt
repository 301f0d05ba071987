package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.base.tools.ad.AdManager

/**
 * The story reader's inline-dialog ad loader (StoryDataRepository.dialogAdConfig): its requests run in
 * the bound activity while it lives; the activity releases the loaded ads when it is destroyed.
 */
class StoryLifecycleTracker : AdManager() {
    fun bind(activity: FragmentActivity, lifecycle: Lifecycle) {
        adCallback = { activity.takeIf { lifecycle.currentState != Lifecycle.State.DESTROYED } }
        activeChecker = { lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) }
    }
}
