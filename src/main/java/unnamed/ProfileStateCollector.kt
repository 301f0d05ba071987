/*
 * Updates the character profile screen each time a character bean is emitted. It sets the
 * background image, then the toolbar, then the header avatar. Last, it passes the bean and the
 * current user id to the header binder.
 */
package unnamed

import android.net.Uri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.tools.media.DominantColorHelper
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileFragment
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileStateCollector(
    private val fragment: AiChatCharacterProfileFragment,
) : FlowCollector<AiCharacterBean> {
    override suspend fun emit(value: AiCharacterBean) {
        // With a portrait sketch, the background shows it at 480 dp converted to pixels and the
        // avatar is hidden. Otherwise, the background comes from the background or avatar image.
        if (value.hasPortraitSketch()) {
            val url = ApiUrl.Image.buildUrlOn(value.portraitSketchImageUuid, DimenUtils.dpToPx(480))
            fragment.binding.backgroundView.setImageURI(url)
        } else {
            val url = ApiUrl.Image.smallUrl(fragment.headerBinder.paddingPx, value.backgroundImageUuid)
            val url2 = ApiUrl.Image.smallUrl(fragment.headerBinder.paddingPx, value.avatarImageUuid)
            fragment.binding.backgroundView.run {
                // Falls back to the avatar when there is no background image
                setImageRequest(
                    ImageRequestBuilder
                        .newBuilderWithSource((url ?: url2)?.let { Uri.parse(it) } ?: Uri.EMPTY)
                        .setPostprocessor(DominantColorHelper.createConfig())
                        .build()
                )
            }
        }
        // When the toolbar binding is null, the toolbar is left untouched.
        fragment.toolbarBinder.binding?.run {
            toolbarTitle.text = value.name
            editView.isVisible = value.isEditable
            // Sharing is hidden only for the exact value "private".
            shareView.isVisible = value.visibility != "private"
        }
        fragment.headerBinder.run {
            binding?.run {
                if (value.hasPortraitSketch()) {
                    avatarView.isGone = true
                    // The image is cleared as well as hidden.
                    avatarView.setImageURI(Uri.EMPTY)
                } else {
                    val url = ApiUrl.Image.smallUrl(paddingPx, value.avatarImageUuid)
                    avatarView.isGone = false
                    avatarView.setImageURI(url)
                }
            }
        }
        fragment.run {
            headerBinder.onBindDataValue(value, AuthStore.account.userId)
        }
    }
}
