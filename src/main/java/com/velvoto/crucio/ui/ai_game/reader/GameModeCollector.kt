/*
 * Reacts to game-mode emissions: a true value stores the repository's bundle uuid and a game flag
 * in the fragment's request params, then binds toolbar, header and dialogs and plays background
 * music from the same repository, while false changes nothing.
 */
package com.velvoto.crucio.ui.ai_game.reader

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the game mode flow and binds the reader when game mode is on.
 */
internal class GameModeCollector(
    private val fragment: AiGameReaderFragment
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onGameModeChanged(fragment, value)
    }

    private suspend fun onGameModeChanged(fragment: AiGameReaderFragment, enabled: Boolean) {
        if (enabled) {
            // Both entries are written before any of the binding calls below run.
            fragment.requestParams().put("character_uuid", fragment.viewModel.repository.getBundleUuid())
            fragment.requestParams().put("game_mode", true)

            fragment.toolbar.bindRepository(fragment.viewModel.repository)
            fragment.bindHeaderFromFragment(fragment.viewModel.repository)
            fragment.bindDialogsFromFragment(fragment.viewModel.repository, true)
            fragment.playBgmFromFragment(fragment.viewModel.repository)
        }
    }
}
