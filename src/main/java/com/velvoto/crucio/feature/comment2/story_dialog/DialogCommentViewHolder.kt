/*
 * Binds and themes one row of a dialog comment list. The holder resolves avatar and badge pixel
 * sizes and a 55 dp thumbnail width once, at construction. It also wraps the like bar in a
 * LikeLayoutHolder and lets the content text respond to link taps. applyTheme restyles views
 * already bound. bindAudioPlayer shows or hides an audio button from a comment's audio and play
 * state. buildImageInfos turns image records into viewer entries, pairing each with the view at
 * the same index.
 */
package com.velvoto.crucio.feature.comment2.story_dialog

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.databinding.ItemDialogCommentBinding
import li.etc.media.widget.audioplayer.AudioPlayerButton
import me.relex.largeimage.LargeImageInfo
import unnamed.CommentAudioClickListener
import unnamed.CommentDetailModel
import unnamed.DimenUtils
import unnamed.ImageBean
import unnamed.LikeLayoutHolder
import unnamed.LinkMovementTouchListener

class DialogCommentViewHolder(val binding: ItemDialogCommentBinding, val commentType: Int) :
    RecyclerView.ViewHolder(binding.root) {
    val avatarSize = DimenUtils.dimenPixelSize(binding.root.context, R.dimen.user_avatar_widget_size_48)
    val badgeSize = DimenUtils.dimenPixelSize(binding.root.context, R.dimen.milerex_badge_size_22)
    /**
     * 55 dp converted to pixels; buildImageInfos uses it as the width requested for thumbnail
     * URLs.
     */
    val sectionPadding = DimenUtils.dpToPx(55)
    val badgeOffset = DimenUtils.dpToPx(40)
    val likeView = LikeLayoutHolder(binding.likeLayout)

    init {
        // Set once here rather than on each bind, because the same text view is reused for every
        // comment this holder shows.
        binding.contentText.setOnTouchListener(LinkMovementTouchListener())
    }

    /**
     * Only restyles views in place and touches no comment data, so it can run on a holder in any
     * bind state.
     */
    fun applyTheme() {
        likeView.applyTheme()
        binding.avatarWidget.applyDarkStyle()
        binding.nameView.refreshStyle()
        binding.cardLayout.setCardColors(com.velvoto.theme.R.color.fade_black_3_daynight, null)
        binding.contentText.setTextColor(ContextCompat.getColor(binding.contentText.context, com.velvoto.theme.R.color.theme_text_60))
    }

    companion object {
        /** A dialog comment row (commentType 4, the type its report menu files as "dialog_comment"). */
        @JvmStatic
        fun create(parent: ViewGroup): DialogCommentViewHolder {
            // attachToRoot is false because RecyclerView adds the row to its parent itself.
            val binding = ItemDialogCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DialogCommentViewHolder(binding, 4)
        }

        @JvmStatic
        fun bindAudioPlayer(model: CommentDetailModel, button: AudioPlayerButton) {
            val audio = model.comment.audio
            if (model.comment.available && audio != null) {
                button.visibility = View.VISIBLE
                button.setDuration(audio.duration)
                when (model.audioState) {
                    SimpleAudioPlayer.SimpleState.IDLE -> button.showIdle()
                    SimpleAudioPlayer.SimpleState.Loading -> button.showLoading()
                    SimpleAudioPlayer.SimpleState.Playing -> button.showPlaying()
                }
                // The listener is replaced on every bind so it refers to this model and not to one
                // from an earlier bind.
                button.setOnClickListener(CommentAudioClickListener(model, 0))
            } else {
                button.visibility = View.GONE
            }
        }
    }

    /**
     * Pairs images and source views by index. When sourceViews is shorter, later entries simply
     * get no source view. For example, 3 images and 2 views give a third entry without one. The
     * full URL asks for the image at its own width as jpeg. The thumbnail asks for the
     * sectionPadding width in ApiUrl.Image.format. An empty image list returns an empty list.
     */
    fun buildImageInfos(images: List<ImageBean>, sourceViews: List<View>): ArrayList<LargeImageInfo> {
        val largeImageInfoList = ArrayList<LargeImageInfo>()
        images.forEachIndexed { index, model ->
            val imageUrl = ApiUrl.Image.buildUrl(model.width, model.uuid, "jpeg")
            val thumbUrl = ApiUrl.Image.buildUrl(sectionPadding, model.uuid, ApiUrl.Image.format)

            val largeImageInfo = LargeImageInfo.Builder().apply {
                setSize(model.width, model.height)
                setThumbUrl(thumbUrl)
                setImageUrl(imageUrl)
                sourceViews.getOrNull(index)?.let {
                    setSourceView(it)
                }
            }.info
            largeImageInfoList.add(largeImageInfo)
        }
        return largeImageInfoList
    }
}
