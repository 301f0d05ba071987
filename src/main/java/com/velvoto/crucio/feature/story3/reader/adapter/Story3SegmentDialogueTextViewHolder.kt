package com.velvoto.crucio.feature.story3.reader.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import li.etc.skywidget.button.SkyStateThemeButton
import unnamed.DimenUtils

/**
 * This is the shared base for the left and right text dialogue rows. Subclasses provide the
 * avatar, name, content and comment action button from their own binding.
 */
abstract class Story3SegmentDialogueTextViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The avatar size is read once per holder from the 40-size user avatar dimension.
     */
    val avatarSize: Int = DimenUtils.getDimenPixelSize(itemView.context, R.dimen.user_avatar_size_40)

    abstract val avatar: SimpleDraweeView
    abstract val nameView: TextView
    abstract val contentView: TextView
    abstract val actionButton: SkyStateThemeButton
}
