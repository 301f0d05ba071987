package com.velvoto.crucio.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import image.ImageUrls
import unnamed.DimenUtils
import unnamed.User

/**
 * The top contributors of one PK side, as a row of round avatars in rank order (PKRepository loads
 * the first three of each side's contribution leaderboard). A tap on the row opens that side's
 * leaderboard (set by the seats component).
 */
class LivePKRankLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val avatarSize = DimenUtils.dpToPx(20)
    private val avatarSpacing = DimenUtils.dpToPx(2)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /** Shows one avatar per user, in the order given; extra avatar views of a longer list are hidden. */
    fun bindUsers(users: List<User>) {
        while (childCount < users.size) {
            addView(SimpleDraweeView(context).apply {
                hierarchy.roundingParams = RoundingParams.asCircle()
            }, LayoutParams(avatarSize, avatarSize).apply { marginStart = if (childCount == 0) 0 else avatarSpacing })
        }
        for (index in 0 until childCount) {
            val avatarView = getChildAt(index) as SimpleDraweeView
            val user = users.getOrNull(index)
            avatarView.isVisible = user != null
            if (user != null) {
                avatarView.setImageURI(ImageUrls.buildImageUrl(user.avatarUuid, avatarSize))
            }
        }
    }
}
