/*
 * Binds one album row: a square thumbnail decoded at 72 dp, a title with a count subtitle, and a
 * checkbox shown only for the selected position; the companion inflates the row layout without
 * attaching it to the parent.
 */
package li.etc.mediapicker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import li.etc.mediapicker.R
import li.etc.mediapicker.databinding.MpItemAlbumLayoutBinding
import li.etc.mediapicker.entity.Album
import density.DensityUtils

/**
 * 相册 VH
 */
class AlbumViewHolder(
    val binding: MpItemAlbumLayoutBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * 缩略图尺寸
     */
    private val thumbSize = DensityUtils.dp2px(72)

    /**
     * currentPosition is the adapter's selected position; with -1 no row matches, so every
     * checkbox is hidden.
     */
    fun bind(album: Album, position: Int, currentPosition: Int) {

        val request = ImageRequestBuilder.newBuilderWithSource(album.uri)
            .setResizeOptions(ResizeOptions(thumbSize, thumbSize))
            .build()
        binding.imageView.setImageRequest(request)

        // Both branches set the subtitle visibility, so a recycled row never keeps the state of
        // the other kind of album.
        if (album.isAllBuckets) { // 全部媒体
            binding.titleView.text = binding.titleView.context.getString(R.string.mp_media_all_image)
            binding.subtitleView.visibility = View.GONE
        } else {
            binding.titleView.text = album.displayName
            binding.subtitleView.apply {
                visibility = View.VISIBLE
                text = context.getString(R.string.mp_album_count_format, album.count)
            }
        }
        // Example: position 3 with currentPosition 3 shows the checkbox, while position 2 hides
        // it.
        binding.checkbox.visibility = if (position == currentPosition) View.VISIBLE else View.GONE
    }

    companion object AlbumViewHolderFactory {

        fun create(parent: ViewGroup): AlbumViewHolder {
            val binding = MpItemAlbumLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return AlbumViewHolder(binding)
        }
    }
}
