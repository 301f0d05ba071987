/*
 * Reacts to each boolean a flow emits in the story reader, updating window security, back
 * handling, the guide and the status bar. True clears FLAG_SECURE and enables the back-press
 * callback. False restores FLAG_SECURE, disables the callback and lets the guide show if needed.
 * The secure flag is changed only for screenshot-protected stories.
 */
package unnamed

import android.view.WindowManager
import androidx.core.view.WindowCompat
import com.velvoto.crucio.feature.story.story.StoryActivity
import kotlinx.coroutines.flow.FlowCollector

class StoryWindowInsetsCollector(val activity: StoryActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        with(activity) {
            if (viewModel.storyRepository.currentStory.isScreenshotProtected) {
                if (value) {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                } else {
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }
            backPressedCallback.isEnabled = value

            if (!value) {
                presenter.storyPresenter.showGuideIfNeeded()
            }

            val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
            val toolState = viewModel.toolState
            // Light status bar appearance is the negation of isNightUiActive when true, and of
            // isDark when false.
            windowInsetsController.isAppearanceLightStatusBars = if (value) {
                !toolState.isNightUiActive
            } else {
                !toolState.isDark
            }
        }
    }
}
