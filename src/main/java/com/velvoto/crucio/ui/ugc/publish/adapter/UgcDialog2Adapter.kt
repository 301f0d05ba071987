package com.velvoto.crucio.ui.ugc.publish.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.UgcCharacterBean as CharacterInfo
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.AudioBean
import unnamed.UgcDialogComposite as DialogComposite
import unnamed.IntPairCallback
import unnamed.UserBean

/**
 * The dialog list of the UGC publish screen: one row per DialogComposite, its layout chosen from
 * the character's role (0 aside, 1 right, -1 unassigned, any other left) and the dialog type.
 * Rows by the same speaker as the row above hide their author header.
 */
class UgcDialog2Adapter : SimpleDiffAdapter<DialogComposite, RecyclerView.ViewHolder>() {

    /** Receives the taps of every bound row. */
    interface ItemClickCallback {
        fun onAudioClick(audio: AudioBean)
        fun onDialogClick(anchorView: View, composite: DialogComposite)
    }

    /** A row that shows one dialog and its author header. */
    interface ItemBinder {
        fun bind(dialogComposite: DialogComposite, isSame: Boolean, dialogItemCallback: ItemClickCallback?)
        fun bindAuthor(composite: DialogComposite, isSame: Boolean)
    }

    /** The name the shared (abstract) row holders bind under. */
    interface BindableItem : ItemBinder

    private var itemClickCallback: ItemClickCallback? = null

    /** The uuid of the highlighted row's dialog (see updateSelected). */
    var selectedDialogUuid: String? = null

    /** Set while attached; used to scroll to inserted rows. */
    var linearLayoutManager: LinearLayoutManager? = null
        private set

    /** A copy of the current rows, free to edit and hand back through updateAdapter. */
    val pages: MutableList<DialogComposite> get() = currentList.toMutableList()

    fun setItemClickCallback(callback: ItemClickCallback?) {
        itemClickCallback = callback
    }

    /** Called with (old size, new size) after every change of the rows. */
    fun addOnSizeChangedListener(listener: IntPairCallback) {
        addListener(listener)
    }

    fun submitDialogs(dialogs: List<DialogComposite>): kotlinx.coroutines.Job = submitList(dialogs)

    /** Diffs the rows against newList and waits for the result to be applied. */
    suspend fun updateAdapter(newList: List<DialogComposite>) {
        differ.submitList(newList)
    }

    /** Rebinds the rows at positions with payload. */
    suspend fun updatePayloadPositions(positions: Set<Int>, payload: Int) {
        if (positions.isNotEmpty()) notifyItemsChanged(positions, payload)
    }

    /** Inserts before the dialog insertBeforeDialogUuid (at the end when null); an unknown uuid calls next. */
    fun insertDialog(composite: DialogComposite, insertBeforeDialogUuid: String?, next: () -> Unit) = launch {
        com.velvoto.crucio.ui.ugc.publish.adapter.insertDialog(this@UgcDialog2Adapter, insertBeforeDialogUuid, next, composite)
    }

    /** Replaces the row of the same dialog; a dialog not in the list calls next. */
    fun updateDialog(composite: DialogComposite, next: () -> Unit) = launch {
        val index = dialogIndex(composite)
        if (index < 0) {
            next()
        } else {
            update(composite, index, null).join()
        }
    }

    fun updateCharacters(characters: List<CharacterInfo>) = launch {
        updatePayloadPositions(characterPositions(characters), PAYLOAD_REBIND)
    }

    /** Author headers are rebound, so they show the users' current names and avatars. */
    fun updateUsers(users: Map<String, UserBean>) = launch {
        if (users.isNotEmpty()) updatePayloadPositions(currentList.indices.toSet(), PAYLOAD_AUTHOR)
    }

    fun notifyAudioStateChanged() = launch {
        updatePayloadPositions(audioPositions(), PAYLOAD_REBIND)
    }

    fun setHighlighted(highlighted: Boolean, composite: DialogComposite?) = launch {
        updateSelected(highlighted, composite)
    }

    /** The uuid of the dialog after composite's, or null when it is last or absent. */
    fun getNextDialogUuid(composite: DialogComposite): String? {
        val list = currentList
        val index = dialogIndex(composite)
        return if (index < 0) null else list.getOrNull(index + 1)?.dialog?.uuid
    }

    override fun getItemViewType(position: Int): Int {
        val composite = getItem(position)
        val type = composite.dialog?.type
        return when (composite.character?.role ?: -1) {
            -1 -> R.layout.item_unsupported
            0 -> if (type == "ai_loading") R.layout.item_ugc_dialog2_ai_loading_aside else R.layout.item_ugc_dialog2_aside
            1 -> when (type) {
                "image" -> R.layout.item_ugc_dialog2_image_right
                "audio" -> R.layout.item_ugc_dialog2_audio_right
                "ai_loading" -> R.layout.item_ugc_dialog2_ai_loading_right
                else -> R.layout.item_ugc_dialog2_text_right
            }
            else -> when (type) {
                "image" -> R.layout.item_ugc_dialog2_image_left
                "audio" -> R.layout.item_ugc_dialog2_audio_left
                "ai_loading" -> R.layout.item_ugc_dialog2_ai_loading_left
                else -> R.layout.item_ugc_dialog2_text_left
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_ugc_dialog2_aside -> UgcDialogAsideViewHolder.create(parent)
            R.layout.item_ugc_dialog2_ai_loading_aside -> UgcDialogAiLoadingAsideViewHolder.create(parent)
            R.layout.item_ugc_dialog2_text_left -> UgcDialogTextLeftViewHolder.create(parent)
            R.layout.item_ugc_dialog2_text_right -> UgcDialogTextRightViewHolder.create(parent)
            R.layout.item_ugc_dialog2_image_left -> UgcDialogImageLeftViewHolder.create(parent)
            R.layout.item_ugc_dialog2_image_right -> UgcDialogImageRightViewHolder.create(parent)
            R.layout.item_ugc_dialog2_audio_left -> UgcDialogAudioLeftViewHolder.create(parent)
            R.layout.item_ugc_dialog2_audio_right -> UgcDialogAudioRightViewHolder.create(parent)
            R.layout.item_ugc_dialog2_ai_loading_left -> UgcDialogAiLoadingLeftViewHolder.create(parent)
            R.layout.item_ugc_dialog2_ai_loading_right -> UgcDialogAiLoadingRightViewHolder.create(parent)
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val composite = getItem(position)
        if (holder is ItemBinder) {
            holder.bind(composite, isSameAuthor(position), itemClickCallback)
        }
        holder.itemView.isActivated = isSelected(composite)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty() || payloads.any { it == PAYLOAD_REBIND }) {
            onBindViewHolder(holder, position)
            return
        }
        val composite = getItem(position)
        if (PAYLOAD_AUTHOR in payloads && holder is ItemBinder) {
            holder.bindAuthor(composite, isSameAuthor(position))
        }
        if (PAYLOAD_SELECTED in payloads) {
            holder.itemView.isActivated = isSelected(composite)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        linearLayoutManager = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    private fun isSelected(composite: DialogComposite): Boolean {
        val uuid = selectedDialogUuid
        return !uuid.isNullOrEmpty() && composite.dialog?.uuid == uuid
    }

    /** The first row always shows its header; later rows hide it when the speaker repeats. */
    private fun isSameAuthor(position: Int): Boolean {
        if (position <= 0) return false
        val previous = currentList.getOrNull(position - 1) ?: return false
        val current = currentList.getOrNull(position) ?: return false
        val uuid = current.character?.uuid
        return !uuid.isNullOrEmpty() && uuid == previous.character?.uuid
    }

    companion object {
        /** updateSelected's payload: only the highlight changes. */
        const val PAYLOAD_SELECTED = 11

        /** Full rebind (character or audio state changed). */
        const val PAYLOAD_REBIND = 12

        /** insertDialog's neighbour payload: only the author header changes. */
        const val PAYLOAD_AUTHOR = 13
    }
}
