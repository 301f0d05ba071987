/*
 * Left-hand variant of the AI loading row. It exposes the avatar, name text, loading indicator and
 * bubble container of the left layout binding to Story2AiLoadingTextViewHolder, which does all the
 * binding and theming through those four views.
 */
package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemDialogAiLoadingLeftBinding
import com.velvoto.crucio.ui.loading.AiLoadingView

internal class Story2AiLoadingLeftTextViewHolder(binding: ItemDialogAiLoadingLeftBinding) : Story2AiLoadingTextViewHolder(binding) {
    override val avatarView: SimpleDraweeView = binding.avatarView
    override val textView: TextView = binding.textView
    override val loadingView: AiLoadingView = binding.loadingView
    override val bubbleContainer: ViewGroup = binding.bubbleContainer

    companion object Factory {
        /**
         * Builds the left layout binding with an inflater taken from the parent's context and
         * passes the parent to inflate, then wraps the binding in a new holder.
         */
        fun create(parent: ViewGroup): Story2AiLoadingLeftTextViewHolder {
            return Story2AiLoadingLeftTextViewHolder(
                ItemDialogAiLoadingLeftBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent)
            )
        }
    }
}
