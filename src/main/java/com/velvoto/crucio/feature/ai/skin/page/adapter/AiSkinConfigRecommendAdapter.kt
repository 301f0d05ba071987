/*
 * Binds a diffed list of recommended skins into rows showing a still image, an optional animated
 * image with its label, and the price. setSkins hands each new list to submitList, and every bind
 * attaches a click listener built from the adapter and the skin, which the existing comment ties
 * to onSkinClick.
 */
package com.velvoto.crucio.feature.ai.skin.page.adapter

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.api.base.ApiUrl
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.ActionClickListener5
import unnamed.AiSkinBean
import unnamed.DraweeControllerFactory

class AiSkinConfigRecommendAdapter :
    SimpleDiffAdapter<AiSkinBean, AiSkinConfigRecommendItemViewHolder>() {
    /** Called with the tapped skin (the item click, ActionClickListener5 mode 2). */
    @set:JvmName("assignOnSkinClick")
    var onSkinClick: ((AiSkinBean) -> Unit)? = null

    /**
     * JvmName renames the property setter so it does not clash on the JVM with this method, which
     * takes the same function type.
     */
    fun setOnSkinClick(block: (AiSkinBean) -> Unit) {
        onSkinClick = block
    }

    /** Shows the recommended skins in place of the current ones. */
    fun setSkins(skins: List<AiSkinBean>) {
        submitList(skins)
    }

    override fun onBindViewHolder(holder: AiSkinConfigRecommendItemViewHolder, position: Int) {
        val bean = getItem(position)
        val binding = holder.binding
        val imageView = binding.imageView
        val labelView = binding.labelView
        val animatedImageView = binding.animatedImageView

        val cornerRadius = holder.cornerRadius
        val imageUrl = ApiUrl.Image.buildUrlOn(bean.imageUuid, cornerRadius)
        imageView.setImageURI(imageUrl)

        val animatedImageUrl = ApiUrl.Image.buildUrl(cornerRadius, bean.animatedImageUuid, ApiUrl.Image.format)
        // A null or empty animated URL hides the label and clears the animated view, so a recycled
        // row never keeps a previous skin's animation.
        if (!animatedImageUrl.isNullOrEmpty()) {
            labelView.visibility = View.VISIBLE
            val animatedController = DraweeControllerFactory.newBuilder().apply {
                // Passing the view's current controller lets Fresco reuse it instead of building a
                // fresh one on every bind.
                setOldController(animatedImageView.controller)
                setImageRequest(ImageRequestBuilder.newBuilderWithSource(animatedImageUrl.toUri()).build())
                setTapToRetryEnabled(true)
            }.build()
            animatedImageView.controller = animatedController
        } else {
            labelView.visibility = View.GONE
            animatedImageView.setImageURI(Uri.EMPTY)
        }

        val displayPrice = bean.xygPrice
        binding.priceView.text = displayPrice.toString()

        holder.itemView.setOnClickListener(ActionClickListener5(this, bean, 2))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiSkinConfigRecommendItemViewHolder {
        return AiSkinConfigRecommendItemViewHolder.create(parent)
    }
}
