/*
 * Wraps the inflated binding for one recommended-user row. It also fixes the avatar size at 80 dp
 * converted to pixels, which the adapter passes when it sets the avatar.
 */
package com.velvoto.crucio.feature.login.recommend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemLandingRecommendUserBinding
import unnamed.DimenUtils

class LandingRecommendUserViewHolder(val binding: ItemLandingRecommendUserBinding) : RecyclerView.ViewHolder(binding.rootView) {
    /**
     * Computed once when each holder is constructed.
     */
    val avatarSize: Int = DimenUtils.dpToPx(80)

    companion object {
        fun create(parent: ViewGroup): LandingRecommendUserViewHolder {
            return LandingRecommendUserViewHolder(
                ItemLandingRecommendUserBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
