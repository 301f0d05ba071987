/*
 * Renders one appearance decoration card in a RecyclerView. bind fills the name, the price text
 * and the owned badge, and sets an entrance preview that uses the current user, before it applies
 * the selection style. updateSelected restyles alone when only the selection changes, and create
 * inflates the item layout.
 */
package com.velvoto.crucio.live.ui.decoration.store.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLiveDecorationStoreAppearancePageBinding
import com.velvoto.crucio.base.instances.AuthStore
import pb.DecorationComposite

class LiveDecorationStoreAppearancePageViewHolder(private val binding: ItemLiveDecorationStoreAppearancePageBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(composite: DecorationComposite, isSelected: Boolean) {
        binding.subtitleText.text = composite.decoration.name
        binding.titleText.text = "${composite.product.price}钥匙"
        // The owned badge shows only when a record was attached to the decoration, which the
        // repository does for records in the response.
        binding.stateView.visibility = if (composite.decoration.ownedRecord == null) View.GONE else View.VISIBLE

        // With no current user, a null name and a null avatar are passed to the preview.
        val user = AuthStore.getInstance().currentUser()
        binding.entranceView.bindView(user?.name, user?.avatarUuid, composite.decoration.image)

        updateSelected(isSelected)
    }

    fun updateSelected(isSelected: Boolean) {
        binding.cardLayout.setCardColors(R.color.card_background_color, strokeColorRes = if (isSelected) R.color.mask_black_40 else null)
    }

    companion object Factory {
        fun create(parent: ViewGroup): LiveDecorationStoreAppearancePageViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself, and parent
            // only supplies layout params.
            return LiveDecorationStoreAppearancePageViewHolder(ItemLiveDecorationStoreAppearancePageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
