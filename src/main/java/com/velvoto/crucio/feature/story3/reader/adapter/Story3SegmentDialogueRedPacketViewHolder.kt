package com.velvoto.crucio.feature.story3.reader.adapter

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import unnamed.DimenUtils

/**
 * This is the shared base for the left and right red-packet dialogue rows. Subclasses map their
 * own binding views onto these four properties.
 */
abstract class Story3SegmentDialogueRedPacketViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The avatar size is read once per holder from the 40-size user avatar dimension.
     */
    val avatarSize: Int = DimenUtils.getDimenPixelSize(itemView.context, R.dimen.user_avatar_size_40)

    abstract val avatar: SimpleDraweeView
    abstract val nameView: TextView
    abstract val bubbleLayout: FrameLayout
    abstract val contentView: TextView
}
