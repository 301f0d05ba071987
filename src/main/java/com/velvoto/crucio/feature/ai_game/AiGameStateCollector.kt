/*
 * Turns each EnterState into fragment and view changes across three containers: the enter
 * container for loading or error, the reader, and a detail panel that slides horizontally over the
 * reader. Enter states show the enter container fully opaque. Reader slides the detail panel off
 * to the right, resumes the reader, and fades out and removes the enter container. Detail
 * registers the back callback, slides the panel in and caps the reader at STARTED. Bar icon colour
 * follows dark mode, except in Reader, where light appearance is turned off.
 */
package com.velvoto.crucio.feature.ai_game

import android.view.View
import androidx.core.view.WindowCompat
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.feature.ai_game.detail.AiGameDetailFragment
import com.velvoto.crucio.feature.ai_game.enter.AiGameEnterErrorFragment
import com.velvoto.crucio.feature.ai_game.enter.AiGameEnterLoadingFragment
import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.EnterState
import unnamed.FragmentSwitcher
import li.etc.skycommons.view.fadeOut
import unnamed.isDarkMode

class AiGameStateCollector(private val activity: AiGameContainerActivity) : FlowCollector<EnterState> {

    override suspend fun emit(value: EnterState) {
        val detailBackPressedCallback = activity.detailBackPressedCallback
        // A fresh switcher and insets controller are taken on every emission, built from the
        // activity's current fragment manager and window.
        val switch = FragmentSwitcher.create(activity.supportFragmentManager)
        val windowInsetsController = WindowCompat.getInsetsController(activity.window, activity.window.decorView)

        when (value) {
            is EnterState.EnterLoading -> {
                // Light bar appearance is requested only when the resources are not in dark mode.
                windowInsetsController.isAppearanceLightStatusBars = !activity.resources.isDarkMode
                windowInsetsController.isAppearanceLightNavigationBars = !activity.resources.isDarkMode

                switch.replace(
                    FragmentSwitcher.forClass(activity.binding.enterFragmentContainer.id, activity.classLoader, AiGameEnterLoadingFragment::class.java).apply {
                        reuseExisting = true
                    }
                )

                // 取消进行中的动画，确保 Enter 容器完全显示
                activity.binding.enterFragmentContainer.animate().cancel()
                // Alpha and visibility are reset in case a fade started by the Reader branch left
                // this container faded or hidden.
                activity.binding.enterFragmentContainer.alpha = 1f
                activity.binding.enterFragmentContainer.visibility = View.VISIBLE
            }

            is EnterState.EnterError -> {
                windowInsetsController.isAppearanceLightStatusBars = !activity.resources.isDarkMode
                windowInsetsController.isAppearanceLightNavigationBars = !activity.resources.isDarkMode
                switch.replace(
                    FragmentSwitcher.forClass(activity.binding.enterFragmentContainer.id, activity.classLoader, AiGameEnterErrorFragment::class.java).apply {
                        reuseExisting = true
                    }
                )
                activity.binding.enterFragmentContainer.animate().cancel()
                activity.binding.enterFragmentContainer.alpha = 1f
                activity.binding.enterFragmentContainer.visibility = View.VISIBLE
            }

            is EnterState.Reader -> {
                // Light appearance is switched off in every mode for the reader.
                windowInsetsController.isAppearanceLightStatusBars = false
                windowInsetsController.isAppearanceLightNavigationBars = false
                // 收起详情页并显示阅读器，Enter 容器淡出后移除

                if (switch.isFragmentAbsent(activity.binding.detailFragmentContainer.id)) {
                    switch.replace(
                        FragmentSwitcher.forClass(activity.binding.detailFragmentContainer.id, activity.classLoader, AiGameDetailFragment::class.java).apply {
                            maxLifecycle = Lifecycle.State.STARTED
                        }
                    )
                }
                detailBackPressedCallback.remove()
                // The slide is skipped when the container is not yet laid out (width 0), since the
                // activity's layout listener then places it, or when it already rests at its
                // width. For example, width 1080 and translationX 0 after Detail either jumps to
                // 1080 with displayImmediate or animates there over 300 ms.
                if (activity.binding.detailFragmentContainer.width != 0 && activity.binding.detailFragmentContainer.translationX != activity.binding.detailFragmentContainer.width.toFloat()) {
                    if (value.displayImmediate) {
                        activity.binding.detailFragmentContainer.translationX = activity.binding.detailFragmentContainer.width.toFloat()
                    } else {
                        activity.binding.detailFragmentContainer.animate()
                            .translationX(activity.binding.detailFragmentContainer.width.toFloat())
                            .setInterpolator(LinearOutSlowInInterpolator())
                            .setDuration(300)
                            .start()
                    }
                    // The hidden detail fragment is held at STARTED so it is no longer resumed.
                    switch.setMaxLifecycle(activity.binding.detailFragmentContainer.id, Lifecycle.State.STARTED)
                }

                if (switch.isFragmentAbsent(activity.binding.readerFragmentContainer.id)) {
                    switch.replace(FragmentSwitcher.forClass(activity.binding.readerFragmentContainer.id, activity.classLoader, AiGameReaderFragment::class.java))
                } else {
                    // The reader already exists, so it is raised back to RESUMED after Detail
                    // capped it at STARTED.
                    switch.setMaxLifecycle(activity.binding.readerFragmentContainer.id, Lifecycle.State.RESUMED)
                }

                // Launched in lifecycleScope, so the fade and removal stop if the activity's
                // lifecycle is destroyed.
                activity.lifecycleScope.launch {
                    // Enter 容器已隐藏时无需再淡出
                    if (activity.binding.enterFragmentContainer.visibility != View.VISIBLE) return@launch
                    activity.binding.enterFragmentContainer.fadeOut()
                    // The 200 ms wait lets the fade play before the fragment is removed; if the
                    // scope is cancelled during the wait, the removal is skipped.
                    delay(200)
                    switch.remove(activity.binding.enterFragmentContainer.id)
                }
            }

            is EnterState.Detail -> {
                windowInsetsController.isAppearanceLightStatusBars = !activity.resources.isDarkMode
                windowInsetsController.isAppearanceLightNavigationBars = !activity.resources.isDarkMode
                // 挂载详情页 Fragment 并滑入，盖住阅读器
                activity.onBackPressedDispatcher.addCallback(activity, detailBackPressedCallback)
                if (switch.isFragmentAbsent(activity.binding.detailFragmentContainer.id)) {
                    switch.replace(FragmentSwitcher.forClass(activity.binding.detailFragmentContainer.id, activity.classLoader, AiGameDetailFragment::class.java))
                }
                // The panel slides from its current offset to 0, covering the reader.
                activity.binding.detailFragmentContainer.animate()
                    .translationX(0f)
                    .setInterpolator(LinearOutSlowInInterpolator())
                    .setDuration(300)
                    .start()
                switch.setMaxLifecycle(activity.binding.detailFragmentContainer.id, Lifecycle.State.RESUMED)
                // The reader drops to STARTED while covered, so it stops being resumed but stays
                // created under the panel.
                switch.setMaxLifecycle(activity.binding.readerFragmentContainer.id, Lifecycle.State.STARTED)
            }
        }
    }
}
