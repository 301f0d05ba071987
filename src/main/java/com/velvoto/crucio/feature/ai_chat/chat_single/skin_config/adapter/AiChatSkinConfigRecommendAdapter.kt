/*
 * Shows recommended skins in a list. Each row gets a static image, an optional autoplaying
 * animated image with a label, the xygPrice as text, and a row click that hands the AiSkinBean to
 * itemClick. Rows are diffed with uuid as the key through DataClassDiffCallback. The view holder
 * supplies the bound views and the pixel size used to build each image URL.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.adapter

import com.facebook.drawee.backends.pipeline.Fresco
import android.net.Uri
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.api.base.ApiUrl
import unnamed.AiSkinBean
import unnamed.AppConfigHolder

class AiChatSkinConfigRecommendAdapter(val itemClick: (AiSkinBean) -> Unit) :
    ListAdapter<AiSkinBean, RecyclerView.ViewHolder>(DataClassDiffCallback { it.uuid }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiChatSkinConfigRecommendItemViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates this holder type.
        holder as AiChatSkinConfigRecommendItemViewHolder
        val item = getItem(position)

        with(holder.binding) {
            // Inside both scopes, size comes from the holder and the views come from its binding.
            with(holder) {
                imageView.setImageURI(ApiUrl.Image.buildUrlOn(item.imageUuid, size))
                val animatedImageUrl = ApiUrl.Image.buildUrl(size, item.animatedImageUuid, ApiUrl.Image.format)
                // With no animated URL, the label is hidden and the animated view is cleared, so a
                // recycled row does not keep the previous skin's animation.
                if (animatedImageUrl.isNullOrEmpty()) {
                    labelView.isVisible = false
                    animatedImageView.setImageURI(Uri.EMPTY)
                } else {
                    labelView.isVisible = true
                    val requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(animatedImageUrl))
                    // Passing the old controller lets Fresco reuse it for this recycled view
                    // instead of building a fresh one.
                    val controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(requestBuilder.build())
                        .setOldController(animatedImageView.controller)
                        .setAutoPlayAnimations(true)
                        .build()
                    animatedImageView.controller = controller
                }

                priceView.text = item.xygPrice.toString()
            }

            holder.itemView.setOnClickListener { itemClick(item) }
        }
    }
}
