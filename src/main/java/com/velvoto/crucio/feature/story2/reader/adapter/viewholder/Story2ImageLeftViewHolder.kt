/*
 * Gives the shared image row logic the views of the left-aligned dialog layout; binding and click
 * handling all live in Story2ImageViewHolder.
 */
package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemDialogImageLeftBinding
import li.etc.skywidget.button.SkyStateThemeButton

class Story2ImageLeftViewHolder(binding: ItemDialogImageLeftBinding, enableDialogComment: Boolean) : Story2ImageViewHolder(binding, enableDialogComment) {

    companion object {
        fun create(parent: ViewGroup, enableDialogComment: Boolean): Story2ImageLeftViewHolder {
            return Story2ImageLeftViewHolder(
                ItemDialogImageLeftBinding.inflate(
                    LayoutInflater.from(parent.context), parent),
                enableDialogComment
            )
        }
    }

    /**
     * The names do not line up: getImageView returns avatarView, getContentView returns nameView,
     * and getExtraImageView returns the binding's imageView, which shows the dialog picture.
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
