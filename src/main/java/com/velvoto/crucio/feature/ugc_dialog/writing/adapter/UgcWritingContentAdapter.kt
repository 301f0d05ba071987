/*
 * Maps each dialog model in the list to a view type chosen by the character's role and the
 * dialog's type, then builds and binds the matching view holder. getItemViewType returns layout
 * resource IDs, and onCreateViewHolder switches on those same constants. A role and type pair with
 * no dedicated layout returns item_unsupported; that ID has no branch in onCreateViewHolder, so it
 * reaches the else case and gets UnsupportedViewHolder. Binding runs only for holders that
 * implement Bindable, and each receives its item together with the one shared callback. When a new
 * list is submitted, DataClassDiffCallback built with ItemComparator3 decides which rows changed.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemUgcDialog3AiLoadingAsideBinding
import com.velvoto.crucio.databinding.ItemUgcDialog3AiLoadingLeftBinding
import com.velvoto.crucio.databinding.ItemUgcDialog3AiLoadingRightBinding
import com.velvoto.crucio.databinding.ItemUgcDialog3AsideBinding
import com.velvoto.crucio.databinding.ItemUgcDialog3AudioLeftBinding
import com.velvoto.crucio.databinding.ItemUgcDialog3AudioRightBinding
import com.velvoto.crucio.databinding.ItemUgcDialog3ImageLeftBinding
import com.velvoto.crucio.databinding.ItemUgcDialog3ImageRightBinding
import com.velvoto.crucio.databinding.ItemUgcDialog3TextLeftBinding
import com.velvoto.crucio.databinding.ItemUgcDialog3TextRightBinding
import com.velvoto.crucio.feature.ugc.writing.adapter.UgcWritingContentAiLoadingAsideViewHolder
import com.velvoto.crucio.feature.ugc.writing.adapter.UgcWritingContentAiLoadingLeftViewHolder
import com.velvoto.crucio.feature.ugc.writing.adapter.UgcWritingContentAiLoadingRightViewHolder
import com.velvoto.crucio.feature.ugc.writing.adapter.UgcWritingContentAudioLeftViewHolder
import com.velvoto.crucio.feature.ugc.writing.adapter.UgcWritingContentAudioRightViewHolder
import com.velvoto.crucio.feature.ugc.writing.adapter.UgcWritingContentImageLeftViewHolder
import com.velvoto.crucio.feature.ugc.writing.adapter.UgcWritingContentImageRightViewHolder
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import unnamed.ContentActionListener
import unnamed.ItemComparator3
import unnamed.UgcDialogModel
import unnamed.UgcWritingContentBindable as Bindable

/**
 * The callback is passed unchanged to every bind call, so all rows report their actions to the
 * same listener.
 */
class UgcWritingContentAdapter(
    private val callback: ContentActionListener
) : ListAdapter<UgcDialogModel, RecyclerView.ViewHolder>(DataClassDiffCallback(ItemComparator3)) {

    /**
     * Returns a layout resource ID rather than a small index, so the value can be used directly as
     * the key in onCreateViewHolder. Examples: role 1 with type "audio" gives
     * item_ugc_dialog3_audio_right; role 0 with "image" gives the plain aside layout; role 5 with
     * "video" gives item_unsupported.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        val character = item.character
        val dialog = item.dialog
        // Role 0 is the aside, 1 the right side; every other role except -1 is drawn on the left.
        return when (character.role) {
            // The aside only separates "ai_loading" from everything else, so any other dialog
            // type, text or not, is drawn with the plain aside layout.
            0 -> when (dialog.type) {
                "ai_loading" -> R.layout.item_ugc_dialog3_ai_loading_aside
                else -> R.layout.item_ugc_dialog3_aside
            }

            // Type strings must match exactly, since a when on a String compares with equals, so
            // "Text" is not "text". An unknown type gives the unsupported layout rather than a
            // default bubble.
            1 -> when (dialog.type) {
                "image" -> R.layout.item_ugc_dialog3_image_right
                "audio" -> R.layout.item_ugc_dialog3_audio_right
                "text" -> R.layout.item_ugc_dialog3_text_right
                "ai_loading" -> R.layout.item_ugc_dialog3_ai_loading_right
                else -> R.layout.item_unsupported
            }

            -1 -> R.layout.item_unsupported

            else -> when (dialog.type) {
                "image" -> R.layout.item_ugc_dialog3_image_left
                "audio" -> R.layout.item_ugc_dialog3_audio_left
                "text" -> R.layout.item_ugc_dialog3_text_left
                "ai_loading" -> R.layout.item_ugc_dialog3_ai_loading_left
                else -> R.layout.item_unsupported
            }
        }
    }

    /**
     * Holders that do not implement Bindable receive no data here and keep whatever their inflated
     * layout shows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Bindable) {
            val item = getItem(position)
            holder.bind(item, callback)
            // isSelected is written on every bind, not only when it changes, because a recycled
            // item view keeps the selected flag of the row it showed before.
            holder.itemView.isSelected = item.isSelected
        }
    }

    /**
     * Each branch inflates with attachToParent set to false, because RecyclerView adds the item
     * view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_ugc_dialog3_aside -> UgcWritingContentAsideViewHolder(ItemUgcDialog3AsideBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            R.layout.item_ugc_dialog3_image_right -> UgcWritingContentImageRightViewHolder(ItemUgcDialog3ImageRightBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            R.layout.item_ugc_dialog3_image_left -> UgcWritingContentImageLeftViewHolder(ItemUgcDialog3ImageLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            R.layout.item_ugc_dialog3_audio_right -> UgcWritingContentAudioRightViewHolder(ItemUgcDialog3AudioRightBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            R.layout.item_ugc_dialog3_audio_left -> UgcWritingContentAudioLeftViewHolder(ItemUgcDialog3AudioLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            R.layout.item_ugc_dialog3_text_right -> UgcWritingContentTextRightViewHolder(ItemUgcDialog3TextRightBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            R.layout.item_ugc_dialog3_text_left -> UgcWritingContentTextLeftViewHolder(ItemUgcDialog3TextLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            R.layout.item_ugc_dialog3_ai_loading_aside -> UgcWritingContentAiLoadingAsideViewHolder(ItemUgcDialog3AiLoadingAsideBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            R.layout.item_ugc_dialog3_ai_loading_right -> UgcWritingContentAiLoadingRightViewHolder(ItemUgcDialog3AiLoadingRightBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            R.layout.item_ugc_dialog3_ai_loading_left -> UgcWritingContentAiLoadingLeftViewHolder(ItemUgcDialog3AiLoadingLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> UnsupportedViewHolder.create(parent)
        }
    }
}
