/*
 * Maps the ItemUgcDialog2TextRightBinding layout onto the getters UgcDialogTextViewHolder
 * declares. This lets that base class bind text, avatars and clicks without knowing the binding
 * type. New holders come from create.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemUgcDialog2TextRightBinding

class UgcDialogTextRightViewHolder(
    private val viewBinding: ItemUgcDialog2TextRightBinding
) : UgcDialogTextViewHolder(viewBinding) {
    override fun getAvatarView(): SimpleDraweeView {
        return viewBinding.avatarView
    }

    override fun getNameView(): TextView {
        return viewBinding.nameView
    }

    override fun getTextView(): TextView {
        return viewBinding.textView
    }

    override fun getEditorView(): ImageView {
        return viewBinding.editorView
    }

    override fun getAuthorAvatarView(): SimpleDraweeView {
        return viewBinding.authorAvatarView
    }

    override fun getAuthorNameView(): TextView {
        return viewBinding.authorNameView
    }

    override fun getAiLabelView(): View {
        return viewBinding.aiLabelView
    }

    companion object {
        fun create(parent: ViewGroup): UgcDialogTextRightViewHolder {
            // The root is inflated against parent only for its layout params. It is not attached,
            // since RecyclerView attaches item views itself when it lays them out.
            val viewBinding = ItemUgcDialog2TextRightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UgcDialogTextRightViewHolder(viewBinding)
        }
    }
}
