/*
 * Shows character avatars in a RecyclerView and tracks a single selection by characterUuid. A full
 * bind draws the avatar, name, status label and selection state, while payload 11 redraws only the
 * selection state. reset and selectedModel both run through launch under the shared mutex, so
 * changes to selected and to the differ's list do not interleave. selectionListener is then called
 * outside the lock. Item clicks only report through clickCallback, and selection changes only
 * through selectedModel or reset.
 */
package com.velvoto.crucio.feature.ugc_aiif.character.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemAugcCharacterAvatarBinding
import kotlinx.coroutines.sync.withLock
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.ContentActionState
import unnamed.DimenUtils

/**
 * When enableSelected is false, reset submits the list without touching selected, and
 * selectedModel returns without doing anything.
 */
class AugcCharacterAvatarAdapter(private val enableSelected: Boolean = true) : SimpleDiffAdapter<ContentActionState, RecyclerView.ViewHolder>() {

    /**
     * Compared only by characterUuid, and written by reset and selectedModel while they hold the
     * mutex.
     */
    var selected: ContentActionState? = null

    var clickCallback: ((ContentActionState) -> Unit)? = null

    var selectionListener: ((ContentActionState) -> Unit)? = null

    /**
     * Left empty because the payload overload below handles every bind and never delegates here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        holder as AugcCharacterAvatarViewHolder
        val binding = holder.binding
        val model = getItem(position)
        // An empty payload list means a full bind, which redraws everything and sets the click
        // listener.
        if (payloads.isEmpty()) {
            val avatar = model.character
            // The default role uses a fixed drawable and string instead of the character's image
            // and name, and it shows a label only when hasExtraInfo is false.
            if (model.isDefaultRole) {
                DimenUtils.setImageResource(binding.avatarView, R.drawable.ic_ugc_editor_sendbar_aside)
                binding.nameView.text = App.context.getString(R.string.ugc_sendbar_aside)
                if (model.hasExtraInfo) {
                    binding.labelView.visibility = View.GONE
                } else {
                    binding.labelView.visibility = View.VISIBLE
                    binding.labelView.text = "待完善"
                    binding.labelView.isActivated = true
                }
            } else {
                // The thumbnail is requested at the holder's avatarSize in pixels.
                val uri = ApiUrl.Image.thumbnailUrl(holder.avatarSize, avatar.avatarUuid)
                binding.avatarView.setImageURI(uri)
                binding.nameView.text = avatar.name
                // The first matching branch wins. For example, showDraftSketches true with
                // hasPortrait false shows the first label, activated, rather than the second.
                if (model.showDraftSketches || !model.hasExtraInfo) {
                    binding.labelView.visibility = View.VISIBLE
                    binding.labelView.text = "待完善"
                    binding.labelView.isActivated = true
                } else if (!model.hasPortrait) {
                    binding.labelView.visibility = View.VISIBLE
                    binding.labelView.text = "无立绘"
                    binding.labelView.isActivated = false
                } else {
                    binding.labelView.visibility = View.GONE
                }
            }
            // Selection is matched by characterUuid, not by instance, so it carries over to the
            // freshly built items from a reset.
            val activated = model.characterUuid == selected?.characterUuid
            binding.maskView.visibility = if (activated) View.VISIBLE else View.GONE
            binding.nameView.isActivated = activated
            binding.root.isSelected = activated
            // The listener is rebuilt on each full bind so it captures the current model, while
            // payload binds keep the earlier one.
            holder.itemView.setOnClickListener {
                clickCallback?.invoke(model)
            }
        } else if (payloads.firstOrNull() == 11) {
            // payload 11 marks a selection change
            val activated = model.characterUuid == selected?.characterUuid
            binding.maskView.visibility = if (activated) View.VISIBLE else View.GONE
            binding.nameView.isActivated = activated
            binding.root.isSelected = activated
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AugcCharacterAvatarViewHolder(ItemAugcCharacterAvatarBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    /**
     * Keeps the current selection if an item with its characterUuid is still in the list; with
     * nothing selected, the first item is chosen. If the old title is gone, selected keeps its
     * previous value.
     */
    override fun reset(list: List<ContentActionState>) = launch {
        mutex.withLock {
            if (enableSelected) {
                val current = selected
                val newSelected = if (current != null) {
                    list.find { it.characterUuid == current.characterUuid }
                } else {
                    list.firstOrNull()
                }

                if (newSelected != null) {
                    selected = newSelected
                }
            }
            // The list is submitted inside the lock, so selectedModel never sees the new selection
            // paired with the old list.
            differ.submitList(list)
        }
        // Runs on every reset with a non-null selection, even an unchanged one, and outside the
        // lock.
        if (enableSelected) {
            selected?.let {
                selectionListener?.invoke(it)
            }
        }
    }

    fun selectedModel(newSelectedModel: ContentActionState) {
        launch {
            if (!enableSelected) {
                return@launch
            }

            val selectedChanged = mutex.withLock {
                // The same characterUuid is already selected, so nothing is redrawn and the listener
                // is not called.
                if (selected?.characterUuid == newSelectedModel.characterUuid) {
                    return@withLock false
                }

                val old = selected
                // Both positions are looked up in the current list before selected changes, so the
                // old and new items can both be redrawn.
                val position1 = old?.let { model ->
                    differ.currentList.indexOfFirst { it.characterUuid == model.characterUuid }
                }
                val position2 = differ.currentList.indexOfFirst { it.characterUuid == newSelectedModel.characterUuid }

                selected = newSelectedModel

                // Using a set means a position is notified only once.
                val positions = setOfNotNull(position1, position2)
                if (positions.isNotEmpty()) {
                    differ.changePayload(positions, 11)
                }

                true
            }

            // Called after the lock is released, and only when a different characterUuid was
            // selected.
            if (selectedChanged) {
                selected?.let {
                    selectionListener?.invoke(it)
                }
            }
        }
    }
}
