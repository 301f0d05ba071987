/*
 * Binds a list of ImageBean items to image rows, loading each image at full width while a
 * thumbnail a third as wide fills in first. onCreateViewHolder inflates the item layout into a
 * RoleDiscussImageDetailViewHolder. onBindViewHolder casts every holder back to that type, so it
 * relies on onCreateViewHolder being the only source of holders. The row count follows the base
 * adapter's items list.
 */
package com.velvoto.crucio.feature.role.detail.discuss.adapter.viewholder

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemRoleDiscussImageDetailBinding
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import unnamed.DisplayUtil
import unnamed.ImageBean

class RoleDiscusImageDetailAdapter : BaseRecyclerAdapter<ImageBean, RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws ClassCastException if a holder of any other type reaches this adapter.
        val viewHolder = holder as RoleDiscussImageDetailViewHolder
        val imageBean = items[position]
        // Both URLs derive from this width, e.g. if dpToPx(480) returns 1440 the full image asks
        // for 1440 and the thumbnail for 480, using integer division.
        val width = DisplayUtil.dpToPx(480)
        val uuid = imageBean.uuid
        // A smaller thumbnail is shown while the full image loads
        val thumbnailUri = Uri.parse(ApiUrl.Image.imageUrl(uuid, width / 3))
        // Passed to loadImage alongside the thumbnail request, which takes the
        // low-resolution slot.
        val imageUri = Uri.parse(ApiUrl.Image.buildUrl(width, uuid, ApiUrl.Image.format))
        viewHolder.binding.rootView.loadImage(
            ImageRequestBuilder.newBuilderWithSource(imageUri).build(),
            ImageRequest.fromUri(thumbnailUri)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemRoleDiscussImageDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RoleDiscussImageDetailViewHolder(binding)
    }
}
