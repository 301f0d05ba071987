/*
 * Renders the PK leaderboard's bottom bar for the signed-in user: their avatar, a contribution
 * line and their rank. bindView looks up the current user once, shows an initial score and rank of
 * 0, and wires taps on the bar and on the second button to the RankClickCallback. The host then
 * calls bindSelfRank whenever the user's score and zero-based rank are known. If no user is signed
 * in, nothing is bound and no click listeners are set.
 */
package com.velvoto.crucio.live.ui.pk.page.leaderboard.component

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.inSpans
import androidx.lifecycle.LifecycleOwner
import com.dalrilor.ad.R
import com.velvoto.crucio.databinding.IncludeLivePkRankBottomBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.base.BaseContract
import density.DensityUtils as DimenUtils
import image.ImageUrls
import unnamed.User

class LivePKRankBottomComponent(private val callback: RankClickCallback) : BaseContract.ComponentBinding<IncludeLivePkRankBottomBinding>() {
    private val avatarSize = DimenUtils.dp(30)

    override fun bindView(binding: IncludeLivePkRankBottomBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        AuthStore.instance().getCurrentUser()?.let {
            bindUser(it)
        }
    }

    private fun bindUser(user: User) {
        getBinding().avatarView.setImageURI(ImageUrls.buildImageUrl(user.avatarUuid, avatarSize))
        bindSelfRank(0, 0)

        getBinding().root.setOnClickListener { callback.getItemClick().invoke(user) }
        getBinding().secondButton.setOnClickListener { callback.getFollowClick().invoke(user) }
    }

    /**
     * selfRank is zero-based: rankInt adds one, so selfRank 0 is displayed as rank 1.
     */
    fun bindSelfRank(selfScore: Int, selfRank: Int) {
        // The label is built as a span, then frozen into an immutable SpannedString before it is
        // assigned to the button.
        getBinding().firstButton.text = with(SpannableStringBuilder()) {
            inSpans(
                StyleSpan(Typeface.BOLD),
                ForegroundColorSpan(ContextCompat.getColor(getBinding().firstButton.context, 2131099865))
            ) {
                append("我")
            }
            append(" ")
            append("贡献 $selfScore")

            SpannedString(this)
        }

        val rankInt = selfRank + 1

        // The rank badge shows only for a positive score in the top three; for example, score 12
        // with selfRank 2 gives rankInt 3 and isTop true, while score 0 hides the badge at any
        // rank.
        val isTop = selfScore > 0 && rankInt in 1..3
        getBinding().rankView.visibility = if (isTop) {
            View.VISIBLE
        } else {
            View.GONE
        }
        getBinding().rankText.run {
            if (selfScore > 0) {
                text = rankInt.toString()
                setTextColor(
                    if (isTop) {
                        ContextCompat.getColor(context, R.color.white)
                    } else {
                        ContextCompat.getColor(context, 2131100815)
                    }
                )
                setTextSize(
                    if (isTop) {
                        18f
                    } else {
                        15f
                    }
                )
            } else {
                // A score of zero or below shows a dash instead of a number; the text size keeps
                // whatever an earlier call set.
                text = "-"
                setTextColor(ContextCompat.getColor(context, 2131100815))
            }
        }
    }

    /**
     * Each getter is called at tap time, so the handler it returns at that moment is the one that
     * receives the user.
     */
    interface RankClickCallback {
        fun getItemClick(): (User) -> Unit
        fun getFollowClick(): (User) -> Unit
    }
}
