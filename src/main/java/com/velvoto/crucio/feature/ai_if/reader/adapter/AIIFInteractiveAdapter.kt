/*
 * Shows an interactive dialog as a RecyclerView list, choosing a layout for each model from its
 * role and content type and binding it with a matching view holder. List changes from reset,
 * addDialog and audioStateUpdate each run in a coroutine and take the shared mutex before touching
 * the differ, so they apply one at a time. The layout resource id itself serves as the view type,
 * which ties getItemViewType, onCreateViewHolder and onBindViewHolder together, so all three must
 * list the same ids. audioStateUpdate hands its search to updateAudioStates on a background
 * dispatcher and resets the list only when a model was replaced.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.databinding.ItemAiifInteractiveAsideBinding
import com.velvoto.crucio.databinding.ItemAiifInteractiveAudioLeftBinding
import com.velvoto.crucio.databinding.ItemAiifInteractiveAudioRightBinding
import com.velvoto.crucio.databinding.ItemAiifInteractiveImageLeftBinding
import com.velvoto.crucio.databinding.ItemAiifInteractiveImageRightBinding
import com.velvoto.crucio.databinding.ItemAiifInteractiveLoadingBinding
import com.velvoto.crucio.databinding.ItemAiifInteractiveTextLeftBinding
import com.velvoto.crucio.databinding.ItemAiifInteractiveTextRightBinding
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.LargeImageCallback

class AIIFInteractiveAdapter : SimpleDiffAdapter<AIIFDialogModel, RecyclerView.ViewHolder>() {

    /**
     * Passed to the loading and image holders on bind; while it is null those holders receive
     * null.
     */
    var eventListener: LargeImageCallback? = null

    override fun getItemCallback(): DiffUtil.ItemCallback<AIIFDialogModel> {
        return object : DiffUtil.ItemCallback<AIIFDialogModel>() {
            /**
             * Identity check: an equal but distinct instance, such as a copy made by
             * updateAudioStates, counts as a different item.
             */
            override fun areItemsTheSame(oldItem: AIIFDialogModel, newItem: AIIFDialogModel): Boolean {
                return oldItem === newItem
            }

            /**
             * Uses the models' equals to decide whether an item that kept its place needs
             * rebinding.
             */
            override fun areContentsTheSame(oldItem: AIIFDialogModel, newItem: AIIFDialogModel): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Hands the full list to the differ under the mutex, so it cannot interleave with addDialog or
     * an audio update; the returned Job lets callers wait until it has run.
     */
    override fun reset(models: List<AIIFDialogModel>): Job {
        return launch {
            mutex.withLock {
                differ.reset(models)
            }
        }
    }

    /**
     * Passes a one-element list holding only the given model to the differ, under the same mutex
     * as the other updates.
     */
    fun addDialog(dialogModel: AIIFDialogModel): Job {
        return launch {
            mutex.withLock {
                differ.submitList(listOf(dialogModel))
            }
        }
    }

    fun audioStateUpdate(audioSessionKey: String): Job {
        return launch {
            mutex.withLock {
                // The matching dialog is replaced by a fresh copy so that it gets rebound with the new audio state
                val snapshot = differ.currentList.toMutableList()
                // A Ref holder lets the background block report back whether it placed a copy into
                // the snapshot.
                val isUpdated = Ref.BooleanRef()
                // The scan runs off the main thread on the snapshot rather than the live list, and
                // the held mutex keeps other updates from changing the differ in the meantime.
                withContext(Dispatchers.Default) {
                    updateAudioStates(snapshot, audioSessionKey, isUpdated)
                }
                // When no model matches the session, the list is left as it is and nothing is
                // rebound.
                if (isUpdated.element) {
                    differ.reset(snapshot)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The returned layout id doubles as the view type. For example, a RIGHT DialogSegment with
        // type "audio" gives item_aiif_interactive_audio_right, which onCreateViewHolder turns
        // into AIIFInteractiveAudioViewHolder.Right.
        return when (val model = differ.getItem(position)) {
            is AIIFDialogModel.AudioDialogModel,
            is AIIFDialogModel.DialogSegment,
                -> {
                when (model.roleType) {
                    // Aside models share one layout whatever their type.
                    AIIFDialogModel.RoleType.ASIDE -> {
                        R.layout.item_aiif_interactive_aside
                    }

                    AIIFDialogModel.RoleType.LEFT -> {
                        // Only the exact strings "image" and "audio" pick media layouts; any other
                        // type, including an unknown one, falls back to the text layout.
                        when (model.type) {
                            "image" -> R.layout.item_aiif_interactive_image_left
                            "audio" -> R.layout.item_aiif_interactive_audio_left
                            else -> R.layout.item_aiif_interactive_text_left
                        }
                    }

                    AIIFDialogModel.RoleType.RIGHT -> {
                        when (model.type) {
                            "image" -> R.layout.item_aiif_interactive_image_right
                            "audio" -> R.layout.item_aiif_interactive_audio_right
                            else -> R.layout.item_aiif_interactive_text_right
                        }
                    }
                }
            }

            is AIIFDialogModel.OptionDialogModel -> {
                // Option models always use the loading layout.
                R.layout.item_aiif_interactive_loading
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on onCreateViewHolder building that holder class for the same layout
        // id, so changing one mapping without the other throws a ClassCastException here. View
        // types with no branch, such as the unsupported holder, are left unbound.
        @Suppress("IntroduceWhenSubject")
        when (holder.itemViewType) {
            R.layout.item_aiif_interactive_loading -> {
                (holder as AIIFInteractiveLoadingViewHolder).bind(differ.getItem(position) as AIIFDialogModel.OptionDialogModel, eventListener)
            }

            R.layout.item_aiif_interactive_aside -> {
                (holder as AIIFInteractiveAsideViewHolder).bind(differ.getItem(position))
            }

            R.layout.item_aiif_interactive_text_right,
            R.layout.item_aiif_interactive_text_left,
                -> {
                (holder as AIIFInteractiveTextViewHolder).bind(differ.getItem(position))
            }

            R.layout.item_aiif_interactive_image_left,
            R.layout.item_aiif_interactive_image_right,
                -> {
                (holder as AIIFInteractiveImageViewHolder).bind(differ.getItem(position) as AIIFDialogModel.DialogSegment, eventListener)
            }

            R.layout.item_aiif_interactive_audio_left,
            R.layout.item_aiif_interactive_audio_right,
                -> {
                (holder as AIIFInteractiveAudioViewHolder).bind(differ.getItem(position) as AIIFDialogModel.DialogSegment)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_aiif_interactive_loading -> {
                AIIFInteractiveLoadingViewHolder(
                    ItemAiifInteractiveLoadingBinding.inflate(LayoutInflater.from(parent.context), parent)
                )
            }

            R.layout.item_aiif_interactive_aside -> {
                AIIFInteractiveAsideViewHolder(
                    ItemAiifInteractiveAsideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            R.layout.item_aiif_interactive_text_left -> {
                AIIFInteractiveTextViewHolder.Left(
                    ItemAiifInteractiveTextLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            R.layout.item_aiif_interactive_image_left -> {
                AIIFInteractiveImageViewHolder.Left(
                    ItemAiifInteractiveImageLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            R.layout.item_aiif_interactive_audio_left -> {
                AIIFInteractiveAudioViewHolder.Left(
                    ItemAiifInteractiveAudioLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            R.layout.item_aiif_interactive_text_right -> {
                AIIFInteractiveTextViewHolder.Right(
                    ItemAiifInteractiveTextRightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            R.layout.item_aiif_interactive_image_right -> {
                AIIFInteractiveImageViewHolder.Right(
                    ItemAiifInteractiveImageRightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            R.layout.item_aiif_interactive_audio_right -> {
                AIIFInteractiveAudioViewHolder.Right(
                    ItemAiifInteractiveAudioRightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            else -> {
                // Any view type not listed above gets a placeholder holder, which onBindViewHolder
                // never binds.
                UnsupportedViewHolder.create(parent)
            }
        }
    }
}
