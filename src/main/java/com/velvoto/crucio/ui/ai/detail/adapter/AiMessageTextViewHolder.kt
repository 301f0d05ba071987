/*
 * Renders one text message of the AI conversation with its sender's avatar, in either a
 * left-aligned or a right-aligned row. The constructor takes the avatar and text views from
 * whichever of the two bindings it receives, so bind works the same way for both. The companion's
 * two factories choose the layout, and bind fills the row and wires avatar taps to the adapter
 * callback.
 */
package com.velvoto.crucio.ui.ai.detail.adapter

import dialog.DialogComposite
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiMessageTextLeftBinding
import com.velvoto.crucio.databinding.ItemAiMessageTextRightBinding
import unnamed.DimenUtils
import com.lorradex.resource.ImageHelper

class AiMessageTextViewHolder(private val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root),
    AiMessageDetailAdapter.DialogViewHolder {
    private val avatarView: SimpleDraweeView
    private val textView: TextView
    /**
     * Pixel size from a dimension resource, read once per holder and passed to ImageHelper to size
     * the avatar URL.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.avatar_size_box)

    init {
        // Both layouts expose avatarView and textView under the same names but as different
        // binding types, hence the branch; any other binding throws IllegalAccessError.
        when (binding) {
            is ItemAiMessageTextLeftBinding -> {
                avatarView = binding.avatarView
                textView = binding.textView
            }

            is ItemAiMessageTextRightBinding -> {
                avatarView = binding.avatarView
                textView = binding.textView
            }

            else -> {
                throw IllegalAccessError()
            }
        }
    }

    private fun onItemClick(dialogComposite: DialogComposite, dialogItemCallback: AiMessageDetailAdapter.DialogItemCallback?, view: View) {
        // A tap is forwarded only when the role's type is 2 and an adapter callback was given;
        // otherwise the click does nothing.
        if (dialogComposite.role.type == 2 && dialogItemCallback != null) {
            dialogItemCallback.onAvatarClick()
        }
    }

    override fun bind(dialogComposite: DialogComposite, dialogItemCallback: AiMessageDetailAdapter.DialogItemCallback?) {
        textView.text = dialogComposite.dialog.text
        avatarView.setImageURI(ImageHelper.getAvatarUrl(dialogComposite.role.avatarUuid, avatarSize))
        // Set on every bind because holders are recycled; the new listener replaces the old one,
        // so it always refers to the current item.
        avatarView.setOnClickListener { v -> onItemClick(dialogComposite, dialogItemCallback, v) }
    }

    companion object {
        fun createLeft(parent: ViewGroup): AiMessageTextViewHolder {
            return AiMessageTextViewHolder(
                ItemAiMessageTextLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        fun createRight(parent: ViewGroup): AiMessageTextViewHolder {
            return AiMessageTextViewHolder(
                ItemAiMessageTextRightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
