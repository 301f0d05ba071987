package com.velvoto.crucio.feature.story3.reader

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Slides the detail panel in or out, using the back callback's enabled state as the record of
 * whether it is open.
 */
class ReaderDetailVisibilityCollector(private val fragment: Story3ReaderFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.detailLayout.animate().cancel()
        val detailBackCallback = fragment.detailBackCallback
        val duration = 300L
        if (value) {
            // Acts only on a change of state, so repeated true values do not restart the animation
            // or the session event.
            if (!detailBackCallback.isEnabled) {
                fragment.viewModel.getReadingSession().onDetailShown()
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    openDetail(fragment)
                }
                fragment.binding.detailLayout.animate()
                    .translationX(0f)
                    .setInterpolator(LinearOutSlowInInterpolator())
                    .setDuration(
                        if (fragment.detailViewModel.getUserExpanded()) {
                            fragment.detailViewModel.setUserExpanded(false)
                            0L
                        } else duration
                    )
                    .start()

                val detailFragment = fragment.childFragmentManager.findFragmentById(R.id.detail_container)
                // Lets the detail fragment reach RESUMED only while the panel shows; it is capped
                // at STARTED when hidden.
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
                // Slides the panel off by its own width, so it sits just past the right edge.
                fragment.binding.detailLayout.animate()
                    .translationX(fragment.binding.detailLayout.width.toFloat())
                    .setInterpolator(LinearOutSlowInInterpolator())
                    .setDuration(duration)
                    .start()

                val detailFragment = fragment.childFragmentManager.findFragmentById(R.id.detail_container)
                detailFragment?.let {
                    fragment.childFragmentManager.beginTransaction()
                        .setReorderingAllowed(true)
                        .setMaxLifecycle(it, Lifecycle.State.STARTED)
                        .commit()
                }
            }
        }
        // Set after both branches so the checks above compare against the previous state.
        detailBackCallback.isEnabled = value
    }
}
