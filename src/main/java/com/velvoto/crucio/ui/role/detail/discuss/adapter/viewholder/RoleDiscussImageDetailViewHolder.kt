/*
 * Binds one ImageBean to a full-screen image view. It builds a screen-width URL as the main
 * request and a one-third-width URL as the low-resolution request passed with it, so a smaller
 * image can be shown first.
 */
package com.velvoto.crucio.ui.role.detail.discuss.adapter.viewholder

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.databinding.ItemRoleDiscussImageDetailBinding
import app.image.ImageUrlBuilder
import unnamed.ImageBean
import screen.ScreenUtils

class RoleDiscussImageDetailViewHolder(private val binding: ItemRoleDiscussImageDetailBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(image: ImageBean) {
        val context = itemView.context
        val screenWidth = ScreenUtils.getScreenSize(context).width
        val imageUrl = ImageUrlBuilder.buildImageUrl(image.uuid, screenWidth)
        // For a 1080 px screen the low-resolution request asks for 360 px.
        val lowResImageUrl = ImageUrlBuilder.buildImageUrl(image.uuid, (screenWidth / 3F).toInt())
        binding.rootView.loadImage(
            ImageRequest.fromUri(Uri.parse(imageUrl))!!,
            ImageRequest.fromUri(Uri.parse(lowResImageUrl))
        )
    }

    companion object {
        fun create(parent: ViewGroup): RoleDiscussImageDetailViewHolder {
            // Inflated without attaching to parent, because RecyclerView adds the holder's view
            // itself.
            val binding = ItemRoleDiscussImageDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RoleDiscussImageDetailViewHolder(binding)
        }
    }
}
