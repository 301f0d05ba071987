/*
 * On each emitted Unit, rebinds the dialogs from the view model's repository with true, then calls
 * startBgm on that repository.
 */
package com.velvoto.crucio.feature.ai_game.reader

import kotlinx.coroutines.flow.FlowCollector

class ResetGameCollector(private val fragment: AiGameReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.bindDialogs(true, fragment.viewModel.repository)
        AiGameReaderFragment.startBgm(fragment.viewModel.repository)
    }
}
