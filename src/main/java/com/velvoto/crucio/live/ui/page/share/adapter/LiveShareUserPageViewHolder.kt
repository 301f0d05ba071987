package com.velvoto.crucio.live.ui.page.share.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemLiveShareUserPageBinding
import density.DensityUtils as DimenUtils
import image.ImageUrls
import unnamed.User

class LiveShareUserPageViewHolder(private val binding: ItemLiveShareUserPageBinding) : RecyclerView.ViewHolder(binding.root) {
    private val avatarSize: Int = DimenUtils.dpToPx(45)

    fun bind(user: User, listener: LiveShareUserPageAdapter.Listener) {
        binding.avatarImage.setImageURI(ImageUrls.getAvatarUrl(user.avatarUuid, avatarSize))
        binding.avatarWidget.bindWidget(user.avatarWidgetUuid, avatarSize)
        binding.nameText.text = user.displayName()
        binding.root.setOnClickListener { listener.onCardClick(user) }
        binding.actionButton.setOnClickListener { listener.onShareClick(user) }
    }

    companion object {
        fun create(parent: ViewGroup): LiveShareUserPageViewHolder {
            val binding = ItemLiveShareUserPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LiveShareUserPageViewHolder(binding)
        }
    }
}
