package com.velvoto.crucio.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.WidgetRoleUserDonatedRankTopThreeViewBinding

/**
 * One of the three top donors in the role user leaderboard header
 * (widget_role_user_donated_rank_top_three_view): avatar, badge, rank, name and boost count. The
 * header adapter fills it through [binding].
 */
class RoleUserDonatedRankTopThreeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding: WidgetRoleUserDonatedRankTopThreeViewBinding

    /** The pixel size the avatar image is requested at (60dp). */
    val imageSize: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, resources.displayMetrics).toInt()

    init {
        val content = LayoutInflater.from(context).inflate(R.layout.widget_role_user_donated_rank_top_three_view, this, false)
        addView(content)
        binding = WidgetRoleUserDonatedRankTopThreeViewBinding.bind(content)
    }
}
