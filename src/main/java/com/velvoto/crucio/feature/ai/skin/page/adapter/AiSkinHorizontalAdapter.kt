/*
 * Binds a list of skins into horizontal rows with a cover image and an optional animated image
 * plus label, diffing items by uuid. Each row's click listener is built from the adapter, the skin
 * and a fixed code. The clickListener constructor argument defaults to a no-op.
 */
package com.velvoto.crucio.feature.ai.skin.page.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.recyclerview.widget.ListAdapter
import app.lanravel.skypaging.DataClassDiffCallback
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemAiSkinHorizontalBinding
import unnamed.AiSkinBean
import unnamed.DraweeControllerFactory
import unnamed.MultiActionClickListener2

class AiSkinHorizontalAdapter(
    val clickListener: (AiSkinBean) -> Unit = {},
) : ListAdapter<AiSkinBean, AiSkinHorizontalViewHolder>(
    DataClassDiffCallback<AiSkinBean> { it.uuid }
) {
    override fun getItemViewType(position: Int): Int = when (position) {
        else -> R.layout.item_ai_skin_horizontal
    }

    override fun onBindViewHolder(holder: AiSkinHorizontalViewHolder, position: Int) {
        val bean = getItem(position)
        val binding = holder.binding
        val imageView = binding.coverView
        val labelView = binding.labelView
        val animatedImageView = binding.animatedImageView

        // Here the holder's item width, not a fixed dp value, is what both URL builders receive as
        // the size.
        val cornerRadius = holder.itemWidth
        val imageUrl = ApiUrl.Image.buildUrlOn(bean.imageUuid, cornerRadius)
        // With no cover URL the row is blanked: the label is hidden and both image views are
        // cleared, so nothing from a recycled row stays visible, and no animated image is tried.
        if (imageUrl.isNullOrEmpty()) {
            labelView.visibility = View.GONE
            animatedImageView.setImageURI(Uri.EMPTY)
            imageView.setImageURI(Uri.EMPTY)
        } else {
            val animatedImageUrl = ApiUrl.Image.buildUrl(cornerRadius, bean.animatedImageUuid, ApiUrl.Image.format)
            if (!animatedImageUrl.isNullOrEmpty()) {
                labelView.visibility = View.VISIBLE
                val animatedController = DraweeControllerFactory.newBuilder().apply {
                    setOldController(animatedImageView.controller)
                    setImageRequest(ImageRequestBuilder.newBuilderWithSource(animatedImageUrl.toUri()).build())
                    setTapToRetryEnabled(true)
                }.build()
                animatedImageView.controller = animatedController
            } else {
                labelView.visibility = View.GONE
                animatedImageView.setImageURI(Uri.EMPTY)
            }

            val hierarchy = imageView.hierarchy
            // Clearing the overlay removes any overlay a recycled view may still carry before the
            // new cover loads.
            hierarchy.setOverlayImage(null)

            // The cover request goes through a controller that reuses the view's current one,
            // avoiding a new controller on each bind.
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUrl.toUri()).build()
            imageView.controller = DraweeControllerFactory.newBuilder().apply {
                setOldController(imageView.controller)
                setImageRequest(imageRequest)
            }.build()
        }
        holder.itemView.setOnClickListener(MultiActionClickListener2(this, bean, 23))
    }

    // Inflates without attaching to the parent, because RecyclerView attaches the row itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiSkinHorizontalViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemAiSkinHorizontalBinding.inflate(inflater, parent, false)
        return AiSkinHorizontalViewHolder(binding)
    }
}
