package unnamed

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInviteTabFragment
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailSendbarBinder
import com.velvoto.crucio.feature.ai_chat.chat_single.showAiSkinConfig
import com.velvoto.crucio.feature.ai_chat.chat_single.showBuyChatCard
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The single AI chat's send bar buttons (DispatchingCallback 9 sets them up); the binder's callback is
 * the page's SendbarCallback. 0 group chat (hidden while the app is restricted), 1 photo, 2 skin,
 * 3 remove the attached image, 4 the text op slot, 5 parentheses, 6 send, 7 chat count (chat card),
 * 8 setting.
 */
class SendbarClickListener(
    private val binder: AiChatSingleDetailSendbarBinder,
    private val type: Byte,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val activity = (binder.callback as AiChatSingleDetailActivity.SendbarCallback).activity
        val binding = binder.binding ?: return
        when (type.toInt()) {
            0 -> {
                // A new group chat that starts with this character (the invite page's type 0 creates
                // a group from the picked characters; the uuids passed seed the selection).
                val character = activity.viewModel2.detailState.value?.characterModel?.character ?: return
                val extras = Bundle()
                extras.putInt("bundle_type", 0)
                extras.putStringArray("bundle_extra_data", arrayOf(character.uuid))
                activity.startActivity(FragmentLauncher.createIntent(activity, AiChatInviteTabFragment::class.java.name, BaseActivity.createDefaultArgs(), extras))
            }
            1 -> activity.pickImageLauncher.launch(Unit)
            2 -> activity.lifecycleScope.launch { showAiSkinConfig(activity.viewModel2.screenState.value, activity) }
            3 -> activity.uiViewModel.uiState.update { it.copy(inputImage = null) }
            4 -> {
                // The server's text op slot, as the group chat's send bar routes it.
                val action = ApiConstantsHolder.getConstants().aiChatSendbarTextOpSlot ?: return
                val link = action.action
                if (link.isNullOrEmpty()) return
                if (action.loginRequired && !AuthStore.getInstance().isLoggedIn) {
                    LandingActivity.start(activity)
                    return
                }
                DeepLinkRouter.route(activity, Uri.parse(link))
            }
            5 -> {
                // Full-width parentheses at the cursor, the cursor between them (an action line).
                val editText = binding.editView
                val cursor = editText.selectionStart.coerceAtLeast(0)
                editText.text.insert(cursor, "（）")
                editText.setSelection(cursor + 1)
            }
            6 -> activity.sendMessage(binding.editView.text.toString().trim(), activity.uiViewModel.uiState.value.inputImage)
            7 -> {
                val detail = activity.viewModel2.detailState.value ?: return
                activity.lifecycleScope.launch { showBuyChatCard(activity.viewModel2.screenState.value, activity, detail) }
            }
            else -> activity.showAiChatSetting()
        }
    }
}
