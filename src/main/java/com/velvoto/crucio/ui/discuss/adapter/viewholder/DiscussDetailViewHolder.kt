/*
 * Fills one discussion detail row with the author, badges, images, comment count, like state,
 * collection and role labels, and click handlers. bind is the entry point and calls the narrower
 * bind methods in a fixed order, but each of them is public and can also be called alone.
 * Navigation goes out through the TagNavigationActions callback, whose onBadgeClick and
 * onTagToggle are passed on to the badge and like helpers. Pixel sizes are resolved once per
 * holder and reused on every bind.
 */
package com.velvoto.crucio.ui.discuss.adapter.viewholder

import discuss.Discuss
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.discuss.holder.DiscussImageHolder
import app.image.ImageUrlBuilder
import app.ui.like.CommonLikeViewHolder
import app.user.UserProfile
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemDiscussDetailBinding
import com.velvoto.crucio.ui.story.comment.adapter.CommentItemFactory
import solnonex.UserNameFormatter
import navigation.TagNavigationActions
import screen.ScreenUtils
import text.format.NumberFormatter
import util2.formatDateForDisplay
import java.util.Date
import unnamed.DiscussComposite

class DiscussDetailViewHolder(val binding: ItemDiscussDetailBinding) : RecyclerView.ViewHolder(binding.root) {

    private val discussImageHelper = DiscussImageHolder(binding.discussImageLayout)
    private val likeHelper = CommonLikeViewHolder(binding.likeLayout, 3)
    /**
     * Dimension resources are converted to pixels once here rather than on each bind.
     */
    private val avatarSizePx = ScreenUtils.getDimensionPixelSize(binding.root.context, R.dimen.common_avatar_size_40)
    private val badgeSizePx = ScreenUtils.getDimensionPixelSize(binding.root.context, R.dimen.common_badge_size_16)

    /**
     * Listeners are set again on every bind because each lambda captures the current
     * discussComposite; old listeners left on a recycled holder would act on the previous item.
     */
    fun bindClickListeners(discussComposite: DiscussComposite, callback: TagNavigationActions) {
        binding.avatarView.setOnClickListener {
            onAuthorClick(callback, discussComposite, it)
        }
        binding.collectionLabelView.setOnClickListener {
            onCollectionClick(discussComposite, callback, it)
        }
        binding.roleLabelView.setOnClickListener {
            onRoleClick(discussComposite, callback, it)
        }
    }

    fun bindDiscuss(discuss: Discuss) {
        likeHelper.setComment(NumberFormatter.intToStringOrEmpty(discuss.commentCount))
    }

    fun bindFollowButton(user: UserProfile, showFollowButton: Boolean) {
        // The button appears only when isFollowing equals false and showFollowButton is true; the
        // else branch must hide it, since a recycled holder may have shown it for an earlier item.
        if (user.isFollowing == false && showFollowButton) {
            binding.followButton.visibility = View.VISIBLE
            binding.followButton.setFollowState(user)
        } else {
            binding.followButton.visibility = View.GONE
        }
    }

    fun bindLabels(discussComposite: DiscussComposite) {
        val collection = discussComposite.collection
        // Each label is shown or hidden on every bind, so a recycled row does not keep the
        // previous item's visibility or text.
        if (collection == null) {
            binding.collectionLabelView.visibility = View.GONE
        } else {
            binding.collectionLabelView.visibility = View.VISIBLE
            binding.collectionLabelView.text = collection.story.name
        }

        val role = discussComposite.role
        if (role == null) {
            binding.roleLabelView.visibility = View.GONE
        } else {
            binding.roleLabelView.visibility = View.VISIBLE
            binding.roleLabelView.text = role.name
        }
    }

    fun bindLike(discuss: Discuss, animated: Boolean, likeClickListener: (discussUuid: String, animated: Boolean) -> Unit) {
        likeHelper.bindDiscuss(discuss, animated, likeClickListener)
    }

    fun bindMilerexBadge(discussComposite: DiscussComposite, milerexBadgeClickListener: (milerexUuid: String) -> Unit) {
        val user = discussComposite.user
        // The trailing lambda receives a uuid string from the badge and hands it to
        // milerexBadgeClickListener.
        ImageUrlBuilder.setMilerexBadge(binding.milerexBadgeView, user.uuid, user.showingMilerexInfo, badgeSizePx, false) {
            milerexBadgeClickListener.invoke(it)
        }

        // The follow button is offered only when the user shows no milerex info.
        bindFollowButton(user, user.showingMilerexInfo == null)
    }

    /**
     * Fills the author and content fields. The badges layout gets null as its second argument when
     * there is no collection, and otherwise whether that collection is collected by this user's
     * uuid.
     */
    fun bindUser(discussComposite: DiscussComposite) {
        val user = discussComposite.user

        // 头像框
        binding.avatarView.setAvatar(user.decorationAvatarUrl, user.avatarUuid, avatarSizePx)

        // 用户名
        binding.nameView.text = UserNameFormatter.formatName(user)

        // 粉丝牌
        binding.fansBadgeView.setBadge(discussComposite.fansBadge)

        // 徽章
        binding.badgesLayout.setUser(user, discussComposite.collection?.isCollectedBy(user.uuid))

        // 内容
        binding.contentView.text = discussComposite.discuss.content

        // 时间
        val dateStr = Date(discussComposite.discuss.createTime).formatDateForDisplay()
        // Date reads createTime as milliseconds since the epoch, and the formatted date is joined
        // with the secondary text color and the post-from string to make the time label.
        binding.timeView.text = CommentItemFactory.createTimeBehaviorText(
            dateStr,
            ContextCompat.getColor(binding.timeView.context, R.color.textColorSecondary),
            App.getContext().getString(R.string.text_discuss_post_from)
        )
    }


    /**
     * A full bind always passes animated = false to bindLike; a caller that wants the like
     * animation must call bindLike directly.
     */
    fun bind(discussComposite: DiscussComposite, callback: TagNavigationActions) {
        // 用户信息
        bindUser(discussComposite)

        // 渔场徽章
        bindMilerexBadge(discussComposite, callback.onBadgeClick)

        val discuss = discussComposite.discuss

        // 话题图片
        discussImageHelper.bind(discuss.images, callback)

        // 评论数
        bindDiscuss(discuss)

        // 点赞
        bindLike(discuss, false, callback.onTagToggle)

        // 圈子相关
        bindLabels(discussComposite)

        // 点击
        bindClickListeners(discussComposite, callback)
    }

    companion object Factory {
        fun create(parent: ViewGroup): DiscussDetailViewHolder {
            // attachToRoot is false because RecyclerView adds item views to the parent itself.
            val inflater = ItemDiscussDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DiscussDetailViewHolder(inflater)
        }

        private fun onCollectionClick(discussComposite: DiscussComposite, callback: TagNavigationActions, view: View) {
            // A tap does nothing when the discussion has no collection.
            discussComposite.collection?.let {
                callback.onDiscussTabClick(it)
            }
        }

        private fun onAuthorClick(callback: TagNavigationActions, discussComposite: DiscussComposite, view: View) {
            callback.onProfileClick(discussComposite.discuss.authorUuid)
        }

        private fun onRoleClick(discussComposite: DiscussComposite, callback: TagNavigationActions, view: View) {
            // Fires only when both the role and its uuid are non-null; the first and third
            // callback arguments are passed as null.
            discussComposite.role?.uuid?.let {
                callback.onRoleClick(null, it, null)
            }
        }
    }
}
