/*
 * Shows the signed-in viewer's own leaderboard standing in a bottom bar: avatar, displayed rank,
 * fans badge and a tip sentence. The user comes from AuthStore, and the rank and fans data come
 * from an optional model. With no signed-in user only a login tip is shown. With no model a
 * default tip and "-" are shown. Otherwise the tip string is chosen by the model's type and rank,
 * and the fans value is formatted into it. setBackgroundColor and bindCurrentUser write through
 * binding, so they are meant to run after bindView.
 */
package com.velvoto.crucio.feature.pick.collection.component

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.IncludePickCollectionBottomBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.DimenUtils
import unnamed.ClickHandler
import unnamed.MultiClickListener
import unnamed.PickCollectionBottomCallback
import unnamed.PickCollectionCurrentUserModel

class PickCollectionBottomComponent(val callback: PickCollectionBottomCallback) :
    BaseContract.ComponentBinding<IncludePickCollectionBottomBinding>() {
    private val avatarSize = DimenUtils.getDimensionPixelSize2(App.context, R.dimen.user_avatar_size_45)

    override fun bindView(viewBinding: IncludePickCollectionBottomBinding, lifecycleOwner: LifecycleOwner) {
        // The super call runs first so the base class holds the binding before the listener is
        // attached.
        super.bindView(viewBinding, lifecycleOwner)
        // Wired once per binding: the donate button runs the page's action (MultiClickListener 2).
        viewBinding.donateView.setOnClickListener(MultiClickListener(this, 2))
    }

    fun setBackgroundColor(color: Int) {
        binding.root.setBackgroundColor(color)
    }

    fun bindCurrentUser(model: PickCollectionCurrentUserModel?) {
        val user = AuthStore.instance.getUser()
        // The not-signed-in branch changes only the name, badge and avatar listener. The avatar
        // image and rankView keep whatever they showed before.
        if (user == null) {
            binding.nameView.text = binding.root.context.getString(R.string.pick_collection_current_user_tips_not_login)
            binding.badgeView.visibility = View.GONE
            binding.avatarView.setOnClickListener(null)
            return
        }

        binding.avatarView.setImageURI(ApiUrl.Image.smallUrl(avatarSize, user.avatarUuid))
        // A tap on the avatar is handed to ClickHandler with this component, the signed-in user
        // and 2.
        binding.avatarView.setOnClickListener(ClickHandler(this, user, 2))

        if (model == null) {
            binding.badgeView.visibility = View.GONE
            binding.nameView.text = binding.root.context.getString(R.string.pick_collection_current_user_tips_default)
            binding.rankView.text = "-"
            return
        }

        val rank = model.currentUserRank
        // currentUserRank is zero-based, and a negative value means unranked. Rank 0 shows "1",
        // rank 5 shows "6", and -1 shows "-".
        binding.rankView.text = if (rank >= 0) "${rank + 1}" else "-"
        binding.badgeView.bindBadge(model.userFansBadge, true)
        binding.nameView.text = binding.root.context.getString(
            when (model.type) {
                "weekly" -> when {
                    // Each type uses the same bands. Rank 0 picks the champion string. Ranks 1 to
                    // 100 (shown as 2 to 101) pick the "in" string. Everything else, including
                    // negative ranks, picks the "out" string. An unknown type falls back to the
                    // default tip.
                    rank == 0 -> R.string.pick_collection_current_user_tips_weekly_champion_format
                    rank in 1..100 -> R.string.pick_collection_current_user_tips_weekly_in_format
                    else -> R.string.pick_collection_current_user_tips_weekly_out_format
                }

                "monthly" -> when {
                    rank == 0 -> R.string.pick_collection_current_user_tips_monthly_champion_format
                    rank in 1..100 -> R.string.pick_collection_current_user_tips_monthly_in_format
                    else -> R.string.pick_collection_current_user_tips_monthly_out_format
                }

                "total" -> when {
                    rank == 0 -> R.string.pick_collection_current_user_tips_total_champion_format
                    rank in 1..100 -> R.string.pick_collection_current_user_tips_total_in_format
                    else -> R.string.pick_collection_current_user_tips_total_out_format
                }

                else -> R.string.pick_collection_current_user_tips_default
            }, model.currentUserFansValue
        )
    }
}
