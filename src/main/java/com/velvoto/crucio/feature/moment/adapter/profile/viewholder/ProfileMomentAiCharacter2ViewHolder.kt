/*
 * Groups the parts of one profile feed row in a RecyclerView: the row binding, a character card
 * holder and a footer holder built from its sub-layouts, a lazily created value and a fixed avatar
 * size.
 */
package com.velvoto.crucio.feature.moment.adapter.profile.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemProfileMomentFeedAiCharacterBinding
import unnamed.ActionInvoker
import unnamed.CharacterCardViewHolder
import unnamed.DimenUtils
import unnamed.MomentConfig
import unnamed.MomentFooterHolder

class ProfileMomentAiCharacter2ViewHolder(val binding: ItemProfileMomentFeedAiCharacterBinding, config: MomentConfig) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize = DimenUtils.dpToPx(32f)
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first read must happen on a single thread.
     */
    val lazyAvatar = lazy(LazyThreadSafetyMode.NONE, ActionInvoker(this, 7))
    val contentHolder = CharacterCardViewHolder(binding.characterCardLayout, config)
    val footerHolder = MomentFooterHolder(binding.footerLayout)

    companion object
}
