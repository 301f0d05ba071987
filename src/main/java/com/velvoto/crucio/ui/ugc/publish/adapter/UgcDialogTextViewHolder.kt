/*
 * Binds one dialog line of a user-generated story into a recycler row. It shows the AI label, the
 * character's name, the text and the avatar, then the author strip, and it wires the editor icon
 * to the adapter's click callback. Subclasses only supply the concrete views through the abstract
 * getters, so each row layout reuses the same binding logic.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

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
import density.DensityUtils
import unnamed.UgcDialogComposite as DialogComposite
import screen.ScreenUtils

abstract class UgcDialogTextViewHolder(
    val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root), UgcDialog2Adapter.BindableItem {
    /**
     * The character avatar is requested at the pixel size of the dialog_edit_avatar_size
     * dimension, so the image URL is sized to match the view.
     */
    val avatarSize: Int = ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.dialog_edit_avatar_size)
    /**
     * The author avatar is much smaller, a fixed 12dp converted to pixels.
     */
    val authorAvatarSize: Int = DensityUtils.dp(12)

    abstract fun getAiLabelView(): View
    abstract fun getNameView(): TextView
    abstract fun getTextView(): TextView
    abstract fun getAvatarView(): SimpleDraweeView
    abstract fun getEditorView(): ImageView

    abstract fun getAuthorAvatarView(): SimpleDraweeView
    abstract fun getAuthorNameView(): TextView

    /**
     * When isSameAuthor is true, both author views are set to GONE and no image or text is loaded.
     * When it is false, both are made visible and refilled, so a recycled row never keeps a hidden
     * strip or stale author data.
     */
    override fun bindAuthor(composite: DialogComposite, isSameAuthor: Boolean) {
        getAuthorAvatarView().visibility = if (isSameAuthor) View.GONE else View.VISIBLE
        getAuthorNameView().visibility = if (isSameAuthor) View.GONE else View.VISIBLE

        if (!isSameAuthor) {
            getAuthorAvatarView().setImageURI(ImageUrlBuilder.buildAvatarUrl(composite.user.avatarUuid, authorAvatarSize))
            getAuthorNameView().text = App.getContext().getString(R.string.ugc_user_terms_with_colon, composite.user.displayName())
        }
    }

    override fun bind(dialogComposite: DialogComposite, isSame: Boolean, dialogItemCallback: UgcDialog2Adapter.ItemClickCallback?) {
        // isAiGenerated is nullable, and null counts as no label.
        getAiLabelView().isVisible = dialogComposite.dialog.isAiGenerated == true
        getNameView().text = dialogComposite.character.name
        getTextView().text = dialogComposite.dialog.text
        getAvatarView().setImageURI(ImageUrlBuilder.buildAvatarUrl(dialogComposite.character.avatarUuid, avatarSize))

        bindAuthor(dialogComposite, isSame)

        // The listener is replaced on every bind, so a recycled holder reports the composite it
        // currently shows. A null callback makes the tap do nothing.
        getEditorView().setOnClickListener {
            dialogItemCallback?.onDialogClick(getNameView(), dialogComposite)
        }
    }
}
