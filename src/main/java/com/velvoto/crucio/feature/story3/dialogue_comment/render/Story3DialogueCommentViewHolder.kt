/*
 * Renders one dialogue comment row. It keeps the row's binding, pixel sizes read once, and a
 * helper for the like layout. It turns a comment's images into large-image viewer entries, each
 * paired with the view it opens from. The static bindAudio needs only the comment item and the
 * player button, so it can run without a holder instance.
 */
package com.velvoto.crucio.feature.story3.dialogue_comment.render

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.databinding.ItemStory3DialogueCommentBinding
import li.etc.media.widget.audioplayer.AudioPlayerButton
import me.relex.largeimage.LargeImageInfo
import unnamed.CommentAudioClickListener
import unnamed.CommentItem
import unnamed.ImageBean
import unnamed.LikeLayoutHolder
import unnamed.LinkMovementTouchListener
import app.util2.getDimenPixelSize as dimensionPixelSize
import unnamed.dp
import android.view.View

class Story3DialogueCommentViewHolder constructor(
    val binding: ItemStory3DialogueCommentBinding,
    val commentType: Int
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Avatar and badge sizes are read from dimension resources once, when the holder is built, and
     * are not read again on later binds.
     */
    val avatarSize = binding.root.context.dimensionPixelSize(R.dimen.user_avatar_widget_size_48)
    val badgeSize = binding.root.context.dimensionPixelSize(R.dimen.milerex_badge_size_22)
    /**
     * imageWidth also sets the width asked for in each thumbnail URL built in
     * buildLargeImageInfos.
     */
    val imageWidth = 55.dp
    val imageHeight = 40.dp
    val contentHelper = LikeLayoutHolder(binding.likeLayout)

    init {
        // The touch listener is set once here, because the holder and its reply text view are
        // reused for many rows.
        binding.commentReplyTextView.setOnTouchListener(LinkMovementTouchListener())
    }

    fun buildLargeImageInfos(
        images: List<ImageBean>,
        imageViews: List<View>
    ): ArrayList<LargeImageInfo> {
        val largeImageInfoList: ArrayList<LargeImageInfo> =
            ArrayList<LargeImageInfo>()
        images.forEachIndexed { index, image ->
            val uuid = image.uuid
            val width = image.width
            // The full image is requested at its own stored width as jpeg. The thumbnail on the
            // next line uses the fixed 55dp imageWidth and the default format.
            val imageUrl = ApiUrl.Image.buildUrl(width, uuid, "jpeg")
            val thumbUrl  = ApiUrl.Image.buildUrl(imageWidth, uuid, ApiUrl.Image.format)
            val builder = LargeImageInfo.Builder()
            builder.setSize(width, image.height)
            builder.setThumbnailUrl(thumbUrl)
            builder.setUrl(imageUrl)
            // Views pair with images by index, so when imageViews is shorter some images get no
            // source view; with 3 images and 2 views, the third has none.
            imageViews.getOrNull(index)?.let { builder.setSourceView(it) }
            val imageInfo: LargeImageInfo = builder.build()

            largeImageInfoList.add(imageInfo)
        }
        return largeImageInfoList
    }

    companion object {
        @JvmStatic
        fun bindAudio(commentItem: CommentItem, playerButton: AudioPlayerButton) {
            val comment = commentItem.comment

            // If the comment is unavailable or has no audio, the button is hidden and no duration,
            // state or click listener is set.
            if (!comment.available || comment.audio == null) {
                playerButton.setVisibility(View.GONE)
                return
            }

            playerButton.setVisibility(View.VISIBLE)
            playerButton.setDuration(comment.audio.duration)

            // The button shows the state stored on the item, so binding again after the state
            // changes shows the new state.
            when (commentItem.audioState) {
                SimpleAudioPlayer.SimpleState.IDLE -> {
                    playerButton.showIdle()
                }
                SimpleAudioPlayer.SimpleState.Loading -> {
                    playerButton.showLoading()
                }
                SimpleAudioPlayer.SimpleState.Playing -> {
                    playerButton.showPlaying()
                }
            }

            // Each bind sets a new listener in place of the old one, so clicks always use the
            // comment item from the latest bind.
            playerButton.setOnClickListener(
                CommentAudioClickListener(
                    commentItem,
                    3
                )
            )
        }
    }
}
