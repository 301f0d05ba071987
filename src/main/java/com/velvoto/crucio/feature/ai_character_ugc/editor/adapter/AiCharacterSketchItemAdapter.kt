/*
 * Displays DraftIdentity items as sketch cards, picks one of four layouts for each item, and
 * forwards clicks to the SketchItemListener it was given. getItemViewType returns a layout
 * resource id. onCreateViewHolder maps that id to a holder class, and onBindViewHolder then
 * branches on the holder's type. The adapter keeps the RecyclerView it is attached to only between
 * attach and detach, so that onCurrentListChanged can scroll after each list update. Items are
 * diffed by their id.
 */
package com.velvoto.crucio.feature.ai_character_ugc.editor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemAiCharacterSketchDraftImageBinding
import com.velvoto.crucio.databinding.ItemAiCharacterSketchEmptyBinding
import com.velvoto.crucio.databinding.ItemAiCharacterSketchFinalBinding
import com.velvoto.crucio.databinding.ItemAiCharacterSketchLoadingBinding
import com.velvoto.crucio.feature.ai_character_ugc.AiCharacterUgcRepository
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import com.velvoto.theme.R.color
import unnamed.DraftIdentity
import unnamed.RecyclerViewScrollUtils
import unnamed.SketchItemListener
import unnamed.ViewUtils2

class AiCharacterSketchItemAdapter(@JvmField val callback: SketchItemListener) : ListAdapter<DraftIdentity, RecyclerView.ViewHolder>(DataClassDiffCallback(DraftIdentity::id)) {
    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView; while it is null,
     * onCurrentListChanged skips scrolling.
     */
    private var recyclerView: RecyclerView? = null

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is DraftIdentity.Draft -> if (item.imageUuid.isNullOrEmpty()) {
                R.layout.item_ai_character_sketch_loading
            } else {
                R.layout.item_ai_character_sketch_draft_image
            }
            is DraftIdentity.Final -> R.layout.item_ai_character_sketch_final
            is DraftIdentity.Empty -> R.layout.item_ai_character_sketch_empty
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only one RecyclerView is tracked; a second attach replaces the first reference.
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // Selected drafts are raised to translationZ 10 so they draw above their neighbours. Every
        // other item is reset to 0 because recycled holders keep their previous value.
        holder.itemView.translationZ = if (item is DraftIdentity.Draft && item.selected) {
            10F
        } else {
            0F
        }

        when {
            holder is AiCharacterSketchFinalImageViewHolder -> {
                // The cast relies on the final holder being created only for the layout that
                // getItemViewType returns for Final items.
                item as DraftIdentity.Final
                // Both URLs come from the same imageUuid: originUrl is sized by imageWidth and
                // previewUrl by imageHeight. Only the preview is loaded into the card, and both
                // URLs are passed to onImageClick.
                val originUrl = ApiUrl.Image.buildUrlOn(item.imageUuid, holder.imageWidth)
                val previewUrl = ApiUrl.Image.buildUrlOn(item.imageUuid, holder.imageHeight)

                with(holder.binding) {
                    imageView.setImageURI(previewUrl)

                    previewView.setOnClickListener {
                        callback.onImageClick(originUrl, previewUrl, holder.binding.imageView)
                    }

                    editView.setOnClickListener {
                        callback.onEditClick()
                    }
                }
            }

            holder is AiCharacterSketchDraftImage2ViewHolder -> {
                // The cast holds because the draft-image holder is created only for Draft items
                // that have an imageUuid.
                item as DraftIdentity.Draft
                val originUrl = ApiUrl.Image.buildUrlOn(item.imageUuid, holder.imageWidth)
                val previewUrl = ApiUrl.Image.buildUrlOn(item.imageUuid, holder.imageHeight)
                val binding = holder.binding
                binding.imageView.setImageURI(previewUrl)
                binding.previewView.setOnClickListener {
                    callback.onImageClick(originUrl, previewUrl, holder.binding.imageView)
                }
                val selected = item.selected
                // A selected draft gets a wider content layout: selectedSize comes from
                // DimenUtils.dp(112), and unselectedSize comes from DimenUtils.dp(106).
                ViewUtils2.setViewWidth(if (selected) holder.selectedSize else holder.unselectedSize, binding.contentLayout)
                // A selected image draft is filled with a fixed colour literal, while an
                // unselected one passes 0; the stroke colour is always 0.
                binding.viewGroup.applyCardColors(
                    strokeColor = 0,
                    color = if (selected) {
                        0xFF45DDEA.toInt()
                    } else {
                        0
                    },
                )

                // Reports the bound draft to onItemClick. Selection is only read from the item
                // here and is never changed by the adapter.
                holder.itemView.setOnClickListener {
                    callback.onItemClick(item)
                }
            }

            holder is AiCharacterSketchLoading2ViewHolder -> {
                item as DraftIdentity.Draft
                val binding = holder.binding
                // The cost text is read from AiCharacterUgcRepository at every bind. When it is
                // null or empty, the label is hidden; otherwise it shows a fixed prefix, a line
                // break, and the text.
                val content = AiCharacterUgcRepository.getCostText()
                if (!content.isNullOrEmpty()) {
                    binding.timeView.visibility = View.VISIBLE
                    binding.timeView.text = "预计等待${'\n'}$content"
                } else {
                    binding.timeView.visibility = View.GONE
                }
                val selected = item.selected
                ViewUtils2.setViewWidth(if (selected) holder.selectedSize else holder.unselectedSize, binding.contentLayout)
                binding.viewGroup.applyCardColors(
                    strokeColor = 0,
                    color = if (selected) {
                        // A selected loading card uses the theme colour fade_black_10_daynight,
                        // resolved from the view's context, instead of the fixed colour that image
                        // drafts use.
                        ContextCompat.getColor(binding.root.context, color.fade_black_10_daynight)
                    } else {
                        0
                    },
                )

                holder.itemView.setOnClickListener {
                    callback.onItemClick(item)
                }
            }

            holder is AiCharacterSketchEmpty2ViewHolder -> {
                // The empty slot triggers the same onEditClick callback as the final card's edit
                // button.
                holder.itemView.setOnClickListener {
                    callback.onEditClick()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch pairs a layout id from getItemViewType with its binding class. Any other
        // value yields UnsupportedViewHolder, which no branch of onBindViewHolder handles, so it
        // is left unbound.
        return when (viewType) {
            R.layout.item_ai_character_sketch_draft_image -> {
                AiCharacterSketchDraftImage2ViewHolder(ItemAiCharacterSketchDraftImageBinding.inflate(LayoutInflater.from(parent.context), parent))
            }

            R.layout.item_ai_character_sketch_loading -> AiCharacterSketchLoading2ViewHolder(ItemAiCharacterSketchLoadingBinding.inflate(LayoutInflater.from(parent.context), parent))

            R.layout.item_ai_character_sketch_final -> AiCharacterSketchFinalImageViewHolder(ItemAiCharacterSketchFinalBinding.inflate(LayoutInflater.from(parent.context), parent))

            R.layout.item_ai_character_sketch_empty -> AiCharacterSketchEmpty2ViewHolder(ItemAiCharacterSketchEmptyBinding.inflate(LayoutInflater.from(parent.context), parent))

            else -> UnsupportedViewHolder.create(parent)
        }
    }

    override fun onCurrentListChanged(previousList: MutableList<DraftIdentity>, currentList: MutableList<DraftIdentity>) {
        // Scroll to the start when items were added, otherwise to the selected draft
        if (previousList.size < currentList.size) {
            // For example, going from 3 to 4 items scrolls to position 0 and returns, even if a
            // draft is selected.
            recyclerView?.let { RecyclerViewScrollUtils.smoothScrollToCenter(it, 0) }
            return
        }
        // A shrinking list causes no scrolling. With equal sizes, the first selected Draft is
        // centred; for example, a selected draft at index 2 is scrolled to the centre, and with no
        // selected draft nothing moves.
        if (previousList.size == currentList.size) {
            val index = currentList.indexOfFirst { it is DraftIdentity.Draft && it.selected }
            if (index != -1) {
                recyclerView?.let { RecyclerViewScrollUtils.smoothScrollToCenter(it, index) }
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }
}
