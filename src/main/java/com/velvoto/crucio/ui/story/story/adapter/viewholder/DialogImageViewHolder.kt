/*
 * Binds a dialog row that shows a character's name and avatar with a dialog image, an optional
 * attachment icon and a comment-count badge. bind fills the character parts first, then returns
 * early if the dialog has no image. Otherwise it sizes the image view with ImageSizeCalculator,
 * loads URLs built by ImageUrlBuilder, and then sets the attachment, badge and click handlers.
 * Clicks post ShowRoleDetailEvent or DialogCommentEvent on the event bus; the comment event also
 * carries the holder's adapter position. Two factories inflate different layouts into the same
 * holder class, which is open for subclassing.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.events.DialogCommentEvent
import com.velvoto.crucio.events.ShowRoleDetailEvent
import com.velvoto.crucio.instances.StoryBadgeColorResolver
import com.velvoto.crucio.instances.StoryHotResourceResolver
import com.velvoto.crucio.instances.StoryResource
import unnamed.DialogComposite
import unnamed.ImageSize
import density.DensityUtils
import unnamed.DimenUtils
import li.etc.skycommons.eventbus.EventBusHelper as EventSender
import app.image.ImageUrlBuilder
import imagesize.ImageSizeCalculator
import li.etc.skywidget.button.SkyStateThemeButton
import unnamed.ImageBean

/**
 * enableDialogComment is fixed for the life of the holder and decides both whether the badge can
 * show and whether the image is clickable.
 */
open class DialogImageViewHolder(itemView: View, private val enableDialogComment: Boolean): RecyclerView.ViewHolder(itemView) {
    private val commentButton: SkyStateThemeButton = itemView.findViewById(R.id.comment_button)
    private val avatarView: SimpleDraweeView = itemView.findViewById(R.id.avatar_view)
    private val nameView: TextView = itemView.findViewById(R.id.name_view)

    private val contentImageView: SimpleDraweeView = itemView.findViewById(R.id.content_image_view)
    private val attachmentView: SimpleDraweeView = itemView.findViewById(R.id.attachment_view)

    /**
     * 14dp converted to pixels once per holder; it is used as the resize target for the attachment
     * icon.
     */
    private val cornerRadius: Int = DensityUtils.dpToPx(14)
    /**
     * Avatar pixel size passed to the URL builder so the requested avatar matches the medium
     * avatar dimension.
     */
    private val avatarSize: Int = DimenUtils.getDimenPixelSize(App.context, R.dimen.avatar_size_middle)

    fun bind(dialogComposite: DialogComposite) {
        nameView.setTextColor(ContextCompat.getColor(nameView.context, StoryHotResourceResolver.getStoryColorRes()))
        nameView.text = dialogComposite.character?.name
        avatarView.setImageURI(
            ImageUrlBuilder.buildAvatarUrl(dialogComposite.character?.avatarUuid, avatarSize),
            avatarView.context
        )
        // The overlay drawable is chosen from isHot, which is passed as-is even when the character
        // or the flag is null.
        avatarView.hierarchy.setOverlayImage(ContextCompat.getDrawable(avatarView.context, StoryHotResourceResolver.getHotDrawableRes(dialogComposite.character?.isHot)))

        // Without an image nothing below runs (as the feature reader's image holder).
        val image = dialogComposite.dialog?.image ?: return
        // calcCoverSize returns [width, height]; both go into the layout params before the image
        // is loaded.
        val size = ImageSizeCalculator.calcCoverSize(image.width, image.height)
        val layoutParams = contentImageView.layoutParams
        layoutParams.width = size[0]
        layoutParams.height = size[1]
        contentImageView.layoutParams = layoutParams
        // The width given to the URL builder comes from minDimension of the source width and the
        // computed layout width.
        contentImageView.setImageURI(
            ImageUrlBuilder.buildImageUrl(image.uuid, ImageSizeCalculator.minDimension(image.width, size[0])),
            contentImageView.context
        )
        contentImageView.hierarchy.setPlaceholderImage(StoryResource.StoryPlaceholderHolder.getPlaceholderRes())

        bindAttachment(dialogComposite)
        bindCommentCount(dialogComposite)
        bindCommentClick(dialogComposite)
        // A missing character uuid becomes an empty string; the role uuid is always null from this
        // call.
        bindProfileClick(dialogComposite.character?.uuid.orEmpty(), null)
    }

    private fun bindAttachment(dialogComposite: DialogComposite) {
        val actIconUrl = dialogComposite.fragment.actIconUrl
        // A null or empty icon URL hides the attachment view.
        if (actIconUrl.isNullOrEmpty()) {
            attachmentView.isVisible = false
        } else {
            attachmentView.isVisible = true

            // ResizeOptions makes the image pipeline decode the icon at about cornerRadius by
            // cornerRadius pixels.
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(actIconUrl))
                .setResizeOptions(ResizeOptions(cornerRadius, cornerRadius))
                .build()
            attachmentView.setImageRequest(request)
        }
    }

    private fun bindCommentCount(dialogComposite: DialogComposite) {
        // A missing dialog or a null count counts as 0.
        val commentCount = dialogComposite.dialog?.commentCount ?: 0

        // The badge hides for zero or negative counts, and also whenever comments are disabled,
        // whatever the count.
        if (commentCount <= 0 || !enableDialogComment) {
            commentButton.isVisible = false
        } else {
            commentButton.isVisible = true
            // For example, 42 shows "42" and 100 shows "99+".
            commentButton.text = if (commentCount > 99) "99+" else commentCount.toString()

            // The colors are picked from the real count, not from the capped text, so 150 and 100
            // may get different colors.
            commentButton.setColors(
                ContextCompat.getColor(commentButton.context, StoryBadgeColorResolver.getBadgeTextColorRes(commentCount.toLong())),
                ContextCompat.getColor(commentButton.context, StoryBadgeColorResolver.getBadgeBackgroundColorRes(commentCount.toLong()))
            )
        }
    }

    /**
     * When comments are disabled this sets no listener, and since the flag never changes, that
     * holder never gets one here.
     */
    fun bindCommentClick(dialogComposite: DialogComposite) {
        if (enableDialogComment) {
            contentImageView.setOnClickListener { postDialogClickEvent(dialogComposite, this, it) }
        }
    }

    private fun bindProfileClick(characterUuid: String, roleUuid: String?) {
        avatarView.setOnClickListener { openProfile(characterUuid, roleUuid, it) }
    }

    companion object Factory {
        /**
         * Repeats bind's size and URL steps for an ImageBean and returns Uri.EMPTY when the
         * builder gives null.
         */
        fun toImageUri(imageBean : ImageBean): Uri {
            val size = ImageSizeCalculator.calcCoverSize(imageBean.width, imageBean.height)
            val url = ImageUrlBuilder.buildImageUrl(imageBean.uuid, ImageSizeCalculator.minDimension(imageBean.width, size[0]))
            return if (url != null) {
                Uri.parse(url)
            } else {
                Uri.EMPTY
            }
        }

        private fun openProfile(characterUuid: String, roleUuid: String?, it: View) {
            EventSender.post(ShowRoleDetailEvent(characterUuid, roleUuid))
        }

        private fun postDialogClickEvent(dialogComposite: DialogComposite, holder: DialogImageViewHolder, it: View) {
            // bindingAdapterPosition is read at click time, so the event carries the row's current
            // position.
            EventSender.post(DialogCommentEvent(dialogComposite, holder.bindingAdapterPosition))
        }

        fun createDefault(viewGroup: ViewGroup, enableDialogComment: Boolean): DialogImageViewHolder {
            // Inflated with attachToRoot false; RecyclerView attaches the view itself.
            val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_dialog_image_view, viewGroup, false)
            return DialogImageViewHolder(itemView, enableDialogComment)
        }

        /**
         * The alternate layout must contain the same view ids, because the non-null properties are
         * filled by findViewById when the holder is constructed.
         */
        fun createAlternate(viewGroup: ViewGroup, enableDialogComment: Boolean): DialogImageViewHolder {
            val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_dialog_image_view_alternate, viewGroup, false)
            return DialogImageViewHolder(itemView, enableDialogComment)
        }
    }
}
