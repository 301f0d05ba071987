/*
 * Renders the bottom bar of a PK leaderboard with the current user's avatar, contribution score
 * and rank. When the view is bound, bindView looks up the current user and passes it to bindUser,
 * which loads the avatar, resets the score and rank to zero and wires both click targets to the
 * Callback. updateSelfRank can then be called again with live values.
 */
package app.lanravel.real.ui.live.pk.page.leaderboard.component

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import androidx.core.text.inSpans
import androidx.core.view.isGone
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeLivePkRankBottomBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.base.BaseContract
import image.ImageUtils
import util.DpUtils
import unnamed.User

class LivePKRankBottomComponent(private val callback: Callback) : BaseContract.ComponentBinding<IncludeLivePkRankBottomBinding>() {
    /**
     * Converted to pixels once so each avatar URL request matches the 30dp view.
     */
    private val avatarSize = DpUtils.dp2px(30)

    fun bindUser(user: User) {
        viewBinding.avatarView.setImageURI(ImageUtils.ImageUrlFactory.getImageUrl(user.uuid, avatarSize))

        // Starts from a zero score, so the bar shows "-" until live values arrive.
        updateSelfRank(0, 0)

        viewBinding.root.setOnClickListener {
            callback.userClickListener(user)
        }

        viewBinding.actionView.setOnClickListener {
            callback.actionClickListener(user)
        }
    }

    fun updateSelfRank(selfScore: Int, selfRank: Int) {
        viewBinding.scoreView.text = SpannableStringBuilder().apply {
            val spans = arrayOf(
                StyleSpan(Typeface.BOLD),
                ForegroundColorSpan(ContextCompat.getColor(viewBinding.scoreView.context, R.color.primary))
            )
            inSpans(*spans) {
                append("我")
            }
            append(" ")
            append("贡献 $selfScore")
        }.let { SpannedString(it) }

        // Only the top three ranks are highlighted
        val itemRank = selfRank + 1
        // selfRank is zero-based: selfRank 0 gives itemRank 1 and shows the badge, while selfRank
        // 3 gives 4 and hides it.
        val validRank = itemRank in 1..3
        viewBinding.rankView.isGone = itemRank !in 1..3

        viewBinding.rankTextView.apply {
            // A score of zero or less shows "-" whatever the rank.
            if (selfScore > 0) {
                text = itemRank.toString()
                setTextColor(ContextCompat.getColor(context, if (validRank) com.dalrilor.fusion.R.color.white else R.color.color_primary_text))
                textSize = if (validRank) 18F else 15F
            } else {
                text = "-"
                setTextColor(ContextCompat.getColor(context, R.color.color_primary_text))
            }
        }
    }

    override fun bindView(binding: IncludeLivePkRankBottomBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        // With no current user, nothing is bound and no click listeners are set.
        AuthStore.getInstance().getCurrentUser()?.let {
            bindUser(it)
        }
    }

    /**
     * Both listeners receive the user passed to bindUser.
     */
    interface Callback {
        val userClickListener: (User) -> Unit
        val actionClickListener: (User) -> Unit
    }
}
