/*
 * Passes the repository's retry request to sendCommand, with no follow-up block.
 */
package com.velvoto.crucio.ui.ai_game.reader

suspend fun AiGameReaderFragment.retryGame() {
    sendCommand(viewModelOf().repository.sendRetry())
}
