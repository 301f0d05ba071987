package com.velvoto.crucio.feature.ai_game.reader

import android.net.Uri
import androidx.core.net.toUri
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeAiGameReaderToolbarBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonPrimitive
import unnamed.DimenUtils

class GameModeCollector(private val fragment: AiGameReaderFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = refreshGameMode(value)

    private suspend fun refreshGameMode(isGameMode: Boolean) {
        // A false value is ignored, so leaving game mode never reverts the toolbar, cover or
        // analytics set here.
        if (!isGameMode) return

        with(fragment) {
            // Analytics fields are written first, so later events from the fragment carry the
            // character and the game-mode flag.
            analyticsParams.put("character_uuid", JsonPrimitive(gameViewModel().repository().bundleUuid))
            analyticsParams.put("game_mode", JsonPrimitive(true))

            val repository = gameViewModel().repository()
            val character = repository.getAiCharacter()
            (toolbarComponent.binding as IncludeAiGameReaderToolbarBinding).let { binding ->
                binding.titleView.text = character.name
                binding.subtitleView.text = repository.matchedAuthor?.name
            }
            toolbarComponent.updateCharacter(character, false)
            dialogComponent().bindGameState(gameViewModel().repository().gameState.currentState)
            // If no image URL can be built, Uri.EMPTY is set so the cover is cleared rather than
            // left showing an older image.
            binding().coverView.setImageURI(
                ApiUrl.Image.buildUrlOn(
                    gameViewModel().repository().getAiCharacter().portraitSketchImageUuid,
                    DimenUtils.dpToPx(480)
                )?.toUri() ?: Uri.EMPTY
            )
            // Applying game mode comes before binding the repository, and both run after the
            // toolbar and dialog state are filled.
            applyGameMode(true, gameViewModel().repository())
            bindRepository(gameViewModel().repository())
        }
    }
}
