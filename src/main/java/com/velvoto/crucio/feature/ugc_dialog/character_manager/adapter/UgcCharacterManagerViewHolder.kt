package com.velvoto.crucio.feature.ugc_dialog.character_manager.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemCharacterEditor3Binding
import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel
import com.velvoto.crucio.feature.ugc_dialog.character_manager.isRightPosition
import unnamed.CharacterManagerCallback

/**
 * One character cell of the character grid: avatar (a picked local image until it is uploaded,
 * else the uploaded one), name, the right-side tip; delete removes, a tap edits.
 */
class UgcCharacterManagerViewHolder(val binding: ItemCharacterEditor3Binding) : RecyclerView.ViewHolder(binding.root) {
    private val avatarSize = binding.root.resources.getDimensionPixelSize(R.dimen.character_avatar_editor)

    fun bind(model: UgcCharacterEditableModel, listener: CharacterManagerCallback) {
        val localUri = model.avatarLocalUri
        if (!localUri.isNullOrEmpty() && !model.avatarLocalUploaded) {
            binding.avatarView.setImageURI(Uri.parse(localUri), null)
        } else {
            binding.avatarView.setImageURI(ApiUrl.Image.avatarUrl(avatarSize, model.avatarUuid))
        }
        binding.nameView.text = model.name
        binding.tipView.visibility = if (model.isRightPosition) View.VISIBLE else View.GONE
        binding.deleteView.setOnClickListener { listener.onDelete(model) }
        binding.root.setOnClickListener { listener.onEdit(model) }
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): UgcCharacterManagerViewHolder =
            UgcCharacterManagerViewHolder(ItemCharacterEditor3Binding.inflate(LayoutInflater.from(parent.context), parent))
    }
}
