/*
 * Binds one OpSlotBean in the moments list as a cover image. bind does nothing for a null slot or
 * a slot without an image. Otherwise it sizes the image view to the image's ratio and loads a URL
 * requested at itemWidth pixels. Tapping the row reports an OpenUrlEvent with the slot link's url
 * and fullScreen flag through PageTracker.
 */
package com.velvoto.crucio.ui.moment.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMomentOpslotBinding
import commons.DimensionHelper
import density.DensityUtils
import events.OpenUrlEvent
import app.image.ImageUrlBuilder as ImageUrlHelper
import tracking.PageTracker
import unnamed.ImageBean
import unnamed.OpSlotBean

class MomentOpslotViewHolder(val binding: ItemMomentOpslotBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Screen width minus 40dp, computed once per holder. It is used as the requested image width.
     */
    val itemWidth = DimensionHelper.screenSize(itemView.context).width() - DensityUtils.dpToPx(40)

    companion object {

        fun onOpslotClick(opSlotBean: OpSlotBean, view: View) {
            PageTracker.track(OpenUrlEvent(
                opSlotBean.link.url,
                opSlotBean.link.fullScreen
            ))
        }

        fun create(parent: ViewGroup): MomentOpslotViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return MomentOpslotViewHolder(ItemMomentOpslotBinding.inflate(inflater, parent, false))
        }
    }

    fun bind(opSlotBean: OpSlotBean?) {
        opSlotBean ?: return
        val image: ImageBean? = opSlotBean.image
        image ?: return

        // Width to height; falls back to a square when a dimension is missing
        val ratio = if (image.width != 0 && image.height != 0) {
            // For example, a 1080 by 540 image gives 2.0. A 0 in either dimension would divide
            // badly or give 0, so it falls back to 1.
            image.width.toFloat() / image.height.toFloat()
        } else {
            1F
        }

        binding.coverImage.setAspectRatio(ratio)
        binding.coverImage.setImageURI(ImageUrlHelper.getImageUrl(image.uuid, itemWidth))

        // The listener captures the bean bound now, so a recycled row reports its latest slot.
        binding.root.setOnClickListener { onOpslotClick(opSlotBean, it) }
    }
}
