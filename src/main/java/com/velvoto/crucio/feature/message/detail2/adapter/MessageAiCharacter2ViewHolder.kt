package com.velvoto.crucio.feature.message.detail2.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemNotifyMessageAiChatacterLeftBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageAiChatacterRightBinding
import unnamed.DimenUtils

/**
 * Base for AI character message rows, with left and right layouts exposing identical views.
 */
abstract class MessageAiCharacter2ViewHolder(
    viewBinding: ViewBinding,
    val isRight: Boolean
) : RecyclerView.ViewHolder(viewBinding.root) {
    abstract val nameView: TextView
    abstract val avatarView: SimpleDraweeView
    /**
     * Declared as ViewGroup, while both subclasses narrow it to FrameLayout.
     */
    abstract val bubbleContainer: ViewGroup
    abstract val contentView: TextView
    abstract val imageView: SimpleDraweeView
    abstract val extraView: TextView
    abstract val timeView: TextView

    val avatarSize = DimenUtils.getDimenPixelSize(App.getContext(), R.dimen.user_avatar_size_34)
    /**
     * A second, larger avatar size sits beside the standard one so binding code can pick either
     * without resolving the dimension again.
     */
    val avatarLargeSize = DimenUtils.getDimenPixelSize(App.getContext(), R.dimen.user_avatar_size_45)

    /**
     * Left-side binding; each property must match one in the right-side layout.
     */
    class Left(viewBinding: ItemNotifyMessageAiChatacterLeftBinding): MessageAiCharacter2ViewHolder(viewBinding, isRight = false) {
        override val nameView: TextView = viewBinding.nameView
        override val avatarView: SimpleDraweeView = viewBinding.avatarView
        override val bubbleContainer: FrameLayout = viewBinding.bubbleContainer
        // The row's text line above the card (the adapter writes the sender's name into it); the
        // binding's contentView is the card's FrameLayout, which bubbleContainer already is.
        override val contentView: TextView = viewBinding.titleView
        override val imageView: SimpleDraweeView = viewBinding.imageView
        override val extraView: TextView = viewBinding.extraView
        override val timeView: TextView = viewBinding.timeView
    }

    /**
     * Right-side binding, kept in step with Left so shared binding code works on either side.
     */
    class Right(viewBinding: ItemNotifyMessageAiChatacterRightBinding): MessageAiCharacter2ViewHolder(viewBinding, isRight = true) {
        override val nameView: TextView = viewBinding.nameView
        override val avatarView: SimpleDraweeView = viewBinding.avatarView
        override val bubbleContainer: FrameLayout = viewBinding.bubbleContainer
        // The row's text line above the card (the adapter writes the sender's name into it); the
        // binding's contentView is the card's FrameLayout, which bubbleContainer already is.
        override val contentView: TextView = viewBinding.titleView
        override val imageView: SimpleDraweeView = viewBinding.imageView
        override val extraView: TextView = viewBinding.extraView
        override val timeView: TextView = viewBinding.timeView
    }
}
