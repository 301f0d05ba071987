/*
 * Turns each emitted reader display state into fragment and window changes on the container
 * activity. Each emit builds a new fragment switcher over the activity's fragment manager and an
 * insets controller for its window. The loading and error states place their fragment in the enter
 * container. The reader state places the reader fragment in its own container and then hands off
 * to the activity's toggleDisplayState.
 */
package com.velvoto.crucio.feature.ugc_aiif.reader

import android.view.View
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.feature.ai_if.enter.AIIFEnterLoadingFragment
import com.velvoto.crucio.feature.ugc_aiif.reader.enter.AugcReaderEnterErrorFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.FragmentSwitcher
import unnamed.isDarkMode as getIsDarkMode

class DisplayStateCollector(val activity: AugcReaderContainerActivity) : FlowCollector<ReaderDisplayState> {
    override suspend fun emit(value: ReaderDisplayState) {
        val fragmentManager = activity.supportFragmentManager
        val fragmentSwitcher = FragmentSwitcher.create(fragmentManager)
        // A true isAppearanceLight* value gives the matching system bar dark icons, for use over a
        // light background.
        val insetsController = WindowCompat.getInsetsController(activity.window, activity.window.decorView)

        when (value) {
            is ReaderDisplayState.EnterLoading -> {
                // The bars follow the theme: light appearance outside dark mode, dark appearance
                // in dark mode.
                insetsController.isAppearanceLightStatusBars = !activity.resources.getIsDarkMode()
                insetsController.isAppearanceLightNavigationBars = !activity.resources.getIsDarkMode()

                fragmentSwitcher.replace(
                    FragmentSwitcher.forClass(
                        activity.binding.enterFragmentContainer.id,
                        activity.classLoader,
                        AIIFEnterLoadingFragment::class.java,
                    ).apply { allowStateLoss = true }
                )
                // Cancelling a running animation first stops it from leaving the container faded
                // or hidden after this state is shown.
                activity.binding.enterFragmentContainer.apply {
                    animate().cancel()
                    alpha = 1f
                    visibility = View.VISIBLE
                }
            }

            is ReaderDisplayState.EnterError -> {
                insetsController.isAppearanceLightStatusBars = !activity.resources.getIsDarkMode()
                insetsController.isAppearanceLightNavigationBars = !activity.resources.getIsDarkMode()

                // Same steps as the loading branch, but the error fragment goes into the enter
                // container.
                fragmentSwitcher.replace(
                    FragmentSwitcher.forClass(
                        activity.binding.enterFragmentContainer.id,
                        activity.classLoader,
                        AugcReaderEnterErrorFragment::class.java,
                    ).apply { allowStateLoss = true }
                )
                activity.binding.enterFragmentContainer.apply {
                    animate().cancel()
                    alpha = 1f
                    visibility = View.VISIBLE
                }
            }

            is ReaderDisplayState.Reader -> {
                // The reader sets a fixed bar appearance whatever the theme: light status bar
                // icons and dark navigation bar icons.
                insetsController.isAppearanceLightStatusBars = false
                insetsController.isAppearanceLightNavigationBars = true

                // The reader fragment is created only when the container has none. On later Reader
                // emissions the existing instance is raised back to RESUMED rather than replaced.
                if (fragmentSwitcher.isFragmentAbsent(activity.binding.readerFragmentContainer.id)) {
                    fragmentSwitcher.replace(
                        FragmentSwitcher.forClass(
                            activity.binding.readerFragmentContainer.id,
                            activity.classLoader,
                            AugcReaderFragment::class.java,
                        )
                    )
                } else {
                    fragmentSwitcher.setMaxLifecycle(activity.binding.readerFragmentContainer.id, Lifecycle.State.RESUMED)
                }

                // Launching on the activity's lifecycle scope lets emit return without waiting for
                // toggleDisplayState, and the work is cancelled when the activity is destroyed.
                activity.lifecycleScope.launch {
                    activity.toggleDisplayState(fragmentSwitcher)
                }
            }
        }
    }
}
