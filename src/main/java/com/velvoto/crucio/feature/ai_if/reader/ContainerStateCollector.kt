/*
 * Drives the container activity's screens from a stream of ViewState values, and each emission
 * first sets the system bar icon style, then swaps fragments and moves views. EnterLoading and
 * EnterError show a fully opaque fragment in the state container. Reader brings the reader
 * fragment forward, slides the detail container off to the right and fades out the state
 * container. Detail slides the detail container back over the reader. A new FragmentSwitcher over
 * the support fragment manager is built on each call, so state between emissions lives only in
 * that manager, the activity's views and its back-pressed callback.
 */
package com.velvoto.crucio.feature.ai_if.reader

import android.view.View
import androidx.core.view.WindowCompat
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.feature.ai_if.detail.AIIFDetailFragment
import com.velvoto.crucio.feature.ai_if.enter.AIIFEnterErrorFragment
import com.velvoto.crucio.feature.ai_if.enter.AIIFEnterLoadingFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.FragmentSwitcher
import unnamed.ViewState
import unnamed.isDarkMode
import li.etc.skycommons.view.fadeOut

class ContainerStateCollector(
    private val activity: AIIFContainerActivity,
) : FlowCollector<ViewState> {
    override suspend fun emit(value: ViewState) {
        // The activity owns this callback. Reader removes it and Detail registers it, so it
        // handles back presses only while the detail panel is shown.
        val backPressedCallback = activity._detailBackPressedCallback
        val fragmentSwitcher = FragmentSwitcher.create(activity.supportFragmentManager)
        val insetsController = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        when (value) {
            is ViewState.EnterLoading -> {
                // Light bar appearance, which means dark icons, is used unless the app resources
                // are in dark mode.
                insetsController.isAppearanceLightStatusBars = !activity.resources.isDarkMode
                insetsController.isAppearanceLightNavigationBars = !activity.resources.isDarkMode
                val target = FragmentSwitcher.forClass(activity.binding.stateContainer.id, activity.classLoader, AIIFEnterLoadingFragment::class.java)
                target.reuseExisting = true
                fragmentSwitcher.replace(target)
                activity.binding.stateContainer.apply {
                    // Cancel any running property animation and force full opacity and visibility,
                    // because an earlier Reader state may have started fading this container out.
                    animate().cancel()
                    alpha = 1f
                    visibility = View.VISIBLE
                }
            }

            is ViewState.EnterError -> {
                insetsController.isAppearanceLightStatusBars = !activity.resources.isDarkMode
                insetsController.isAppearanceLightNavigationBars = !activity.resources.isDarkMode
                val target = FragmentSwitcher.forClass(activity.binding.stateContainer.id, activity.classLoader, AIIFEnterErrorFragment::class.java)
                target.reuseExisting = true
                fragmentSwitcher.replace(target)
                activity.binding.stateContainer.apply {
                    animate().cancel()
                    alpha = 1f
                    visibility = View.VISIBLE
                }
            }

            is ViewState.Reader -> {
                // The reader always uses dark-appearance bars with light icons, whatever the
                // theme.
                insetsController.isAppearanceLightStatusBars = false
                insetsController.isAppearanceLightNavigationBars = false
                // The detail fragment is created here but capped at STARTED, so it exists off
                // screen without being resumed.
                val targetIsDetail = fragmentSwitcher.isFragmentAbsent(activity.binding.detailContainer.id)
                if (targetIsDetail) {
                    fragmentSwitcher.replace(
                        FragmentSwitcher.forClass(
                            activity.binding.detailContainer.id,
                            activity.classLoader,
                            AIIFDetailFragment::class.java
                        ).also {
                            it.maxLifecycle = Lifecycle.State.STARTED
                        }
                    )
                }
                backPressedCallback.remove()
                val width = activity.binding.detailContainer.width
                // A width of 0 means the container is not laid out yet, so nothing moves.
                // Otherwise it is pushed right by its own width: a container 1080 px wide gets
                // translationX 1080 and sits fully off screen. If it is already there, nothing is
                // animated.
                if (width != 0 && activity.binding.detailContainer.translationX != width.toFloat()) {
                    if (value.displayImmediate) {
                        activity.binding.detailContainer.translationX = width.toFloat()
                    } else {
                        activity.binding.detailContainer.animate()
                            .translationX(width.toFloat())
                            .setInterpolator(LinearOutSlowInInterpolator())
                            .setDuration(300)
                            .start()
                    }
                    // The detail fragment is capped at STARTED only when it was actually moved off
                    // screen here.
                    fragmentSwitcher.setMaxLifecycle(activity.binding.detailContainer.id, Lifecycle.State.STARTED)
                }
                val targetIsReader = fragmentSwitcher.isFragmentAbsent(activity.binding.readerContainer.id)
                // A reader fragment that already exists was held at STARTED by the Detail branch,
                // so it is raised back to RESUMED.
                if (targetIsReader) {
                    fragmentSwitcher.replace(FragmentSwitcher.forClass(activity.binding.readerContainer.id, activity.classLoader, AIIFReaderFragment::class.java))
                } else {
                    fragmentSwitcher.setMaxLifecycle(activity.binding.readerContainer.id, Lifecycle.State.RESUMED)
                }
                // This is launched rather than called directly, so emit does not suspend through
                // the fade delay in onReaderDisplayed.
                activity.lifecycleScope.launch {
                    onReaderDisplayed(activity, fragmentSwitcher)
                }
            }

            is ViewState.Detail -> {
                insetsController.isAppearanceLightStatusBars = !activity.resources.isDarkMode
                insetsController.isAppearanceLightNavigationBars = !activity.resources.isDarkMode
                activity.onBackPressedDispatcher.addCallback(activity, backPressedCallback)
                val targetIsDetail = fragmentSwitcher.isFragmentAbsent(activity.binding.detailContainer.id)
                if (targetIsDetail) {
                    fragmentSwitcher.replace((FragmentSwitcher.forClass(activity.binding.detailContainer.id, activity.classLoader, AIIFDetailFragment::class.java)))
                }
                // Slides the detail container from wherever it is back to x = 0 over 300 ms,
                // covering the reader.
                activity.binding.detailContainer.animate()
                    .translationX(0f)
                    .setInterpolator(LinearOutSlowInInterpolator())
                    .setDuration(300)
                    .start()
                // This swaps the resumed fragment: detail becomes RESUMED, and the reader stays at
                // STARTED until the next Reader state raises it.
                fragmentSwitcher.setMaxLifecycle(activity.binding.detailContainer.id, Lifecycle.State.RESUMED)
                fragmentSwitcher.setMaxLifecycle(activity.binding.readerContainer.id, Lifecycle.State.STARTED)
            }
        }
    }
}

/**
 * Once the reader is shown, the enter container fades out and its fragment is removed 200 ms
 * later, so the fade can play first. Nothing happens when the container is already hidden.
 */
private suspend fun onReaderDisplayed(activity: AIIFContainerActivity, fragmentSwitcher: FragmentSwitcher) {
    val stateContainer = activity.binding.stateContainer
    if (stateContainer.visibility != View.VISIBLE) return
    stateContainer.fadeOut()
    delay(200)
    fragmentSwitcher.remove(stateContainer.id)
}
