/*
 * Renders the bottom bar of a rank page for the signed-in user: their avatar, a styled
 * contribution line and their rank position. When the view is bound, bindView takes the current
 * user from AuthStore and passes it to bindUser. bindUser sets the avatar, resets the rank display
 * to its no-score state and routes clicks to the RankCallback. Callers then feed the real score
 * and zero-based rank through updateSelfRank.
 */
package com.velvoto.crucio.live.ui.page.rank.component

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeLiveRankBottomBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import image.ImageUrls
import unnamed.User
import unnamed.dp

class LiveRankBottomComponent(private val callback: RankCallback) : ComponentBinding<IncludeLiveRankBottomBinding>() {
    private val avatarSize = 30.dp

    /**
     * selfRank is zero-based and shown as rank + 1; for example, score 50 with selfRank 0 shows
     * "1" in live_s8 at 18sp with rankView visible, selfRank 5 shows "6" in live_s13 at 15sp, and
     * any score of 0 or less shows "-" whatever the rank.
     */
    fun updateSelfRank(selfScore: Int, selfRank: Int) {
        val scoreText = SpannableStringBuilder().apply {
            // Bold and the live_s13 colour cover only the "我" label, so the contribution text
            // after it keeps the view's default style.
            val flags = arrayOf<Any>(StyleSpan(Typeface.BOLD), ForegroundColorSpan(ContextCompat.getColor(viewBinding.firstButton.context, R.color.live_s13)))
            inSpans(*flags) {
                append("我")
            }
            append(" ")
            append("贡献 $selfScore")
        }
        viewBinding.firstButton.text = SpannedString(scoreText)

        val rank = selfRank.inc()

        val isTopRank = selfScore > 0 && rank in 1..3
        viewBinding.rankView.isVisible = isTopRank

        with(viewBinding.rankText) {
            if (selfScore > 0) {
                text = rank.toString()
                setTextColor(ContextCompat.getColor(context, if (isTopRank) R.color.live_s8 else R.color.live_s13))
                textSize = if (isTopRank) 18f else 15f
            } else {
                text = "-"
                setTextColor(ContextCompat.getColor(context, R.color.live_s13))
            }
        }
    }

    fun bindUser(user: User) {
        with(viewBinding.avatarView) {
            setImageURI(ImageUrls.getAvatarUrl(user.avatarUuid, avatarSize))
        }

        // Shows "-" until a real score arrives through updateSelfRank.
        updateSelfRank(0, 0)

        with(viewBinding) {
            root.setOnClickListener {
                callback.userClickListener.invoke(user)
            }

            secondButton.setOnClickListener {
                callback.rankClickListener(user)
            }
        }
    }

    override fun bindView(binding: IncludeLiveRankBottomBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        // With no signed-in user nothing is bound and no click listeners are set.
        AuthStore.instance.currentUser?.let { user ->
            bindUser(user)
        }
    }

    interface RankCallback {
        val userClickListener: (User) -> Unit
        val rankClickListener: (User) -> Unit
    }
}
