/*
 * Fills one leaderboard row from a RoleBean: an avatar thumbnail whose border colour depends on
 * the hot flag, the name, a formatted boost value, a light-up button that is disabled and
 * relabelled once the role is lit, and an optional summary. Taps on the row and on the button both
 * go to the callback with the bound item.
 */
package com.velvoto.crucio.feature.role.leaderboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemRoleLeaderBoardBinding
import li.etc.skycommons.R as SkyCommonsR
import unnamed.CommonUtils2
import unnamed.NumberFormatter
import unnamed.RoleBean
import unnamed.RoleLeaderBoardCallback
import unnamed.StoryAvatarBorder
import unnamed.getDimensionPixelSize

class RoleLeaderBoardViewHolder(val binding: ItemRoleLeaderBoardBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Size passed when building the avatar thumbnail url, read once per holder rather than on
     * every bind.
     */
    private val spacing = binding.root.context.getDimensionPixelSize(SkyCommonsR.dimen.mtrl_space_56)

    fun bindData(item: RoleBean, callback: RoleLeaderBoardCallback) {
        binding.avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(spacing, item.avatarUuid))
        val imageHierarchy = binding.avatarView.hierarchy
        // When roundingParams is null, no border colour is set.
        imageHierarchy.roundingParams?.setBorderColor(
            ContextCompat.getColor(binding.root.context, StoryAvatarBorder.getBorderColorRes(item.isHot))
        )
        binding.nameView.text = item.name
        binding.boostValueView.text = NumberFormatter.formatLargeNumber(item.boostValue, "#.##")
        binding.lightUpButton.isEnabled = !item.isLighten
        binding.lightUpButton.text = binding.root.context.getString(
            if (item.isLighten) R.string.role_lighted_mini else R.string.role_light_up
        )

        val summary = item.summary
        // Holders are recycled, so an empty summary must hide the view here, and the non-empty
        // branch makes it visible again.
        if (summary.isEmpty()) {
            binding.descView.visibility = View.GONE
        } else {
            CommonUtils2.setVisibleText(binding.descView, View.VISIBLE, summary)
        }

        binding.root.setOnClickListener { callback.onRoleClick(item) }
        binding.lightUpButton.setOnClickListener { callback.onLightUpClick(item) }
    }

    companion object {
        fun create(parent: ViewGroup): RoleLeaderBoardViewHolder {
            return RoleLeaderBoardViewHolder(
                ItemRoleLeaderBoardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
