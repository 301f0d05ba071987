/*
 * Holds the views of an action message row in either its left or right layout, so binding code can
 * fill both through one set of properties. Each subclass maps the abstract views onto its own
 * generated binding, and isRight records which side the row uses. The avatar pixel size is read
 * from a dimension resource when the holder is built.
 */
package com.velvoto.crucio.feature.message.detail2.adapter

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemNotifyMessageActionLeftBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageActionRightBinding
import li.etc.skywidget.button.CyveNia
import li.etc.skywidget.text.ExpandableTextView
import unnamed.DimenUtils

/**
 * isRight is fixed by the subclass: Left passes false and Right passes true.
 */
abstract class MessageAction2ViewHolder(
    viewBinding: ViewBinding,
    val isRight: Boolean
) : RecyclerView.ViewHolder(viewBinding.root) {
    abstract val avatarView: SimpleDraweeView
    abstract val titleView: TextView
    abstract val timeView: TextView
    abstract val contentView: ExpandableTextView
    abstract val actionButton: CyveNia
    abstract val container: FrameLayout
    /**
     * Resolved through the application context at construction, so every holder instance does one
     * resource lookup.
     */
    val avatarSize = DimenUtils.getDimenPixelSize(App.getContext(), R.dimen.user_avatar_size_34)

    /**
     * Both subclasses read the same binding ids, so the left and right layouts must keep these ids
     * for the mappings to compile.
     */
    class Left(viewBinding: ItemNotifyMessageActionLeftBinding): MessageAction2ViewHolder(viewBinding, isRight = false) {
        override val avatarView: SimpleDraweeView = viewBinding.avatarView
        override val titleView: TextView = viewBinding.titleView
        override val timeView: TextView = viewBinding.timeView
        override val contentView: ExpandableTextView = viewBinding.contentView
        override val actionButton: CyveNia = viewBinding.actionButton
        override val container: FrameLayout = viewBinding.container
    }

    class Right(viewBinding: ItemNotifyMessageActionRightBinding): MessageAction2ViewHolder(viewBinding, isRight = true) {
        override val avatarView: SimpleDraweeView = viewBinding.avatarView
        override val titleView: TextView = viewBinding.titleView
        override val timeView: TextView = viewBinding.timeView
        override val contentView: ExpandableTextView = viewBinding.contentView
        override val actionButton: CyveNia = viewBinding.actionButton
        override val container: FrameLayout = viewBinding.container
    }
}
