/*
 * Holds the binding logic shared by the left and right AI loading dialog rows, which reach their
 * views only through the abstract properties that subclasses supply. bind first fills in the
 * character's name and avatar, then switches between the loading view and the error text according
 * to errorMsg. It then calls bindAuthor for the author header and replaces the editor button's
 * click listener. That listener forwards clicks to the adapter callback with contentLayout as the
 * view.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import unnamed.UgcDialogComposite as UgcDialog2Composite
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.image.ImageUrlBuilder
import com.dalrilor.ad.R
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import li.etc.skywidget.button.SkyStateImageView
import screen.ScreenUtils
import unnamed.dp

abstract class UgcDialogAiLoadingViewHolder(
    binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root), UgcDialog2Adapter.BindableItem {

    /**
     * Subclasses must back each of these with a view from their own layout, and each subclass must
     * supply all eight.
     */
    abstract val avatarView: SimpleDraweeView
    abstract val nameView: TextView
    abstract val contentLayout: View
    abstract val editorView: SkyStateImageView
    abstract val authorAvatarView: SimpleDraweeView
    abstract val authorNameView: TextView
    abstract val loadingView: View
    abstract val textView: TextView

    /**
     * Read once per holder from a dimension resource through the application context, then used as
     * the size argument for the character avatar URL.
     */
    private val avatarSize = ScreenUtils.getDimensionPixelSize(App.getContext(), 2131165278)
    private val cornerRadius = 12.dp

    override fun bindAuthor(composite: UgcDialog2Composite, isSameAuthor: Boolean) {
        // The author header is hidden when the dialog has the same author as the previous one
        authorAvatarView.isGone = isSameAuthor
        authorNameView.isGone = isSameAuthor

        if (!isSameAuthor) {
            authorAvatarView.setImageURI(ImageUrlBuilder.buildAvatarUrl(composite.user.avatarUuid, cornerRadius))
            authorNameView.text = App.getContext().getString(2131888504, composite.user.name)
        }
    }

    override fun bind(
        dialogComposite: UgcDialog2Composite,
        isSame: Boolean,
        dialogItemCallback: UgcDialog2Adapter.ItemClickCallback?
    ) {
        // The character's name and avatar are rebound on every call, so a recycled holder never
        // shows a previous character.
        nameView.text = dialogComposite.character.name
        avatarView.setImageURI(ImageUrlBuilder.buildAvatarUrl(dialogComposite.character.avatarUuid, avatarSize))

        val content = dialogComposite.dialog.errorMsg
        // A null or empty errorMsg means the reply is still loading; any other text is treated as
        // an error and displayed.
        if (content.isNullOrEmpty()) {
            loadingView.isVisible = true
            textView.isGone = true
            // Each branch sets both the colour and the tint, keeping the editor button consistent
            // when a holder is reused across states.
            editorView.changeColor(2131099848)
            ImageViewCompat.setImageTintList(editorView, ContextCompat.getColorStateList(editorView.context, 2131100914))
        } else {
            loadingView.isGone = true
            textView.isVisible = true
            textView.text = content
            editorView.changeColor(2131099829)
            ImageViewCompat.setImageTintList(editorView, ContextCompat.getColorStateList(editorView.context, R.color.white))
        }

        bindAuthor(dialogComposite, isSame)

        // The callback receives contentLayout rather than the tapped editor button; a null
        // callback makes the click a no-op.
        editorView.setOnClickListener {
            dialogItemCallback?.onDialogClick(contentLayout, dialogComposite)
        }
    }
}
