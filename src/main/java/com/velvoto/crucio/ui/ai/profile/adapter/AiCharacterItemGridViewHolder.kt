/*
 * Binds one character into a grid cell and picks between a real cover image and a cover built from
 * the avatar. When a cover URL exists, it is loaded into the cover view over a gradient with a
 * clear top, and the small avatar is hidden. Otherwise the avatar URL is loaded into the cover
 * slot through FrescoHelper's cover postprocessor, a gradient shaded from the top is used, and the
 * small avatar is shown as well. Title, subtitle and the private marker are then filled from the
 * model. Build holders with create(parent) and call bind on every reuse.
 */
package com.velvoto.crucio.ui.ai.profile.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import character.CharacterModel
import charactercomposite.CharacterComposite
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.databinding.ItemAiCharacterGridBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.tools.media.FrescoHelper
import dimens.DimensUtils
import com.facebook.drawee.backends.pipeline.Fresco
import viewutils.ScreenUtils

class AiCharacterItemGridViewHolder(val binding: ItemAiCharacterGridBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Inflates with attachToRoot false, because the RecyclerView attaches the row itself.
         */
        fun create(parent: ViewGroup): AiCharacterItemGridViewHolder {
            return AiCharacterItemGridViewHolder(
                ItemAiCharacterGridBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }

    /**
     * 80 dp converted to pixels for this screen; passed to the avatar URL builder as the requested
     * size.
     */
    private val avatarSizePx = DimensUtils.dpToPx(80)

    /**
     * Cover images are requested at half the screen width. The value is computed once per holder.
     */
    private val halfScreenWidth: Int = ScreenUtils.getScreenSize(binding.root.context).width / 2

    /**
     * Four stops with alpha 0, 0, 120, 240 from top to bottom. The top half of the cover stays
     * unshaded and the shade deepens only near the bottom.
     */
    private val gradientStrong = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 0), // top
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 0),
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 120),
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 240), // bottom
        )
    )

    /**
     * Three stops with alpha 50, 120, 240, so shading starts at the top. Used when the cover area
     * shows the processed avatar.
     */
    private val gradientSoft = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 50), // top
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 120),
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 240), // bottom
        )
    )

    fun bind(composite: CharacterComposite) {
        val character: CharacterModel = composite.character

        val avatarUuid = character.avatarUuid
        // May be null, hence the safe call when it becomes the cover source below.
        val avatarUrl = ApiUrl.Image.getAvatarUrl(avatarUuid, avatarSizePx)

        val coverUrl = ApiUrl.Image.getImageUrl(character.coverUuid, halfScreenWidth)
        // Holders are recycled, so each branch sets the background, the cover controller and the
        // avatar visibility. Otherwise a row could keep values from an earlier bind.
        if (!coverUrl.isNullOrEmpty()) {
            binding.contentLayout.background = gradientStrong
            val coverRequest = ImageRequestBuilder.newBuilderWithSource(coverUrl.toUri()).build()
            // Passing the old controller lets Fresco reuse it on a recycled row instead of
            // starting from nothing.
            binding.cover.controller = Fresco.newDraweeControllerBuilder()
                .setOldController(binding.cover.controller)
                .setImageRequest(coverRequest)
                .build()

            binding.avatarView.visibility = View.GONE
        } else {
            // Without a cover, the processed avatar fills the cover area
            binding.contentLayout.background = gradientSoft
            val coverRequest = ImageRequestBuilder.newBuilderWithSource(avatarUrl?.toUri())
                .setPostprocessor(FrescoHelper.createCoverPostprocessor())
                .build()
            binding.cover.controller = Fresco.newDraweeControllerBuilder()
                .setOldController(binding.cover.controller)
                .setImageRequest(coverRequest)
                .build()

            binding.avatarView.visibility = View.VISIBLE
            binding.avatarView.setImageURI(avatarUrl)
        }

        binding.subtitleText.text = character.subtitle ?: ""
        binding.titleText.text = character.title ?: ""

        // The marker shows only for the exact string "private". Any other value, including null,
        // hides it.
        binding.privacyView.visibility = if (character.privacy == "private") {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
