/*
 * Shows a character's sketch previews in a RecyclerView, one row for each PreviewState in the
 * differ's list. getItemViewType maps each state to one of four layout resource ids, and that id
 * is also the view type. onCreateViewHolder switches on the same ids to inflate the matching
 * holder, and onBindViewHolder passes that holder the current item's data. The status and listener
 * fields are read only at bind time, so rows already on screen keep their old values until they
 * are bound again.
 */
package com.velvoto.crucio.feature.ugc_aiif.character.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAugcCharacterSketchHintBinding
import com.velvoto.crucio.databinding.ItemAugcCharacterSketchImageBinding
import com.velvoto.crucio.databinding.ItemAugcCharacterSketchLoadingBinding
import com.velvoto.crucio.databinding.ItemAugcCharacterSketchLoadingHiddenBinding
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment.CharacterSketchCallback
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder.Companion as UnsupportedViewHolderFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.PreviewState

class AugcCharacterSketchAdapter : SimpleDiffAdapter<PreviewState, RecyclerView.ViewHolder>() {
    /**
     * Only the exact value "draft" turns on edit mode for image rows; the default "init" and any
     * other value leave it off.
     */
    var status: String = "init"
    /**
     * Passed as-is to image rows, so a null here gives those rows a null callback.
     */
    var listener: CharacterSketchCallback? = null

    /**
     * Runs the list submission inside a launched job while holding the inherited mutex, so
     * overlapping resets are applied one at a time. The returned Job lets the caller wait for or
     * cancel the submission.
     */
    override fun reset(list: List<PreviewState>): Job {
        return launchJob {
            mutex.withLock {
                differ.submitList(list)
            }
        }
    }

    /**
     * Each view type is a layout id, so this method and onCreateViewHolder stay in sync through
     * shared constants. For example, a Draft with hasContent true gets the image layout, and a
     * Draft with hasContent false gets the loading layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (differ.getItem(position)) {
            is PreviewState.Final -> R.layout.item_augc_character_sketch_image
            is PreviewState.Draft -> {
                // The item is fetched again for the cast because the when subject is not bound to
                // a variable.
                if ((differ.getItem(position) as PreviewState.Draft).hasContent) {
                    R.layout.item_augc_character_sketch_image
                } else {
                    R.layout.item_augc_character_sketch_loading
                }
            }
            is PreviewState.Generating, is PreviewState.Loading -> {
                R.layout.item_augc_character_sketch_loading
            }
            is PreviewState.HiddenLoading -> R.layout.item_augc_character_sketch_loading_hidden
            is PreviewState.Aside, is PreviewState.Empty -> R.layout.item_augc_character_sketch_hint
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_augc_character_sketch_image -> {
                val binding = ItemAugcCharacterSketchImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AugcCharacterSketchImageViewHolder(binding)
            }
            R.layout.item_augc_character_sketch_loading -> {
                val binding = ItemAugcCharacterSketchLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AugcCharacterSketchLoadingViewHolder(binding)
            }
            R.layout.item_augc_character_sketch_loading_hidden -> {
                val binding = ItemAugcCharacterSketchLoadingHiddenBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AugcCharacterSketchLoadingHiddenViewHolder(binding)
            }
            R.layout.item_augc_character_sketch_hint -> {
                val binding = ItemAugcCharacterSketchHintBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AugcCharacterSketchHintViewHolder(binding)
            }
            else -> {
                // Any view type other than the four layouts gets a generic fallback holder.
                UnsupportedViewHolderFactory.create(parent)
            }
        }
    }

    /**
     * Hidden-loading rows and fallback rows have no branch here, so no data is bound to them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_augc_character_sketch_image -> {
                // 只有 Draft.hasContent 或 Final 会渲染 image 类型的 item
                val previewState = differ.getItem(position)
                (holder as AugcCharacterSketchImageViewHolder).bind(
                    inEditMode = status == "draft",
                    listener = listener,
                    previewState = previewState
                )
            }

            // Generating and content-less Draft rows get the in-progress label, while Loading rows
            // get empty text. Only Draft sets hasProgress, which is what lets the loading holder
            // show a wait estimate.
            R.layout.item_augc_character_sketch_loading -> {
                val previewState = differ.getItem(position)
                (holder as AugcCharacterSketchLoadingViewHolder).bind(
                    text = if (previewState is PreviewState.Generating || previewState is PreviewState.Draft) {
                        "生成中"
                    } else {
                        ""
                    },
                    hasProgress = previewState is PreviewState.Draft
                )
            }

            // Empty and Aside states each get their own hint text; any other state would show an
            // empty hint.
            R.layout.item_augc_character_sketch_hint -> {
                val previewState = differ.getItem(position)
                (holder as AugcCharacterSketchHintViewHolder).bind(
                    text = when (previewState) {
                        is PreviewState.Empty -> "该角色还没有立绘"
                        is PreviewState.Aside -> "旁白不支持立绘"
                        else -> ""
                    }
                )
            }
        }
    }
}
