/*
 * Holds one role card image. On construction it sizes the image to the given height and two-thirds
 * of that as width, and on bind it loads the large image URL for that width. Instances are made
 * through create, which inflates the binding without attaching it to the parent.
 */
package com.velvoto.crucio.ui.role.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.RoleCardBean
import com.velvoto.crucio.databinding.ItemRoleDetailCardBinding
import com.velvoto.crucio.network.api.base.ApiUrl

class RoleDetailCardViewHolder(
    private val binding: ItemRoleDetailCardBinding,
    private var imageHeight: Int
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Example: a height of 300 gives 300 / 3f * 2 = 200. A height of 301 gives 200.67, which
     * truncates to 200.
     */
    private val imageWidth = (imageHeight / 3f * 2).toInt()

    init {
        val layoutParams = binding.imageView.layoutParams.apply {
            width = imageWidth
            height = imageHeight
        }

        binding.imageView.apply {
            // Assigning the layout params back to the view makes it lay out again at the new size.
            this.layoutParams = layoutParams
            hierarchy
        }
    }

    fun bind(roleCardBean: RoleCardBean) {
        // The URL is built from the card's image id and the displayed width computed above.
        binding.imageView.setImageURI(ApiUrl.Image.getLargeUrl(roleCardBean.imageUuid, imageWidth))
    }

    companion object {
        fun create(parent: ViewGroup, imageHeight: Int) = RoleDetailCardViewHolder(
            ItemRoleDetailCardBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            imageHeight
        )
    }
}
