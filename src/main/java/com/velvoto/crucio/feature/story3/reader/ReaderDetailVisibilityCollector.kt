/*
 * Reacts to a stream of open/closed flags by sliding the reader's detail panel in or out and
 * adjusting the detail page's lifecycle cap. The enabled state of the detail back callback is the
 * record of whether the panel is open: each branch runs only when the new flag differs from it,
 * and the final step stores the flag. Opening pauses auto-reading, ensures a detail page exists,
 * slides the panel to zero offset and lets the page resume; closing runs the guide-tips check,
 * slides the panel off by its own width and caps the page at STARTED.
 */
package com.velvoto.crucio.feature.story3.reader

import androidx.fragment.app.commitNow
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.story3.detail.Story3DetailFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ReaderDetailVisibilityCollector(private val fragment: Story3ReaderFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Stops any slide still running so the new animation starts from the panel's current
        // position.
        fragment.binding.detailContainer.animate().cancel()
        val detailBackCallback = fragment.detailBackCallback
        val duration = 300L
        if (value) {
            if (!detailBackCallback.isEnabled) {
                fragment.viewModel.readingSession.pauseAutoRead()
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    openDetail(fragment)
                }
                fragment.binding.detailContainer.animate()
                    .translationX(0f)
                    .setInterpolator(LinearOutSlowInInterpolator())
                    .setDuration(
                        if (fragment.detailViewModel.userExpanded) {
                            // When the user expanded the panel, it jumps into place instead of
                            // sliding for 300 ms.
                            0L
                        } else duration
                    )
                    .start()

                val detailFragment = fragment.childFragmentManager.findFragmentById(R.id.detail_container)
                detailFragment?.let {
                    fragment.childFragmentManager.beginTransaction()
                        .setReorderingAllowed(true)
                        .setMaxLifecycle(it, Lifecycle.State.RESUMED)
                        .commit()
                }
            }
        } else {
            if (detailBackCallback.isEnabled) {
                fragment.viewModel.checkGuideTips()
                fragment.binding.detailContainer.animate()
                    .translationX(fragment.binding.detailContainer.width.toFloat())
                    .setInterpolator(LinearOutSlowInInterpolator())
                    .setDuration(duration)
                    .start()

                val detailFragment = fragment.childFragmentManager.findFragmentById(R.id.detail_container)
                // The lifecycle cap changes only if a detail page is attached to the container;
                // with none, nothing is committed.
                detailFragment?.let {
                    fragment.childFragmentManager.beginTransaction()
                        .setReorderingAllowed(true)
                        .setMaxLifecycle(it, Lifecycle.State.STARTED)
                        .commit()
                }
            }
        }
        detailBackCallback.isEnabled = value
    }
}

/**
 * Puts the story detail page into the panel the first time it opens; later openings reuse it.
 */
private fun openDetail(fragment: Story3ReaderFragment) {
    val manager = fragment.childFragmentManager
    if (manager.findFragmentById(R.id.detail_container) == null) {
        manager.commitNow {
            setReorderingAllowed(true)
            add(R.id.detail_container, Story3DetailFragment())
        }
    }
}
