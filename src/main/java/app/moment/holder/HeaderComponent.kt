/*
 * Binds the header of a discussion entry: the avatar, the formatted user name, the badge list, a
 * remote badge image and, when allowed, the time the discussion was posted. The pixel sizes for
 * the avatar and the badge are read once at construction from dimension resources. bind fills in
 * the content first, then connects the badge and avatar taps to the page jumper's onBadgeClick and
 * onProfileClick.
 */
package app.moment.holder

import android.view.View
import androidx.core.content.ContextCompat
import app.comment.DiscussComposite
import config.DisplayConfig
import app.page.NoOpPageJumper
import app.util2.SystemBarDimens
import app.util3.formatTimeAgo
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeMomentHeaderBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.ui.story.comment.adapter.CommentItemBuilder
import solnonex.UserNameFormatter
import java.util.Date
import unnamed.DiscussComposite

class HeaderComponent(
    private val binding: IncludeMomentHeaderBinding,
    private val config: DisplayConfig
) {
    private val avatarSize = SystemBarDimens.getDimenPixelSize(binding.root.context, R.dimen.avatar_size_48)
    private val badgeSize = SystemBarDimens.getDimenPixelSize(binding.root.context, R.dimen.badge_size_20)

    private fun bindProfileClick(discussComposite: DiscussComposite, profileClickListener: (String) -> Unit) {
        binding.avatarView.setOnClickListener { onProfileClick(profileClickListener, discussComposite, it) }
    }

    private fun onProfileClick(profileClickListener: (String) -> Unit, discussComposite: DiscussComposite, v: View) {
        // The avatar tap reports discuss.authorUuid, while the avatar image and the badges come
        // from discussComposite.user.
        profileClickListener(discussComposite.discuss.authorUuid)
    }

    private fun bindMilerexBadge(discussComposite: DiscussComposite, milerexBadgeClickListener: (String) -> Unit) {
        // The badge image is keyed by the user's uuid and isShowingMilerexInfo and drawn at
        // badgeSize. The trailing lambda receives a string, which is passed on to the badge
        // listener.
        ApiUrl.Image.load(
            binding.milerexBadgeView,
            discussComposite.user.uuid,
            discussComposite.user.isShowingMilerexInfo,
            badgeSize,
            false
        ) { onMilerexBadgeClick(milerexBadgeClickListener, it) }
    }

    private fun onMilerexBadgeClick(milerexBadgeClickListener: (String) -> Unit, s: String) {
        milerexBadgeClickListener(s)
    }

    private fun bindContent(discussComposite: DiscussComposite) {
        val user = discussComposite.user

        binding.avatarView.setAvatar(user.avatarDecorationId, user.avatarUuid, avatarSize)
        // The user's formatted name goes into timeText and is drawn in the primary text colour.
        binding.timeText.text = UserNameFormatter.createUserName(
            user,
            textColor = ContextCompat.getColor(binding.timeText.context, R.color.primary_text)
        )
        binding.badgeListView.bindBadges(user)

        // 发表时间
        val nameText = binding.nameText
        // The post time appears only when the display config enables it and the discussion is
        // expanded. Otherwise the view is removed from the layout with GONE.
        if (config.showDiscussTime && discussComposite.discuss.isExpanded) {
            nameText.visibility = View.VISIBLE
            // createTime is converted to a Long and used as milliseconds since the epoch, which is
            // what java.util.Date expects.
            val time = formatTimeAgo(Date(discussComposite.discuss.createTime.toLong()))
            val textColor = ContextCompat.getColor(nameText.context, R.color.tertiary_text)
            val behavior = App.getContext().getString(R.string.discuss_format)
            nameText.text = CommentItemBuilder.createBehaviorSpan(time, textColor, behavior)
        } else {
            nameText.visibility = View.GONE
        }
    }

    fun bind(discussComposite: DiscussComposite, callback: NoOpPageJumper) {
        bindContent(discussComposite)
        bindMilerexBadge(discussComposite, callback.onBadgeClick)
        bindProfileClick(discussComposite, callback.onProfileClick)
    }
}
