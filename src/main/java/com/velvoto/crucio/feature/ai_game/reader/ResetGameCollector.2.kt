/*
 * Each signal launches resetGame in the fragment's view lifecycle scope, so emit returns at once
 * and the reset is tied to the view's lifecycle.
 */
package com.velvoto.crucio.feature.ai_game.reader

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ResetGameCollector(private val fragment: AiGameReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            resetGame(fragment)
        }
    }
}
