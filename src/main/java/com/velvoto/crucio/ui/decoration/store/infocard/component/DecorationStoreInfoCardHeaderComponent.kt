/*
 * Fills the decoration store info-card header views from a nullable user profile, falling back to
 * default text or hidden views when fields or the whole user are missing. bindUser drives every
 * view, including the optional info-card image, and can be called again to rebind.
 */
package com.velvoto.crucio.ui.decoration.store.infocard.component

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import androidx.core.content.ContextCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeDecorationInfoCardHeaderBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.crucio.view.widget.badgelayout.BadgesLayout
import com.velvoto.crucio.view.widget.RoundBackgroundSpan
import density.dpi
import app.image.ImageUrlBuilder
import textstyle.TextStyles
import app.user.UserProfile
import unnamed.dp

class DecorationStoreInfoCardHeaderComponent : ComponentBinding<IncludeDecorationInfoCardHeaderBinding>() {
    /**
     * Size passed to loadAvatar for the avatar image.
     */
    private val avatarSize = 112.dp
    /**
     * Size passed to loadMidImage when loading the info-card image.
     */
    private val infoCardImageSize = 120.dp

    fun loadInfoCardImage(infoCardImageUuid: String?) {
        ImageUrlBuilder
            .loadMidImage(binding.infoCardView, infoCardImageUuid, infoCardImageSize)
    }

    fun bindUser(user: UserProfile?, allowRenderInfoCard: Boolean? = true) {
        val inviteCode = user?.inviteCode

        // The flag is nullable, so only an explicit true loads the image; false or null skips
        // loading and leaves whatever image the view already shows.
        if (allowRenderInfoCard == true) {
            loadInfoCardImage(user?.decorationInfoCardUrl)
        }

        // 徽章
        binding.badgesLayout.setBadges(null, user?.badgeIcons)

        // 设置头像
        binding.avatarView.loadAvatar(user?.decorationAvatarUrl, user?.avatarUuid, avatarSize)

        // 设置名字
        binding.nameView.text = user?.remarkOrName ?: "未登录用户"

        // 设置邀请码
        binding.inviteCodeView.apply {
            // Builds a label with a rounded background, followed by the plain invite code.
            val ssb = SpannableStringBuilder()

            val textStyle = TextStyles.TextStyle.Builder()
                .setTextColor(ContextCompat.getColor(context, R.color.button_primary))
                .setTextSize(11.dpi)
                .build()

            val config = RoundBackgroundSpan.Config.Builder()
                .setBackgroundColor(ContextCompat.getColor(context, R.color.gray800))
                .setRadius(5.dp)
                .setHorizontalPadding(5.dp)
                .setHeight(16.dp)
                .getConfig()

            val span = RoundBackgroundSpan(textStyle, config)

            // The builder is new here, so length is 0 and the span covers exactly the label text.
            val length = ssb.length
            ssb.append(App.getContext().getString(R.string.invite_code))
            // With SPAN_INCLUSIVE_EXCLUSIVE, text appended at the span's end is not absorbed, so
            // the space and code that follow stay unstyled.
            ssb.setSpan(span, length, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            ssb.append(" ").append(inviteCode ?: "888888")
            text = SpannedString(ssb)
        }

        // 设置性别
        binding.genderView.apply {
            // Matching is on exact lowercase strings; any other value or a null user hides the
            // icon.
            when (user?.gender) {
                "female" -> {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.ic_gender_female)
                }

                "male" -> {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.ic_gender_male)
                }

                else -> {
                    visibility = View.GONE
                }
            }
        }

        // 设置所在地
        binding.locationView.apply {
            val str = user?.location
            // An empty location is treated like null and hides the view instead of showing blank
            // text.
            if (!str.isNullOrEmpty()) {
                visibility = View.VISIBLE
                text = str
            } else {
                visibility = View.GONE
            }
        }
    }
}
