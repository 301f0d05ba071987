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
import util.dp2px

/**
 * 相册 VH
 */
class AlbumViewHolder(
    val binding: MpItemAlbumLayoutBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * 缩略图尺寸
     */
    private val thumbSize = 72.dp2px()

    /**
     * The checkbox is shown only on the row whose position equals currentPosition; with -1 no row
     * matches.
     */
    fun bind(album: Album, position: Int, currentPosition: Int) {

        // Decodes at a fixed square thumbnail size rather than full resolution, which keeps memory
        // low for the album list.
        val request = ImageRequestBuilder.newBuilderWithSource(album.uri)
            .setResizeOptions(ResizeOptions(thumbSize, thumbSize))
            .build()
        binding.mpImageView.setImageRequest(request)

        // The all-media entry uses a fixed title and has no count line. Both branches set the
        // subtitle visibility because recycled holders keep the last state.
        if (album.isAllBuckets) { // 全部媒体
            binding.mpTitleView.text = binding.mpTitleView.context.getString(R.string.mp_media_all_image)
            binding.mpSubtitleView.visibility = View.GONE
        } else {
            binding.mpTitleView.text = album.displayName
            binding.mpSubtitleView.apply {
                visibility = View.VISIBLE
                text = context.getString(R.string.mp_album_count_format, album.count)
            }
        }
        binding.mpCheckbox.visibility = if (position == currentPosition) View.VISIBLE else View.GONE
    }

    companion object AlbumViewHolderFactory {

        /**
         * attachToRoot is false because RecyclerView adds the item view itself.
         */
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
