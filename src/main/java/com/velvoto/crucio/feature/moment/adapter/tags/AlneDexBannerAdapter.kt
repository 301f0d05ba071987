/*
 * Shows at most one banner row, driven entirely by bannerState. Binding sets the banner's aspect
 * ratio from the image size, then loads the image URL built with the holder's bannerHeight. The
 * row click listener is set even when there is no state.
 */
package com.velvoto.crucio.feature.moment.adapter.tags

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemMomentOpSlotBinding
import unnamed.ActionClickListener2
import unnamed.ActionDispatcher5
import unnamed.OpSlot2Bean

class AlneDexBannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var bannerState: OpSlot2Bean? = null
    var clickListener: ActionDispatcher5? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AlneDexBannerViewHolder(ItemMomentOpSlotBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AlneDexBannerViewHolder
        val bannerState = bannerState
        val binding = viewHolder.binding

        // With null state the image views are left as they were, but the count is then 0, so no
        // row is bound.
        if (bannerState != null) {
            val image = bannerState.image
            val width = image.width
            val height = image.height

            // A 1080 by 1920 image gives 0.5625. A zero width or height would divide badly, so the
            // banner falls back to a square ratio of 1.
            val aspectRatio = if (width != 0 && height != 0) {
                width.toFloat() / height
            } else {
                1f
            }
            binding.banner.setAspectRatio(aspectRatio)
            binding.banner.setImageURI(ApiUrl.Image.buildUrlOn(image.uuid, viewHolder.bannerHeight))
        }

        holder.itemView.setOnClickListener(ActionClickListener2(this, 29))
    }

    /**
     * Setting bannerState does not redraw by itself; RecyclerView only sees the count change after
     * a notify call.
     */
    override fun getItemCount() = if (bannerState != null) 1 else 0
}
