/*
 * Fills a user's profile header, with one open method each for the avatar, follow button, message
 * button, name and signature, so subclasses can replace any step. onBound sizes the avatar view
 * and sends taps on the following and follower counts to the listener's onRetry and onReset. An
 * avatar tap passes a large image to onImageInfo.
 */
package com.velvoto.crucio.feature.profile.me.binder

import android.view.View
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.IncludeProfileMemberHeaderBinding
import com.velvoto.crucio.feature.base.BaseBinder
import me.relex.largeimage.LargeImageInfo
import unnamed.DimenUtils
import unnamed.LargeImageListener
import unnamed.SpannableTextBuilder
import unnamed.User
import unnamed.CommonUtils2

open class ProfileUserMemberHeaderBinder(val userMemberHeaderCallback: LargeImageListener) : BaseBinder<IncludeProfileMemberHeaderBinding>() {
    val avatarSize = DimenUtils.dpToPx(112)
    /**
     * The avatar view is shorter than it is wide. At density 2, 112dp gives 224px wide and 224 /
     * 1.6 = 140px high.
     */
    val avatarHeight = (avatarSize / 1.6f).toInt()
    val avatarMargin = DimenUtils.dpToPx(30)

    override fun onBound() {
        binding?.apply {
            avatarView.layoutParams.width = avatarSize
            avatarView.layoutParams.height = avatarHeight
            followingCountView.setOnClickListener { userMemberHeaderCallback.onRetry() }
            followerCountView.setOnClickListener { userMemberHeaderCallback.onReset() }
        }
    }

    open fun bindAvatar(binding: IncludeProfileMemberHeaderBinding, user: User) {
        binding.avatarView.let {
            it.setAvatar(avatarSize, user.avatarWidgetUuid, user.avatarUuid)
            it.setOnClickListener {
                // The avatar opens large at screen width, growing out of the avatar view.
                val width = it.resources.displayMetrics.widthPixels
                userMemberHeaderCallback.onImageInfo(
                    LargeImageInfo.Builder().setImageUrl(ApiUrl.Image.buildUrl(width, user.avatarUuid, ApiUrl.Image.format))
                        .setImageSize(width, width).setSourceView(binding.avatarView).build()
                )
            }
        }
    }

    open fun bindFollowButton(binding: IncludeProfileMemberHeaderBinding, user: User) {
        binding.followView.bind(user)
    }

    open fun bindEditVisibility(binding: IncludeProfileMemberHeaderBinding, user: User) {
        // With no logged-in account the comparison is against null, so the button shows for any
        // user whose uuid is set.
        binding.sendMessageView.visibility = if (user.uuid == AuthStore.instance.getAccount()?.uuid) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    open fun bindNickname(binding: IncludeProfileMemberHeaderBinding, user: User) {
        binding.userNameView.let {
            it.text = SpannableTextBuilder.buildCommentText(user)
        }
    }

    open fun bindSignature(binding: IncludeProfileMemberHeaderBinding, user: User) {
        binding.userSignatureView.let {
            val signature = user.signature
            // Unlike the own-profile header, a null or empty signature hides the view instead of
            // showing a hint; the return ends only this method.
            if (signature.isNullOrEmpty()) {
                it.visibility = View.GONE
                return
            }
            CommonUtils2.setVisibleText(it, 0, signature)
        }
    }
}
