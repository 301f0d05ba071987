/*
 * Binds each recommended user to a row showing avatar, name, badges, optional signature, click and
 * follower counts, and a checkbox driven by the item's selection flag. Tapping a row hands that
 * user to selectClick. Items are identified by user uuid for diffing.
 */
package com.velvoto.crucio.feature.login.recommend.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.R
import unnamed.NumberFormatter
import unnamed.RecommendUserModel
import unnamed.UserBean
import unnamed.SpannableTextBuilder

class LandingRecommendUserAdapter(
    val selectClick: (UserBean) -> Unit,
) : SkyPagingAdapter<RecommendUserModel, RecyclerView.ViewHolder>(
    diffCallback = DataClassDiffCallback<RecommendUserModel> { it.user.uuid }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LandingRecommendUserViewHolder.create(parent)
    }

    override fun bindItem(item: RecommendUserModel, holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        val loginUserViewHolder = holder as LandingRecommendUserViewHolder
        val user = item.user
        val binding = loginUserViewHolder.binding
        binding.avatarWidgetView.setAvatar(loginUserViewHolder.avatarSize, user.avatarWidgetUuid, user.avatarUuid)
        binding.nameView.text = SpannableTextBuilder.buildCommentText(user)
        binding.badgeListView.setBadgesFromInfo(user, false)

        val signature = user.signature
        // A null or empty signature hides the description line instead of leaving a blank gap.
        binding.descView.visibility = if (signature.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.descView.text = signature

        // Both counts are shortened by NumberFormatter with the "#.##" pattern before they fill
        // the format string.
        binding.subtitleView.text = holder.itemView.context.getString(
            R.string.click_fans_count_format,
            NumberFormatter.formatLargeNumber(item.clickTotalCount, "#.##"),
            NumberFormatter.formatLargeNumber(user.followerCount, "#.##")
        )
        // The selection is shown through the activated state, not a checked state.
        binding.checkBox.isActivated = item.isSelected

        // The listener is replaced on every bind, so a recycled row reports its current user.
        holder.itemView.setOnClickListener {
            selectClick(item.user)
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
