/*
 * Fills the header of a moment feed discussion row with the avatar, formatted name, badge list,
 * optional creation time, milerex badge and avatar click. bind runs the user info, milerex and
 * profile click parts in that order. Each part is public, so it can be rebound on its own. The
 * avatar and badge pixel sizes are read once from dimension resources at construction and reused
 * on every bind.
 */
package com.velvoto.crucio.ui.moment.adapter.component

import android.view.View
import androidx.core.content.ContextCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeMomentHeaderBinding
import com.velvoto.crucio.tools.clickcallback.MomentFeedClickCallback
import com.velvoto.crucio.ui.story.comment.adapter.CommentSpanFactory
import ba.BadgeBinder
import df.DateFormatter
import unnamed.DimensionUtils
import solnonex.UserNameFormatter
import java.util.Date
import unnamed.DiscussComposite
import unnamed.MomentConfig

class MomentDiscussHeaderComponent(
    private val viewBinding: IncludeMomentHeaderBinding,
    private val config: MomentConfig
) {
    private val avatarSize: Int = DimensionUtils.getDimensionPixelSize(viewBinding.root.context, R.dimen.header_image_size_normal)
    private val badgeSize: Int = DimensionUtils.getDimensionPixelSize(viewBinding.root.context, R.dimen.header_badge_size_normal)

    fun bind(discussComposite: DiscussComposite, callback: MomentFeedClickCallback) {
        bindUserInfo(discussComposite)
        bindMilerexView(discussComposite, callback.milerexBadgeClickListener)
        bindProfileClick(discussComposite, callback.profileClickListener)
    }

    fun bindUserInfo(discussComposite: DiscussComposite) {
        val userComposite = discussComposite.user
        viewBinding.avatarView.setAvatar(userComposite.avatarWidgetImageUuid, userComposite.avatarUuid, avatarSize)
        viewBinding.nameView.text = UserNameFormatter.format(userComposite, textColor = ContextCompat.getColor(viewBinding.nameView.context, R.color.mask_7))
        viewBinding.badgeListView.setUser(userComposite)

        val timeView = viewBinding.timeView
        // The time shows only when config allows it and the discussion is available. Otherwise it
        // is hidden, so a recycled row does not keep the previous item's time.
        if (config.isShowTime && discussComposite.discuss.available) {
            timeView.visibility = View.VISIBLE
            // createTime goes to the Date constructor, so it is read as milliseconds since the
            // epoch.
            val timeText = DateFormatter.formatDate(Date(discussComposite.discuss.createTime))
            val color = ContextCompat.getColor(timeView.context, R.color.mask_5)
            // The span combines the formatted date, the mask_5 color and the
            // moment_feed_new_discuss string from the application context.
            timeView.text = CommentSpanFactory.createSpan(timeText, color, App.getContext().getString(R.string.moment_feed_new_discuss))
        } else {
            timeView.visibility = View.GONE
        }
    }

    fun bindProfileClick(discussComposite: DiscussComposite, profileClickListener: (uuid: String) -> Unit) {
        viewBinding.avatarView.setOnClickListener {
            // The author uuid is read when the click happens, from the composite captured at bind
            // time.
            val userUuid = discussComposite.discuss.authorUuid
            profileClickListener.invoke(userUuid)
        }
    }

    fun bindMilerexView(discussComposite: DiscussComposite, milerexBadgeClickListener: (uuid: String) -> Unit) {
        // The milerex badge uses user.uuid, while the avatar click in bindProfileClick uses
        // discuss.authorUuid.
        val userUuid = discussComposite.user.uuid
        val milerexInfo = discussComposite.user.milerexInfo
        // badgeSize is the pixel size resolved at construction.
        BadgeBinder.bindMilerexBadge(viewBinding.milerexBadgeView, userUuid, milerexInfo, badgeSize, false, milerexBadgeClickListener)
    }
}
