/*
 * Applies each emitted AI character to the single-profile screen. It picks a cover image, sets the
 * toolbar title, and sets whether the edit and share buttons are visible. It then shows or hides
 * the header avatar and passes the character and the signed-in user's id to the header binder. The
 * cover and the avatar both depend on the same portrait-sketch check, so a sketch replaces both
 * the background cover and the header avatar.
 */
package unnamed

import android.net.Uri
import android.view.View
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.tools.media.DominantColorHelper
import com.velvoto.crucio.databinding.IncludeAiChatSingleProfileHeaderBinding
import com.velvoto.crucio.databinding.IncludeAiChatSingleProfileToolbarBinding
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.AiChatSingleProfileFragment
import kotlinx.coroutines.flow.FlowCollector

class ProfileUpdateCollector(private val fragment: AiChatSingleProfileFragment) : FlowCollector<AiCharacterBean> {

    override suspend fun emit(aiCharacterBean: AiCharacterBean) {
        val hasPortraitSketch = aiCharacterBean.hasPortraitSketch()
        val avatarImageUuid = aiCharacterBean.avatarImageUuid
        if (hasPortraitSketch) {
            val portraitSketchImageUuid = aiCharacterBean.portraitSketchImageUuid
            // With a sketch, the cover loads it at a size derived from dpToPx(480), without a
            // postprocessor.
            val uri = ApiUrl.Image.buildUrlOn(portraitSketchImageUuid, dpToPx(480))
            fragment.binding.coverView.setImageURI(uri)
        } else {
            // Background image first, avatar as fallback
            val backgroundUrl = ApiUrl.Image.smallUrl(fragment.headerBinder.paddingPx, aiCharacterBean.backgroundImageUuid)
            val avatarUrl = ApiUrl.Image.smallUrl(fragment.headerBinder.paddingPx, avatarImageUuid)
            val finalUrl = backgroundUrl ?: avatarUrl
            // If both URLs are null, the request uses Uri.EMPTY as its source. The
            // DominantColorHelper postprocessor is attached only on this non-sketch path.
            fragment.binding.coverView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(if (finalUrl != null) Uri.parse(finalUrl) else Uri.EMPTY).apply {
                    setPostprocessor(DominantColorHelper.createConfig())
                }.build()
            )
        }

        (fragment.toolbarBinder.binding)?.apply {
            toolbarTitle.text = aiCharacterBean.name
            editView.visibility = if (aiCharacterBean.isEditable) View.VISIBLE else View.GONE
            // Share is hidden only when visibility equals "private"; any other value shows it.
            shareView.visibility = if (aiCharacterBean.visibility == "private") View.GONE else View.VISIBLE
        }

        fragment.headerBinder.apply {
            binding?.apply {
                if (aiCharacterBean.hasPortraitSketch()) {
                    avatarView.visibility = View.GONE
                    // Clearing the URI stops a previously loaded avatar from staying in the hidden
                    // view.
                    avatarView.setImageURI(Uri.EMPTY)
                } else {
                    val uri = ApiUrl.Image.smallUrl(paddingPx, avatarImageUuid)
                    avatarView.visibility = View.VISIBLE
                    avatarView.setImageURI(uri)
                }
            }
        }.onBindDataValue(aiCharacterBean, AuthStore.Companion.account.userId)
    }
}
