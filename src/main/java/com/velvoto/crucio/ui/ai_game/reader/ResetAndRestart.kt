/*
 * Rebinds the repository's dialogs, calls playBgmFromFragment, then tells the callback that the
 * game has started.
 */
package com.velvoto.crucio.ui.ai_game.reader

suspend fun AiGameReaderFragment.resetAndRestart(callback: AiGameReaderFragment.AdapterWrapperCallback) {
    bindDialogsFromFragment(viewModelOf().repository, true)
    playBgmFromFragment(viewModelOf().repository)
    callback.onGameStart()
}
