/*
 * Fills one creator collection card from a composite item: a tinted cover image, an optional
 * interaction-type badge, the name, an episode count line, writer avatars and the creation text.
 * The badge and the chapter line are set to visible or gone on every bind, so a recycled holder
 * never keeps the previous item's visibility.
 */
package com.velvoto.crucio.ui.role.aigc.creator.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.AppInfo
import collection.CreatorCollectionComposite
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAigcBotCreatorCollectionCardBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.tools.media.ImageUtils
import unnamed.DimensionUtils

class AigcBotCreatorCollectionViewHolder(val binding: ItemAigcBotCreatorCollectionCardBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Cover request size in pixels, computed once per holder from 45 dp and passed to the image
     * URL builder.
     */
    private val coverSize = DimensionUtils.dp(45)

    fun bind(item: CreatorCollectionComposite) {
        binding.coverView.apply {
            val coverUrl = ApiUrl.Image.getImageUrl(item.collection.cover, coverSize)
            setImageURI(coverUrl)
            ImageUtils.setImageColor(this, item.collection.color)
        }

        val interactionText = item.getInteractTypeName()
        // A null or empty interaction name hides the badge entirely. Otherwise the badge
        // background is built from the collection's color.
        if (interactionText.isNullOrEmpty()) {
            binding.interactionTypeView.visibility = View.GONE
        } else {
            binding.interactionTypeView.apply {
                visibility = View.VISIBLE
                text = interactionText
                background = AppInfo.createBackground(item.collection.color, DimensionUtils.dpFloat(6f))
            }
        }

        binding.nameView.apply {
            text = item.collection.name
        }
        // The chapter line is hidden for items that pass isTier2PublicOrMember. Otherwise a serial
        // collection uses episodes_count_plural and any other uses episodes_count, both formatted
        // with episodeCount.
        if (item.isTier2PublicOrMember()) {
            binding.chapterView.visibility = View.GONE
        } else {
            binding.chapterView.apply {
                visibility = View.VISIBLE
                text = App.context.getString(if (item.collection.isSerial) R.string.episodes_count_plural else R.string.episodes_count, item.collection.episodeCount)
            }
        }

        // Writers without an avatar are dropped, so the avatar list can be shorter than the writer
        // list.
        binding.avatarListView.setAvatars(item.writers.mapNotNull { it.avatar }.toList())

        binding.createTextView.apply {
            text = item.getCreateText()
        }
    }

    companion object {
        fun create(parent: ViewGroup): AigcBotCreatorCollectionViewHolder {
            val binding = ItemAigcBotCreatorCollectionCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AigcBotCreatorCollectionViewHolder(binding)
        }
    }
}
