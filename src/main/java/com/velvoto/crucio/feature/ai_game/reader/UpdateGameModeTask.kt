/*
 * Fetches game info on the IO dispatcher, prints upstream failures instead of rethrowing them, and
 * lets UpdateGameModeCollector refresh the title and footer on each emission.
 */
package com.velvoto.crucio.feature.ai_game.reader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class UpdateGameModeTask(private val fragment: AiGameReaderFragment) {
    suspend operator fun invoke() {
        fragment.viewModel.repository.fetchGameInfo()
            .flowOn(Dispatchers.IO)
            .catch { it.printStackTrace() }
            .collect(UpdateGameModeCollector(fragment))
    }
}
