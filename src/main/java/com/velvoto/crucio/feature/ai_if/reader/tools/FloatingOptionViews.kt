package com.velvoto.crucio.feature.ai_if.reader.tools

import android.view.View
import androidx.core.view.isVisible
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderGenerateBarComponent

/**
 * The option bar floating over the reader (the generate bar). An option request puts it back to
 * its waiting state: only the loading layout shows until the options arrive.
 */
class FloatingOptionPanel(private val component: AIIFReaderGenerateBarComponent) {
    fun resetState() {
        val binding = component.binding
        binding.recyclerView.visibility = View.GONE
        binding.idleLayout.visibility = View.GONE
        binding.loadingLayout.visibility = View.VISIBLE
        binding.errorLayout.visibility = View.GONE
        binding.root.visibility = View.VISIBLE
    }
}

/**
 * One of the option bar's buttons (more options, clear options): shown only while [isAvailable]
 * holds, i.e. while options are on display.
 */
class FloatingOptionButton(private val view: View, private val isAvailable: () -> Boolean) {
    fun updateVisibility() {
        view.isVisible = isAvailable()
    }
}
