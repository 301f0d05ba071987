/*
 * Holds the views of a text message row for MessageDetail2Adapter, which does all of the binding.
 * The Left and Right subclasses map their own generated bindings onto the shared view properties
 * and fix isCurrentUser to false or true.
 */
package com.velvoto.crucio.feature.message.detail2.adapter

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemNotifyMessageTextLeftBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageTextRightBinding

import unnamed.DimenUtils

abstract class MessageText2ViewHolder(
    viewBinding: ViewBinding,
    val isCurrentUser: Boolean
) : RecyclerView.ViewHolder(viewBinding.root) {

    abstract val nameView: TextView

    abstract val timeView: TextView

    abstract val avatarView: SimpleDraweeView

    abstract val contentView: TextView

    /**
     * The adapter reads this to size the avatar URL. It is resolved once per holder from the
     * application context rather than from the row's own context.
     */
    val avatarSize = DimenUtils.getDimenPixelSize(App.AppHolder.context, R.dimen.user_avatar_size_34)

    class Left(binding: ItemNotifyMessageTextLeftBinding) : MessageText2ViewHolder(binding, false) {
        override val avatarView: SimpleDraweeView = binding.avatarView

        override val nameView: TextView = binding.nameView

        override val timeView: TextView = binding.createTimeView

        override val contentView: TextView = binding.textView
    }

    class Right(binding: ItemNotifyMessageTextRightBinding) : MessageText2ViewHolder(binding, true) {
        override val avatarView: SimpleDraweeView = binding.avatarView

        override val nameView: TextView = binding.nameView

        override val timeView: TextView = binding.createTimeView

        override val contentView: TextView = binding.textView
    }

    companion object {
        const val defaultViewType = 0
    }
}
