/*
 * Switches the reader fragment into game mode when true arrives, and ignores false. It records the
 * character uuid and the game-mode flag in the tracking properties, fills the toolbar and action
 * bar from the repository's character, author and game state, and shows the portrait as the
 * background. Then it applies game mode, binds dialogs and starts background music, in that order.
 */
package com.velvoto.crucio.feature.ai_game.reader

import android.net.Uri
import androidx.core.net.toUri
import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonPrimitive
import unnamed.DimenUtils

class GameModeCollector(private val fragment: AiGameReaderFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = refreshGameMode(value)

    private suspend fun refreshGameMode(isGameMode: Boolean) {
        if (!isGameMode) return

        with(fragment) {
            trackProperties().put("character_uuid", JsonPrimitive(viewModel.repository.bundleUuid))
            trackProperties().put("game_mode", JsonPrimitive(true))

            val repository = viewModel.repository
            val character = repository.aiCharacter
            toolbarComponent.binding.let { binding ->
                binding.titleView.text = character.name
                binding.subtitleView.text = repository.matchedAuthor?.name
            }
            toolbarComponent.updateState(character, false)
            actionbarComponent.setTitle(viewModel.repository.gameState.currentTarget)
            // A null image url falls back to Uri.EMPTY, so setImageURI gets a non-null Uri.
            binding.backgroundView.setImageURI(
                ApiUrl.Image.buildUrlOn(
                    viewModel.repository.aiCharacter.portraitSketchImageUuid,
                    DimenUtils.dpToPx(480)
                )?.toUri() ?: Uri.EMPTY
            )
            applyGameMode(true, viewModel.repository)
            bindDialogs(true, viewModel.repository)
            AiGameReaderFragment.startBgm(viewModel.repository)
        }
    }
}
