/*
 * Shows a single entrance as an image and a title. create inflates the layout without attaching
 * it, since RecyclerView attaches the holder itself.
 */
package com.velvoto.crucio.ui.index.adapter.entrance

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.ItemIndexModuleEntranceChildBinding
import app.image.ImageUrlBuilder
import model.ItemModel
import screen.ScreenUtils.getDimensionPixelSize

class IndexModuleEntranceChildViewHolder(
    val binding: ItemIndexModuleEntranceChildBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Read once per holder from a dimension resource through the application context, not the
     * parent's context.
     */
    private val imageSize = getDimensionPixelSize(App.getContext(), 2131166292)

    fun bind(entrance: ItemModel.Entrance) {
        // The pixel size goes into the URL builder, so the image requested matches the size of the
        // cell.
        binding.image.setImageURI(ImageUrlBuilder.buildImageUrl(entrance.imageUrl, imageSize))
        binding.title.text = entrance.title
    }

    companion object {
        fun create(parent: ViewGroup): IndexModuleEntranceChildViewHolder {
            val binding = ItemIndexModuleEntranceChildBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return IndexModuleEntranceChildViewHolder(binding)
        }
    }
}
