/*
 * Binds one photo page: the root view gets a request for the image uri at full size plus, when a
 * thumbnail size is given, a second request for the same uri resized to a square. Two of the root
 * view's behaviours are switched off once, when the holder is built.
 */
package li.etc.mediapicker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import li.etc.mediapicker.databinding.MpItemLargePhotoViewBinding
import me.relex.largeimage.LargeImageInfo

class LargePhotoViewHolder(
    val binding: MpItemLargePhotoViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // 需要关掉部分功能
        binding.root.setInternalLoadingEnable(false)
        binding.root.setPullDownGestureEnable(false)
    }

    fun bind(largeImageInfo: LargeImageInfo, thumbSize: Int) {
        // A thumbSize of 0 or less passes null, so no thumbnail request is given; e.g. 200 gives a
        // 200x200 resize of the same uri.
        val thumbRequest = if (thumbSize > 0) {
            ImageRequestBuilder.newBuilderWithSource(largeImageInfo.uri) // uri
                .setResizeOptions(ResizeOptions(thumbSize, thumbSize)) // 缩略图大小
                .build()
        } else {
            null
        }
        binding.root.loadImage(
            ImageRequestBuilder.newBuilderWithSource(largeImageInfo.uri) // uri
                .build(),
            thumbRequest
        )
    }

    companion object LargePhotoViewHolderFactory{

        fun create(parent: ViewGroup): LargePhotoViewHolder = LargePhotoViewHolder(
            MpItemLargePhotoViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
