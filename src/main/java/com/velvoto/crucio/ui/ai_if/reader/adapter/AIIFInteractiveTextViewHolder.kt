/*
 * Renders one dialog entry of the reader list as a chat-style row, using either a left-side or a
 * right-side layout. Left and Right each inflate their own binding and map its avatar, name, text
 * and arrow views onto the abstract properties, so the shared bind() fills both layouts the same
 * way. bind() branches on the model's runtime type: voice and current entries show the character's
 * avatar (unless there is a sketch), name and content, plus the arrow while reading, while option
 * entries show placeholder text. Adapters obtain holders through Left.create or Right.create.
 */
package com.velvoto.crucio.ui.ai_if.reader.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.bean.ai_if.internal.AIIFDialogModel.DialogModelCurrent
import com.velvoto.crucio.bean.ai_if.internal.AIIFDialogModel.OptionDialogModel
import com.velvoto.crucio.bean.ai_if.internal.AIIFDialogModel.VoiceDialogModel
import com.velvoto.crucio.databinding.ItemAiifInteractiveTextLeftBinding
import com.velvoto.crucio.databinding.ItemAiifInteractiveTextRightBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.ui.ai_if.reader.widget.AIIFReadingIconView
import unnamed.DimensionUtils
import unnamed.AiCharacter

abstract class AIIFInteractiveTextViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Pixel size computed once per holder from 60 dp and passed to ApiUrl.Image.resizedUrl as the
     * requested avatar size.
     */
    private val avatarSize = DimensionUtils.dp(60)

    /**
     * Adds no behaviour of its own; it only exposes the left layout's views to the base class.
     */
    class Left(binding: ItemAiifInteractiveTextLeftBinding) : AIIFInteractiveTextViewHolder(binding) {
        override val avatarView: SimpleDraweeView = binding.avatarView
        override val nameView: TextView = binding.nameView
        override val textView: TextView = binding.textView
        override val arrowView: AIIFReadingIconView = binding.arrowView

        companion object {
            fun create(parent: ViewGroup): Left {
                // attachToRoot is false because RecyclerView attaches item views itself; attaching
                // here would make it throw when it adds the view.
                return Left(ItemAiifInteractiveTextLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    class Right(binding: ItemAiifInteractiveTextRightBinding) : AIIFInteractiveTextViewHolder(binding) {
        override val avatarView: SimpleDraweeView = binding.avatarView
        override val nameView: TextView = binding.nameView
        override val textView: TextView = binding.textView
        override val arrowView: AIIFReadingIconView = binding.arrowView

        companion object {
            fun create(parent: ViewGroup): Right {
                return Right(ItemAiifInteractiveTextRightBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    /**
     * Overrides are initialized in subclass initializers, which run after the base constructor, so
     * the base class must not read these during construction.
     */
    protected abstract val avatarView: SimpleDraweeView
    protected abstract val nameView: TextView
    protected abstract val textView: TextView
    protected abstract val arrowView: View

    // The avatar is hidden when the dialog carries a sketch
    private fun bindAvatar(aiCharacter: AiCharacter, hasSketch: Boolean) {
        if (hasSketch) {
            avatarView.visibility = View.GONE
        } else {
            // Visibility is set in both branches because holders are recycled, and a row that last
            // hid its avatar must show it again.
            avatarView.visibility = View.VISIBLE
            avatarView.setImageURI(ApiUrl.Image.resizedUrl(aiCharacter.avatarImageUuid, avatarSize))
        }
    }

    fun bind(dialogModel: AIIFDialogModel) {
        // When is a statement here, so a model of any other type leaves every view with the values
        // from the previously bound row.
        when (dialogModel) {
            is VoiceDialogModel -> {
                bindAvatar(dialogModel.character(), dialogModel.hasSketch())
                nameView.text = dialogModel.character().name
                textView.text = "${dialogModel.content()}"
                // Set in both directions for recycling; for example, a row that showed the arrow
                // while being read loses it when rebound with isReading() false.
                arrowView.visibility = if (dialogModel.isReading()) View.VISIBLE else View.GONE
            }
            is DialogModelCurrent -> {
                bindAvatar(dialogModel.character(), dialogModel.hasSketch())
                nameView.text = dialogModel.character().name
                textView.text = "${dialogModel.content()}"
                arrowView.visibility = if (dialogModel.isReading()) View.VISIBLE else View.GONE
            }
            is OptionDialogModel -> {
                // Option entries use placeholder content: the name label is chosen by isError(),
                // and the body shows the same loading text in both cases.
                avatarView.visibility = View.GONE
                nameView.text = if (dialogModel.isError()) "出错了" else "加载中"
                textView.text = "加载中..."
                arrowView.visibility = View.GONE
            }
        }
    }
}
