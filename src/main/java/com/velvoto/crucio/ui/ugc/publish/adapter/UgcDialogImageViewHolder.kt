/*
 * Binds one image dialog entry: the character's name, avatar and AI label, then an image view
 * sized from the image's own width and height, then the author line and the editor click.
 * Subclasses supply the views, so the sizing and loading here serve every image layout. An entry
 * with no image hides the whole item view and binds nothing else.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import unnamed.UgcDialogComposite as DialogComposite
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.image.ImageUrlBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.instances.StoryResource
import density.DensityUtils
import screen.ScreenUtils
import imagesize.ImageSizeCalculator as AppUtils

abstract class UgcDialogImageViewHolder(v: ViewBinding) : RecyclerView.ViewHolder(v.root), UgcDialog2Adapter.BindableItem {
    private val avatarSize = ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.item_ugc_dialog_avatar_width)
    private val cornerRadius: Int = DensityUtils.dp2px(12)

    abstract fun getAvatarView(): SimpleDraweeView

    abstract fun getNameView(): TextView

    abstract fun getImageView(): SimpleDraweeView

    abstract fun getEditorView(): ImageView

    abstract fun getAuthorAvatarView(): SimpleDraweeView

    abstract fun getAuthorNameView(): TextView

    abstract fun getAiLabelView(): View

    override fun bind(dialogComposite: DialogComposite, isSame: Boolean, dialogItemCallback: UgcDialog2Adapter.ItemClickCallback?) {
        val image = dialogComposite.dialog.image
        // Visibility is set in both branches because holders are recycled. A holder hidden for an
        // imageless entry must be shown again when it is reused for one with an image.
        if (image == null) {
            itemView.isVisible = false
            return
        } else {
            itemView.isVisible = true
        }

        getAiLabelView().isVisible = dialogComposite.dialog.isAiGenerated == true
        getNameView().text = dialogComposite.character.name
        getAvatarView().setImageURI(ImageUrlBuilder.buildAvatarUrl(dialogComposite.character.avatarUuid, avatarSize))
        // calcCoverSize returns the display size as an array, with index 0 the width and index 1
        // the height. Both are written to the view's layout params, which are then set back so the
        // view lays out again at that size.
        val size = AppUtils.calcCoverSize(image.width, image.height)
        val lp = getImageView().layoutParams
        lp.width = size[0]
        lp.height = size[1]
        getImageView().layoutParams = lp
        // The size asked of the image URL is minDimension of the source width and the displayed
        // width, computed just above.
        getImageView().setImageURI(ImageUrlBuilder.buildImageUrl(image.uuid, AppUtils.minDimension(image.width, size[0])))
        getImageView().hierarchy.setPlaceholderImage(StoryResource.StoryPlaceholderHolder.placeholder())
        bindAuthor(dialogComposite, isSame)
        getEditorView().setOnClickListener {
            dialogItemCallback?.onDialogClick(getImageView(), dialogComposite)
        }
    }

    /**
     * Hides both author views when isSameAuthor is true, and only otherwise loads the user's
     * avatar and the formatted author name.
     */
    override fun bindAuthor(composite: DialogComposite, isSameAuthor: Boolean) {
        getAuthorAvatarView().isVisible = !isSameAuthor
        getAuthorNameView().isVisible = !isSameAuthor
        if (!isSameAuthor) {
            getAuthorAvatarView().setImageURI(ImageUrlBuilder.buildAvatarUrl(composite.user.avatarUuid, cornerRadius))
            getAuthorNameView().text = App.getContext().getString(R.string.ugc_story_author_name_hint, composite.user.name)
        }
    }

}
