/*
 * Shows the draft's characters in a RecyclerView list, and each row has an avatar thumbnail and a
 * name. Taps on a row are reported through the itemClick callback with that row's item. When a new
 * list is submitted, ListAdapter diffs it against the previous list with a DataClassDiffCallback.
 * That callback is built from the supplied converter.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.lanravel.skypaging.DataClassDiffCallback

import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemVideoHighlightUgcCharacterBinding

import unnamed.VectorConverterFunction
import unnamed.VideoHighlightDraftCustomizedCharacter

class VideoHighlightUgcCharacterAdapter(
    val itemClick: (VideoHighlightDraftCustomizedCharacter) -> Unit
) : ListAdapter<VideoHighlightDraftCustomizedCharacter, RecyclerView.ViewHolder>(DataClassDiffCallback(VectorConverterFunction(27) as (VideoHighlightDraftCustomizedCharacter) -> String)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemVideoHighlightUgcCharacterBinding.inflate(LayoutInflater.from(parent.context), parent)
        return VideoHighlightUgcCharacterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder creating only this holder type. Any other holder
        // would throw ClassCastException here.
        holder as VideoHighlightUgcCharacterViewHolder
        val item = getItem(position)

        val binding = holder.binding
        // A customized avatar taken from the draft wins. Otherwise the character's own avatar uuid
        // is used.
        val imageUuid = item.customizedImageUuid ?: item.character.avatarUuid
        // The thumbnail URL is requested at the holder's sizePx, so the image size follows the
        // holder and not the item.
        val avatar = ApiUrl.Image.thumbnailUrl(holder.sizePx, imageUuid)
        binding.avatarView.setImageURI(avatar)
        binding.nameView.text = item.character.name

        // The listener is set again on every bind. This way a recycled row captures its current
        // item rather than the one it showed before.
        holder.itemView.setOnClickListener { itemClick(item) }
    }
}
