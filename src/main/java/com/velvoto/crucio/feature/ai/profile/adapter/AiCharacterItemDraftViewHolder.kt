/*
 * Binds one AI character draft card: a cover image, a name, a description and a status label
 * derived from which profile fields are filled. bind first scans the portrait draft sketches to
 * pick a cover image and to learn whether any draft is still generating. It then shows a real
 * cover, a loading placeholder, or the avatar under a dark gradient. The status label reuses the
 * same scan results and checks required fields in a fixed priority order.
 */
package com.velvoto.crucio.feature.ai.profile.adapter

import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.ColorUtils
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.media.DominantColorHelper
import com.velvoto.crucio.databinding.ItemAiCharacterDraftBinding
import unnamed.AiCharacterComposite
import unnamed.CommonUtils2
import unnamed.DimenUtils

class AiCharacterItemDraftViewHolder(val binding: ItemAiCharacterDraftBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Pixel sizes requested for the avatar thumbnail URL and the cover image URLs.
     */
    private val avatarSize = DimenUtils.dpToPx(50)
    private val coverSize = DimenUtils.dpToPx(90)
    /**
     * One base colour at alpha 50, 120 and 240 out of 255, so the overlay darkens toward the
     * bottom. It is shown only in the avatar fallback.
     */
    private val overlayGradient = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 50),
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 120),
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 240),
        )
    )

    init {
        CommonUtils2.setPointF(0.5f, 0f, binding.coverView.hierarchy)
    }

    fun bind(data: AiCharacterComposite) {
        val character = data.character
        val avatarUuid = character.avatarImageUuid
        val portraitSketchUuid = character.portraitSketchImageUuid
        val name = character.name

        // 头像
        val avatarUrl = ApiUrl.Image.thumbnailUrl(avatarSize, avatarUuid)

        // 封面
        val portraitDrafts = character.portraitDraftSketches
        val portraitGenerating: Boolean
        val selectedPortraitUuid: String?
        if (portraitDrafts == null || portraitDrafts.isEmpty()) {
            portraitGenerating = false
            selectedPortraitUuid = null
        } else {
            var firstImageUuid: String? = null
            var hasPendingPortrait = false
            // Picks the first non-empty imageUuid and flags any draft whose imageUuid is null; an
            // empty string counts as neither. For example, [null, "", "a1"] gives selected a1 and
            // generating true.
            portraitDrafts.forEach { item ->
                if (firstImageUuid.isNullOrEmpty() && !item.imageUuid.isNullOrEmpty()) {
                    firstImageUuid = item.imageUuid
                }
                if (item.imageUuid == null) {
                    hasPendingPortrait = true
                }
            }
            portraitGenerating = hasPendingPortrait
            selectedPortraitUuid = firstImageUuid
        }
        val coverUrl = if (!selectedPortraitUuid.isNullOrEmpty()) {
            ApiUrl.Image.buildUrlOn(selectedPortraitUuid, coverSize)
        } else {
            ApiUrl.Image.buildUrlOn(portraitSketchUuid, coverSize)
        }
        // A usable cover URL wins even while a draft is still generating. The loading drawable or
        // the avatar fallback applies only when there is no such URL.
        if (!coverUrl.isNullOrEmpty()) {
            // The overlay is reset here because holders are recycled and an earlier bind may have
            // set the gradient.
            binding.coverView.hierarchy.setOverlayImage(null)
            binding.coverView.setImageURI(coverUrl)
            binding.avatarView.isVisible = false
        } else if (portraitGenerating) {
            binding.coverView.hierarchy.setOverlayImage(null)
            DimenUtils.loadDrawableResource(binding.coverView, R.drawable.ic_ai_generate_loading_3_4)
            binding.avatarView.isVisible = false
        } else {
            binding.coverView.hierarchy.setOverlayImage(overlayGradient)
            // Loads the avatar into the cover slot through a DominantColorHelper postprocessor,
            // while the avatar view shows it too.
            binding.coverView.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(avatarUrl?.toUri())
                    .apply { setPostprocessor(DominantColorHelper.createConfig()) }
                    .build()
            )
            binding.avatarView.isVisible = true
            binding.avatarView.setImageURI(avatarUrl)
        }

        // 姓名
        binding.nameView.text = name.ifEmpty { "未知智能体" }

        // 描述
        binding.descView.text = character.getTrimmedDesc().ifEmpty { "请补充智能体简介" }

        // 状态
        val canPublish = !portraitSketchUuid.isNullOrEmpty()
            && avatarUuid.isNotEmpty()
            && portraitDrafts.isNullOrEmpty()
            && name.isNotEmpty()
            && !character.desc.isNullOrEmpty()
            && !character.greeting.isNullOrEmpty()
        // Expert mode needs only expertProfile; otherwise both settingBackground and personality
        // must be non-empty.
        val hasRequiredSetting = if (character.expertMode) {
            !character.expertProfile.isNullOrEmpty()
        } else {
            !character.settingBackground.isNullOrEmpty() && !character.personality.isNullOrEmpty()
        }
        // Branches are checked in order, so generating beats draft selection, which beats video
        // generation. canPublish can only apply after the second branch, because it requires empty
        // drafts.
        binding.statusView.text = when {
            portraitGenerating -> {
                // Same checks as canPublish minus the empty-drafts condition. For example, all
                // fields set but expertMode with an empty expertProfile still gives the incomplete
                // label.
                val readyApartFromDrafts = !portraitSketchUuid.isNullOrEmpty()
                    && avatarUuid.isNotEmpty()
                    && name.isNotEmpty()
                    && !character.desc.isNullOrEmpty()
                    && !character.greeting.isNullOrEmpty()
                if (readyApartFromDrafts && hasRequiredSetting) "形象生成中" else "待完善"
            }

            !portraitDrafts.isNullOrEmpty() -> {
                "形象待选择"
            }

            // Compared with true, so a null flag counts as not generating.
            character.isPortraitSketchVideoGenerating == true -> {
                "梦幻立绘生成中"
            }

            canPublish && hasRequiredSetting -> {
                "可发布"
            }

            else -> {
                "待完善"
            }
        }
    }
}
