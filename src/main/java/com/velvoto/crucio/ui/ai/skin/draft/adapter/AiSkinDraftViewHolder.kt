/*
 * Fills one draft-skin row. It picks a cover image and a status label from the skin's characters,
 * its generation flag and the editor repository's validation result. The label checks run in a
 * fixed order in which the first match wins, so character state always outranks the other flags.
 */
package com.velvoto.crucio.ui.ai.skin.draft.adapter

import android.graphics.PointF
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiSkinDraftBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.tools.media.ImageUtils
import com.velvoto.crucio.ui.ai.skin.editor.AiSkinEditorRepository
import unnamed.DimensionUtils
import unnamed.Skin

class AiSkinDraftViewHolder(
    private val binding: ItemAiSkinDraftBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * This pixel size of 90dp is passed to the URL builder as the requested image size.
     */
    private val coverSize = DimensionUtils.dp2px(90)

    init {
        // The focus point is the horizontal centre and the top edge, so cropping keeps the top of
        // the image.
        binding.coverView.hierarchy.setActualImageFocusPoint(PointF(0.5f, 0f))
    }

    fun bind(skin: Skin) {
        val characters = skin.characters
        val hasCharacters = !characters.isNullOrEmpty()
        val firstCharacterUri = characters?.firstOrNull { !it.imageUuid.isNullOrEmpty() }?.imageUuid
        // Only a null imageUuid counts as pending. An empty string is neither pending nor ready.
        val hasPendingCharacter = characters?.any { it.imageUuid == null } == true
        val canSubmit = AiSkinEditorRepository.validateSkin(skin)

        // Prefer the first character image that is ready, otherwise fall back to the skin cover
        val coverUrl = if (!firstCharacterUri.isNullOrEmpty()) {
            ApiUrl.Image.buildImageUrl(firstCharacterUri, coverSize)
        } else {
            ApiUrl.Image.buildImageUrl(skin.coverUuid, coverSize)
        }

        when {
            !coverUrl.isNullOrEmpty() -> {
                binding.coverView.setImageURI(coverUrl)
            }
            hasPendingCharacter -> {
                ImageUtils.setDrawableResource(binding.coverView, 2131231374)
            }
            else -> {
                binding.coverView.setImageURI(Uri.EMPTY)
            }
        }

        binding.nameView.text = skin.name.orEmpty().ifEmpty { "未知皮肤" }
        binding.descView.text = skin.desc.orEmpty().ifEmpty { "请补充简介" }
        // Because hasCharacters is true for any non-empty list, the generation flag and canSubmit
        // are only reached when there are no characters. For example, one ready character and one
        // null gives the first label, and two ready characters give the second.
        binding.statusView.text = when {
            hasPendingCharacter -> "形象生成中"
            hasCharacters -> "形象待选择"
            skin.dreamPortraitGenerating == true -> "梦幻立绘生成中"
            canSubmit -> "可提交"
            else -> "待完善"
        }
    }

    companion object {
        fun create(parent: ViewGroup): AiSkinDraftViewHolder {
            val binding = ItemAiSkinDraftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AiSkinDraftViewHolder(binding)
        }
    }
}
