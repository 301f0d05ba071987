/*
 * Fills the top-three leaderboard header of a pay collection from a list of items. The first entry
 * goes into a larger slot, and the second and third go into a shared layout styled by rank.
 * Tapping a filled slot reports that user through the callback. The last bound list is kept so
 * that refreshUsers can rebind it when user profiles change.
 */
package com.velvoto.crucio.ui.pay.collection.component

import androidx.core.view.isVisible
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludePayCollectionHeaderBinding
import com.velvoto.crucio.databinding.IncludePayCollectionHeaderTop1Binding
import com.velvoto.crucio.databinding.IncludePayCollectionHeaderTop23Binding
import com.velvoto.crucio.ui.base.BaseContract
import app.image.ImageUrlBuilder
import app.user.UserProfile
import density.DensityUtils
import leaderboard.LeaderboardItem
import unnamed.NumberFormatter

class PayCollectionHeaderComponent(
    private val callback: HeaderCallback,
) : BaseContract.ComponentBinding<IncludePayCollectionHeaderBinding>() {
    /**
     * Pixel sizes requested for avatar images: 70dp for first place and 60dp for second and third.
     */
    private val firstAvatarSize = DensityUtils.dp(70)
    private val otherAvatarSize = DensityUtils.dp(60)
    /**
     * Stays null until a non-empty list is bound, and refreshUsers does nothing while it is null.
     */
    private var topModels: List<LeaderboardItem>? = null

    fun bindModels(list: List<LeaderboardItem>) {
        if (list.isEmpty()) {
            binding.root.isVisible = false
            return
        }

        topModels = list
        binding.root.isVisible = true

        // Each slot reads its entry with getOrNull, so a short list leaves later slots empty: with
        // two items, the third slot shows the empty hint and "-". Items past the third are
        // ignored.
        for (i in 0 until 3) {
            when (i) {
                0 -> {
                    binding.firstLayout.bindFirstLayout(list.getOrNull(0))
                }
                1 -> {
                    binding.secondLayout.bindRankLayout(2, list.getOrNull(1))
                }
                2 -> {
                    binding.thirdLayout.bindRankLayout(3, list.getOrNull(2))
                }
            }
        }
    }

    private fun IncludePayCollectionHeaderTop1Binding.bindFirstLayout(model: LeaderboardItem?) {
        // An empty slot also drops its click listener, so a tap no longer reports a user who was
        // bound there earlier.
        if (model == null) {
            nameView.text = App.getContext().getString(R.string.pay_collection_top_user_empty_hint)
            valueView.text = "-"
            root.setOnClickListener(null)
        } else {
            avatarView.setImageURI(ImageUrlBuilder.buildAvatarUrl(model.user.avatarUuid, firstAvatarSize))
            nameView.text = model.user.getRemarkOrName()
            valueView.text = NumberFormatter.formatCount(model.count)
            root.setOnClickListener {
                callback.onItemClick(model.user)
            }
        }
    }

    private fun IncludePayCollectionHeaderTop23Binding.bindRankLayout(rank: Int, model: LeaderboardItem?) {
        // Only ranks 2 and 3 restyle the border and images, and any other rank keeps what was set
        // before. If the hierarchy has no rounding params, the border colour is skipped but the
        // medal and rank images still change.
        val roundingParams = avatarView.hierarchy.roundingParams

        when (rank) {
            2 -> {
                roundingParams?.let {
                    // Avatar border color for the second place
                    it.setBorderColor(-1249294)
                    // Writing the params back to the hierarchy is what applies the new border to
                    // the view.
                    avatarView.hierarchy.roundingParams = it
                }
                crownView.setImageResource(R.drawable.pay_collection_top_2_medal)
                rankView.setImageResource(R.drawable.pay_collection_top_2_rank)
            }
            3 -> {
                roundingParams?.let {
                    // Avatar border color for the third place
                    it.setBorderColor(-1987751)
                    avatarView.hierarchy.roundingParams = it
                }
                crownView.setImageResource(R.drawable.pay_collection_top_3_medal)
                rankView.setImageResource(R.drawable.pay_collection_top_3_rank)
            }
        }

        if (model == null) {
            nameView.text = App.getContext().getString(R.string.pay_collection_top_user_empty_hint)
            valueView.text = "-"
            root.setOnClickListener(null)
        } else {
            avatarView.setImageURI(ImageUrlBuilder.buildAvatarUrl(model.user.avatarUuid, otherAvatarSize))
            nameView.text = model.user.getRemarkOrName()
            valueView.text = NumberFormatter.formatCount(model.count)
            root.setOnClickListener {
                callback.onItemClick(model.user)
            }
        }
    }

    fun refreshUsers(users: Map<String, UserProfile>) {
        val models = topModels ?: return

        // Every model is checked so each one picks up its updated user
        val userRefresh = models.fold(false) { acc, model ->
            model.hasUser(users) || acc
        }

        // When no model reports a change, the views are left as they are.
        if (userRefresh) {
            topModels = models
            bindModels(models)
        }
    }

    interface HeaderCallback {
        val onItemClick: (UserProfile) -> Unit
    }
}
