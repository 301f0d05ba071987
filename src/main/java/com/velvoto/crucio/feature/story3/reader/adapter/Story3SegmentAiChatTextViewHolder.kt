package com.velvoto.crucio.feature.story3.reader.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import unnamed.DimenUtils

/**
 * Base for the left and right text rows. Subclasses must supply the avatar, content and name
 * views.
 */
abstract class Story3SegmentAiChatTextViewHolder(
    val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Avatar pixel size, resolved once per holder from the 40 size resource.
     */
    val avatarSize = DimenUtils.dimenSize(itemView.context, R.dimen.user_avatar_size_40)

    abstract val avatarView: SimpleDraweeView
    abstract val contentText: TextView
    abstract val nameText: TextView

    companion object {
        const val defaultType = 0
    }
}
