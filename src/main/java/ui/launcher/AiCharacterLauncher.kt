/*
 * Opens the screen for an AI character, and sends logged-out users to the landing screen instead.
 */
package ui.launcher

import android.content.Context
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.ai.detail.AiMessageDetailActivity
import com.velvoto.crucio.ui.ai_game.repository.AiGameDataRepository
import com.velvoto.crucio.feature.login.LandingActivity
import app.model.CharacterInfo

object AiCharacterLauncher {

    /**
     * Game-mode characters open the intent from AiGameDataRepository, and all others open the
     * message detail intent. Both intents receive the uuid and animationType, which defaults to 1.
     */
    fun launch(context: Context, aiCharacter: CharacterInfo, animationType: Int = 1) {
        if (!AuthStore.getInstance().isLoggedIn()) {
            LandingActivity.startActivity(context)
        } else if (aiCharacter.isGameMode) {
            val intent = AiGameDataRepository.createIntent(context, aiCharacter.uuid, animationType)
            context.startActivity(intent)
        } else {
            val intent = AiMessageDetailActivity.createIntent(context, aiCharacter.uuid, animationType)
            context.startActivity(intent)
        }
    }
}
