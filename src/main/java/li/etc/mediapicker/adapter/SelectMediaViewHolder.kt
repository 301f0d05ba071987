/*
 * Binds one thumbnail card: the card stroke shows whether the item is selected, and the image
 * loads through a request resized to a square of imageSize.
 */
package li.etc.mediapicker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.theme.R
import li.etc.mediapicker.databinding.MpItemSelectMediaBinding
import li.etc.mediapicker.entity.Item

class SelectMediaViewHolder(val binding: MpItemSelectMediaBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: Item,
        imageSize: Int,
        isSelect: Boolean
    ) {
        binding.root.apply {
            // Selected cards get the accent stroke and unselected ones a transparent stroke, so
            // rebinding a recycled holder always clears an old outline.
            val strokeColorRes = if (isSelect) {
                R.color.v5_control_accent
            } else {
                android.R.color.transparent
            }
            setCardColors(android.R.color.transparent, null, strokeColorRes = strokeColorRes)
        }

        val request = ImageRequestBuilder.newBuilderWithSource(item.uri)
            .setResizeOptions(ResizeOptions(imageSize, imageSize))
            .build()
        binding.imageView.setImageRequest(request)
    }

    companion object {
        fun create(parent: ViewGroup): SelectMediaViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToParent is false because the RecyclerView adds the item view itself.
            val binding = MpItemSelectMediaBinding.inflate(inflater, parent, false)
            return SelectMediaViewHolder(binding)
        }
    }
}
