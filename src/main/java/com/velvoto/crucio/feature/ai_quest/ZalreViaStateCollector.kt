/*
 * Turns each emitted view state into fragment placement, bar icon colours and the horizontal slide
 * of the detail pane across three containers (enter, reader, detail). The enter states show the
 * loading or error fragment in the enter container and make it fully visible. Reader slides the
 * detail pane off to the right, resumes or creates the reader, drops the detail back callback and
 * fades out the enter container. Detail slides the pane to 0, registers that callback, and swaps
 * which fragment is capped at RESUMED and which at STARTED, so only the pane on screen is resumed.
 */
package com.velvoto.crucio.feature.ai_quest

import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.feature.ai_quest.detail.ZalreViaDetailFragment
import com.velvoto.crucio.feature.ai_quest.enter.ZalreViaEnterErrorFragment
import com.velvoto.crucio.feature.ai_quest.enter.ZalreViaEnterLoadingFragment
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.FragmentSwitcher
import unnamed.ViewState2 as ViewState
import li.etc.skycommons.view.fadeOut
import unnamed.isDarkMode

class ZalreViaStateCollector(private val activity: ZalreViaContainerActivity) : FlowCollector<ViewState?> {
    override suspend fun emit(value: ViewState?) {
        // A new switcher is made on every emission, so no placement state is kept here between
        // states; everything is read back from the fragment manager.
        val fragmentSwitcher = FragmentSwitcher.create(activity.supportFragmentManager)
        val insetsController = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        when (value) {
            is ViewState.EnterLoading -> {
                // Dark bar icons are used only when the device is not in dark mode, on the light
                // enter screens.
                insetsController.isAppearanceLightStatusBars = !isDarkMode(activity.resources)
                insetsController.isAppearanceLightNavigationBars = !isDarkMode(activity.resources)
                fragmentSwitcher.replace(FragmentSwitcher.forClass(activity.binding.enterFragmentContainer.id, activity.classLoader, ZalreViaEnterLoadingFragment::class.java).apply {
                    reuseExisting = true
                })
                activity.binding.enterFragmentContainer.apply {
                    // Cancels any running view animation and resets alpha to 1, so a container
                    // that was fading out is shown fully again.
                    animate().cancel()
                    alpha = 1f
                    isVisible = true
                }
            }
            is ViewState.EnterError -> {
                insetsController.isAppearanceLightStatusBars = !isDarkMode(activity.resources)
                insetsController.isAppearanceLightNavigationBars = !isDarkMode(activity.resources)
                fragmentSwitcher.replace(FragmentSwitcher.forClass(activity.binding.enterFragmentContainer.id, activity.classLoader, ZalreViaEnterErrorFragment::class.java).apply {
                    reuseExisting = true
                })
                activity.binding.enterFragmentContainer.apply {
                    animate().cancel()
                    alpha = 1f
                    isVisible = true
                }
            }
            is ViewState.Reader -> {
                // 状态栏和导航栏使用白色 icon
                insetsController.isAppearanceLightStatusBars = false
                insetsController.isAppearanceLightNavigationBars = false

                // 准备 fragment
                if (fragmentSwitcher.isFragmentAbsent(activity.binding.detailFragmentContainer.id)) {
                    fragmentSwitcher.replace(FragmentSwitcher.forClass(activity.binding.detailFragmentContainer.id, activity.classLoader, ZalreViaDetailFragment::class.java).apply {
                        maxLifecycle = Lifecycle.State.STARTED
                    })
                }
                activity._detailBackPressedCallback.remove()
                val containerMeasuredWidth = activity.binding.detailFragmentContainer.width
                // Width 0 means the container is not laid out yet; in that case the activity's
                // layout listener does the offset. With width 1080 and translationX 0, it moves to
                // 1080. If it is already at 1080, nothing moves and the lifecycle cap is not
                // reapplied.
                if (containerMeasuredWidth != 0 && activity.binding.detailFragmentContainer.translationX != containerMeasuredWidth.toFloat()) {
                    // Jumps with no animation when the state asks for it; otherwise the pane
                    // slides out over 300 ms.
                    if (value.displayImmediate) {
                        activity.binding.detailFragmentContainer.translationX = containerMeasuredWidth.toFloat()
                    } else {
                        activity.binding.detailFragmentContainer.animate()
                            .translationX(containerMeasuredWidth.toFloat())
                            .setInterpolator(LinearOutSlowInInterpolator())
                            .setDuration(300)
                            .start()
                    }
                    fragmentSwitcher.setMaxLifecycle(activity.binding.detailFragmentContainer.id, Lifecycle.State.STARTED)
                }
                // The reader is created on first use; afterwards it is only allowed back up to
                // RESUMED, undoing the STARTED cap set by Detail.
                if (fragmentSwitcher.isFragmentAbsent(activity.binding.readerFragmentContainer.id)) {
                    fragmentSwitcher.replace(FragmentSwitcher.forClass(activity.binding.readerFragmentContainer.id, activity.classLoader, ZalreViaReaderFragment::class.java))
                } else {
                    fragmentSwitcher.setMaxLifecycle(activity.binding.readerFragmentContainer.id, Lifecycle.State.RESUMED)
                }

                // Launched as a coroutine so the 200 ms wait lets the fade play before removal
                // without blocking emit. The visibility check makes repeated Reader states skip
                // the fade.
                activity.lifecycleScope.launch {
                    // 移除 enter container
                    if (activity.binding.enterFragmentContainer.isVisible) {
                        activity.binding.enterFragmentContainer.fadeOut()
                        delay(200)
                        fragmentSwitcher.remove(activity.binding.enterFragmentContainer.id)
                    }
                }
            }
            is ViewState.Detail -> {
                insetsController.isAppearanceLightStatusBars = !isDarkMode(activity.resources)
                insetsController.isAppearanceLightNavigationBars = !isDarkMode(activity.resources)

                activity.onBackPressedDispatcher.addCallback(activity, activity._detailBackPressedCallback)
                if (fragmentSwitcher.isFragmentAbsent(activity.binding.detailFragmentContainer.id)) {
                    fragmentSwitcher.replace(FragmentSwitcher.forClass(activity.binding.detailFragmentContainer.id, activity.classLoader, ZalreViaDetailFragment::class.java))
                }
                // Always slides the pane to 0 over 300 ms, whatever its current offset.
                activity.binding.detailFragmentContainer.animate()
                    .translationX(0f)
                    .setInterpolator(LinearOutSlowInInterpolator())
                    .setDuration(300)
                    .start()
                // The visible detail fragment is resumed while the reader behind it is held at
                // STARTED.
                fragmentSwitcher.setMaxLifecycle(activity.binding.detailFragmentContainer.id, Lifecycle.State.RESUMED)
                fragmentSwitcher.setMaxLifecycle(activity.binding.readerFragmentContainer.id, Lifecycle.State.STARTED)
            }
            // A null state is not handled: emit throws NoWhenBranchMatchedException.
            null -> throw NoWhenBranchMatchedException()
        }
    }
}
