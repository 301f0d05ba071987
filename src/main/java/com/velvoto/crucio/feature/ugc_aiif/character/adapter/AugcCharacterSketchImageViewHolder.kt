/*
 * Shows a sketch image row. The state's image uuid becomes a width-capped URL, which is loaded
 * into the main view with a dominant-color postprocessor and into the background view with a blur
 * postprocessor. The state type and the edit mode then decide which buttons appear and which click
 * handlers are attached.
 */
package com.velvoto.crucio.feature.ugc_aiif.character.adapter

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemAugcCharacterSketchImageBinding
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment.CharacterSketchCallback
import unnamed.ClickActionListener
import unnamed.CommonUtils2
import unnamed.CompositionLambda
import unnamed.DimenUtils
import unnamed.DominantColorPostprocessor2
import unnamed.DominantPngBlurPostprocessor
import unnamed.PreviewState
import unnamed.SketchImageClickListener
import unnamed.SketchItemClickListener

class AugcCharacterSketchImageViewHolder(@JvmField internal val binding: ItemAugcCharacterSketchImageBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The 480dp limit is converted to pixels once and passed to the URL builder as the maximum
     * width.
     */
    private val maxWidth: Int = DimenUtils.dpToPx(480)

    init {
        // Set once when the holder is created, since the image hierarchy is kept across binds.
        CommonUtils2.setPointF(0.5F, 0F, binding.mainImage.hierarchy)
    }

    fun bind(inEditMode: Boolean, listener: CharacterSketchCallback?, previewState: PreviewState) {
        val isFinal = previewState is PreviewState.Final
        // States other than Final and Draft fall back to empty uuids for both the image and the
        // character.
        val imageUuid = when (previewState) {
            is PreviewState.Final -> previewState.displayImageUuid
            is PreviewState.Draft -> previewState.sketch.imageUuid
            else -> ""
        }
        val uuid = when (previewState) {
            is PreviewState.Final -> previewState.characterUuid
            is PreviewState.Draft -> previewState.characterUuid
            else -> ""
        }
        val imageUrl = ApiUrl.Image.getImageUrl(imageUuid, maxWidth)

        // A null URL becomes Uri.EMPTY, so the request is still built and replaces any image left
        // from a previous bind.
        val mainUri = if (imageUrl != null) Uri.parse(imageUrl) else Uri.EMPTY
        binding.mainImage.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(mainUri)
                .setPostprocessor(DominantColorPostprocessor2(imageUrl, fallbackColor = 0xFFEEEEEE.toInt(), transform = loadingParams as (Int) -> Int))
                .build()
        )

        // 背景图使用同一张图片
        val backgroundUri = if (imageUrl != null) Uri.parse(imageUrl) else Uri.EMPTY
        binding.backgroundImage.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(backgroundUri)
                .setPostprocessor(DominantPngBlurPostprocessor(imageUrl, defaultColor = 0xFFEEEEEE.toInt(), colorProvider = loadingParams as (Int) -> Int))
                .build()
        )

        // The draft button is shown only for a Final state in edit mode, but its click listener is
        // set on every bind.
        binding.draftButton.visibility = if (inEditMode && isFinal) View.VISIBLE else View.GONE
        binding.draftButton.setOnClickListener(ClickActionListener(listener, uuid, 2.toByte()))

        // Each branch sets the button visibility and the click listeners explicitly because
        // holders are recycled. The early return stops the reset at the end from undoing them.
        // Final states use code 0, and Drafts with an image use code 1.
        if (isFinal) {
            binding.actionButton.visibility = View.VISIBLE
            binding.actionButton.setOnClickListener(SketchItemClickListener(listener, previewState, 0.toByte()))
            binding.mainImage.setOnClickListener(SketchImageClickListener(this, 0.toByte()))
            return
        }
        // A Draft whose imageUuid is null or empty falls through to the reset below.
        if (previewState is PreviewState.Draft && !previewState.sketch.imageUuid.isNullOrEmpty()) {
            binding.actionButton.visibility = View.VISIBLE
            binding.actionButton.setOnClickListener(SketchItemClickListener(listener, previewState, 1.toByte()))
            binding.mainImage.setOnClickListener(SketchImageClickListener(this, 1.toByte()))
            return
        }
        // Clears the button and click state that a recycled holder may carry over from a Final or
        // Draft bind.
        binding.actionButton.visibility = View.GONE
        binding.mainImage.setOnClickListener(null)
    }

    companion object {
        internal val loadingParams = CompositionLambda(24.toByte())
    }
}
