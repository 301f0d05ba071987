/*
 * Passes the repository's continue request to sendCommand, with no follow-up block.
 */
package com.velvoto.crucio.ui.ai_game.reader

suspend fun AiGameReaderFragment.continueGame() {
    sendCommand(viewModelOf().repository.sendContinue())
}
