/*
 * Right-aligned counterpart of the left image row. It only hands its own layout binding's views to
 * Story2ImageViewHolder, which does all the binding.
 */
package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemDialogImageRightBinding
import li.etc.skywidget.button.SkyStateThemeButton

class Story2ImageRightViewHolder(binding: ItemDialogImageRightBinding, enableDialogComment: Boolean) : Story2ImageViewHolder(binding, enableDialogComment) {

    companion object {
        fun create(parent: ViewGroup, enableDialogComment: Boolean): Story2ImageRightViewHolder {
            return Story2ImageRightViewHolder(
                ItemDialogImageRightBinding.inflate(
                    LayoutInflater.from(parent.context), parent),
                enableDialogComment
            )
        }
    }

    /**
     * As in the left row, avatarView serves as the base image view and nameView as the content
     * view. The binding's imageView carries the dialog picture.
     */
    private val commentButton = binding.commentButton
    private val imageView = binding.avatarView
    private val contentView = binding.nameView
    private val extraImageView = binding.imageView

    override fun getImageView(): SimpleDraweeView = imageView

    override fun getCommentButton(): SkyStateThemeButton = commentButton

    override fun getExtraImageView(): SimpleDraweeView = extraImageView

    override fun getContentView(): TextView = contentView
}
