/*
 * Switches the reader between immersive mode and normal mode. Immersive mode shows the history
 * list, and normal mode shows the interactive and avatar areas with a usable action button. It
 * reaches the fragment's views through the fragment that the callback holds.
 */
package com.velvoto.crucio.feature.ugc_aiif.reader.component

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvoto.crucio.databinding.IncludeAugcReaderActionbarBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.ugc_aiif.reader.AugcReaderFragment
import kotlin.math.max
import unnamed.ReaderActionbarCallback

class AugcReaderActionbarComponent(val callback: ReaderActionbarCallback) : BaseContract.ComponentBinding<IncludeAugcReaderActionbarBinding>() {
    fun setImmersive(immersive: Boolean, animation: Boolean) {
        binding.toggleButton.isActivated = immersive
        if (immersive) {
            // The button is disabled as well as made transparent, so it takes no taps while it
            // can't be seen.
            binding.actionButton.isEnabled = false
            binding.actionButton.alpha = 0f
        } else {
            binding.actionButton.isEnabled = true
            binding.actionButton.alpha = 1f
        }

        // The cast throws unless the callback is the fragment's PreviousDialogListener.
        val fragment = (callback as AugcReaderFragment.PreviousDialogListener).fragment

        fragment.binding.historyLayout.isVisible = immersive
        fragment.binding.interactiveLayout.isVisible = !immersive
        fragment.binding.avatarsLayout.isVisible = !immersive

        if (immersive) {
            // Registered under the view lifecycle, so Back leaves history mode while it is open.
            // The callback is removed when immersive mode ends, and also when the view is
            // destroyed.
            fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner, fragment.historyBackPressedCallback)
            val layoutManager = fragment.binding.historyRecyclerView.layoutManager as LinearLayoutManager
            // max clamps a negative index to 0. For example, -1 scrolls to the first item, and an
            // offset of 0 puts the target item at the top.
            layoutManager.scrollToPositionWithOffset(max(0, fragment.viewModel.repository.currentIndex), 0)
        } else {
            fragment.historyBackPressedCallback.remove()
        }
    }
}
