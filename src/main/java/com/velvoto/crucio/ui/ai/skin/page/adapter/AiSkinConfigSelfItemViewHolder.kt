/*
 * Binds one SkinConfigItem to a row: the cover, an optional animated label, a marker shown only
 * for the default item, and a use button. The button's state comes from comparing the model's uuid
 * with the one the adapter passes in. A matching row gets an inactive button with no action. Any
 * other row's button calls the adapter's Listener.onModelClick with this model.
 */
package com.velvoto.crucio.ui.ai.skin.page.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.databinding.ItemAiSkinConfigSelfBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import unnamed.DimensionUtils
import skinconfig.SkinConfigItem

class AiSkinConfigSelfItemViewHolder(val binding: ItemAiSkinConfigSelfBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        fun create(parent: ViewGroup): AiSkinConfigSelfItemViewHolder {
            val binding = ItemAiSkinConfigSelfBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AiSkinConfigSelfItemViewHolder(binding)
        }
    }

    private val imageSize = DimensionUtils.dp(108)

    fun bindModel(model: SkinConfigItem, currentUsedSkinUuid: String?, itemCallback: AiSkinConfigSelfAdapter.Listener?) {
        val image = ApiUrl.Image.resizedUrl(model.imageUrl, imageSize)
        binding.cover.setImageURI(image)

        val label = ApiUrl.Image.resizedUrl(model.labelUrl, imageSize)
        // A null or empty label URL hides and clears the label so a reused holder shows no stale
        // image; otherwise the old Fresco controller is reused and an animated label plays on
        // load.
        if (label.isNullOrEmpty()) {
            binding.labelView.isVisible = false
            binding.labelImage.setImageURI(Uri.EMPTY)
        } else {
            binding.labelView.isVisible = true

            val controller = Fresco.newDraweeControllerBuilder()
                .setOldController(binding.labelImage.controller)
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(label.toUri()).build())
                .setAutoPlayAnimations(true)
                .build()
            binding.labelImage.controller = controller
        }

        binding.defaultView.isVisible = model is SkinConfigItem.DefaultSkinItem

        // Plain equality, so if both uuids are null the row also counts as current; e.g. with
        // current uuid "a", a row for "a" gets the first text and no action, while a row for "b"
        // gets the second text and a click handler.
        if (model.skinUuid == currentUsedSkinUuid) {
            binding.useButton.isActivated = false
            binding.useButton.setText("使用中")
            // Clearing the listener matters because holders are reused: a handler left from an
            // earlier row would otherwise fire with that row's model.
            binding.useButton.setOnClickListener(null)
        } else {
            binding.useButton.isActivated = true
            binding.useButton.setText("使用")

            binding.useButton.setOnClickListener {
                itemCallback?.onModelClick(model)
            }
        }
    }
}
