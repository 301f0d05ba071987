package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity
import com.velvoto.crucio.feature.ai_game.AiGameContainerActivity
import com.velvoto.crucio.feature.login.LandingActivity

/**
 * Opens a character's screen from a bean. Game-mode beans go to the game container, or to the
 * landing flow when the account is not logged in. Every other bean goes to the single chat detail
 * screen. Before that chat opens, a background is chosen when ChatIdentityStore has no entry for
 * the uuid. Both screens get the uuid under the same bundle key and the same animation-type extra.
 */
object AiChatLauncher {
    fun openChat(context: Context, bean: AiCharacterBean, forceInitialized: Boolean? = false) {
        if (bean.isGameMode) {
            val account = AuthStore.getAccount()
            if (!account.isLoggedIn) {
                val launcher = LandingActivity.landingLauncher
                launcher.start(context)
            } else {
                context.startActivity(Intent(context, AiGameContainerActivity::class.java).apply {
                    putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                    putExtras(Bundle().apply {
                        putString("bundle_uuid", bean.uuid)
                    })
                })
            }
            // Without this return, game-mode beans would also run the chat path below.
            return
        }
        if (ChatIdentityStore.get(bean.uuid) == null) {
            // Takes the first non-empty of portrait sketch, background, then avatar, and only the
            // avatar case passes true. For example, a bean with an empty portrait and a set
            // background uuid gets that background with false.
            val bg = when {
                !bean.portraitSketchImageUuid.isNullOrEmpty() ->
                    AiChatBackground(bean.portraitSketchImageUuid, false)

                !bean.backgroundImageUuid.isNullOrEmpty() ->
                    AiChatBackground(bean.backgroundImageUuid, false)

                bean.avatarImageUuid.isNotEmpty() ->
                    AiChatBackground(bean.avatarImageUuid, true)

                else -> null
            }
            ChatIdentityStore.put(bean.uuid, bg)
        }

        // The parameter is nullable, so only an explicit true sets the static flag. Nothing here
        // ever resets it.
        if (forceInitialized == true) {
            AiChatSingleDetailActivity.initialized = true
        }

        context.startActivity(Intent(context, AiChatSingleDetailActivity::class.java).apply {
            putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
            putExtras(Bundle().apply {
                putString("bundle_uuid", bean.uuid)
            })
        })
    }
}
