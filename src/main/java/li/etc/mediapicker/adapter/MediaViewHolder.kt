/*
 * Binds one media grid cell: it loads a square thumbnail at the given size and marks GIFs. When a
 * selection store is present, it also draws a checked or unchecked overlay, shows the item's
 * 1-based selection order and reports checkbox taps to the listener. Without a store the checkbox
 * is hidden and no selection state is drawn.
 */
package li.etc.mediapicker.adapter

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import li.etc.mediapicker.R
import li.etc.mediapicker.databinding.MpItemMediaLayoutBinding
import li.etc.mediapicker.entity.Item
import app.selection.SelectionLimiter

/**
 * 多媒体资源VH
 */
class MediaViewHolder(
    val binding: MpItemMediaLayoutBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: Item,
        position: Int,
        multiSelectedStore: SelectionLimiter?,
        imageSize: Int,
        listener: MediaAdapter.MediaItemListener?
    ) {
        // Any non-null store shows the checkbox; the store's value is not read here.
        binding.checkbox.visibility = multiSelectedStore?.let { View.VISIBLE } ?: View.GONE

        binding.fileGifView.visibility = if (item.isGif) View.VISIBLE else View.GONE

        // 资源
        val request = ImageRequestBuilder.newBuilderWithSource(item.uri)
            .setResizeOptions(ResizeOptions(imageSize, imageSize))
            .build()
        binding.imageView.setImageRequest(request)

        multiSelectedStore?.let { selectionLimiter ->
            val checked = selectionLimiter.contains(item)

            // set图片覆盖色
            val overLayColor =
                ContextCompat.getColor(
                    binding.root.context,
                    if (checked) R.color.mp_image_checked_overlay else R.color.mp_image_unchecked_overlay
                )

            binding.imageView.hierarchy.setOverlayImage(ColorDrawable(overLayColor))

            // check文本
            binding.textView.visibility = if (checked) View.VISIBLE else View.GONE
            if (checked) {
                binding.textView.visibility = View.VISIBLE
                // The order badge is the item's index in the store plus one, so the third selected
                // item shows 3; the text is set only when indexOf finds the item.
                val index = selectionLimiter.indexOf(item)
                if (index != -1) {
                    binding.textView.text = "${index + 1}"
                }
            } else {
                binding.textView.visibility = View.GONE
            }
            binding.checkbox.isSelected = checked

            // The listener gets the opposite of the state read at bind time, so a checked item
            // reports false; the holder itself does not change the store.
            binding.checkbox.setOnClickListener {
                listener?.onCheckedChange(currentChecked = !checked, item, position)
            }
        }

    }

    companion object MediaViewHolderFactory {

        fun create(parent: ViewGroup): MediaViewHolder = MediaViewHolder(
             MpItemMediaLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
