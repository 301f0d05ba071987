/*
 * Fills the info-card header from a user: the cover, badges, avatar, name, invite-code line,
 * gender icon and location. bindUserInfo is the main entry and loads the cover only when enable is
 * true. loadCover can also be called alone to swap the cover. A null user shows fallback texts and
 * hides the gender and location views.
 */
package com.velvoto.crucio.feature.decoration.store.infocard.component

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import androidx.core.content.ContextCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeDecorationInfoCardHeaderBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.theme.R as ThemeR
import unnamed.BackgroundSpan
import unnamed.DimenUtils
import unnamed.TextSpan
import unnamed.UserBean

class DecorationStoreInfoCardHeaderComponent : ComponentBinding<IncludeDecorationInfoCardHeaderBinding>() {
    /**
     * Pixel sizes are computed once per instance and reused on every bind.
     */
    private val avatarSize = DimenUtils.dpToPx(112)
    private val coverSize = DimenUtils.dpToPx(120)

    fun loadCover(cover: String?) {
        ApiUrl.Image.loadAvatar(binding.infoCardView, cover, coverSize)
    }

    /**
     * The enable flag gates only the cover, so a null or false value leaves the current cover
     * untouched.
     */
    fun bindUserInfo(user: UserBean?, enable: Boolean?) {
        val inviteCode = user?.inviteCode

        if (enable == true) {
            loadCover(user?.infoCardWidget?.imageUuid)
        }

        binding.badgeListView.setBadges(null, user?.badgeIcons, false)
        binding.avatarView.setAvatar(avatarSize, user?.avatarWidgetUuid, user?.avatarUuid)
        // Falls back to a fixed placeholder name when there is no user or displayName returns
        // null.
        binding.nameView.text = user?.displayName() ?: "未登录用户"
        binding.inviteCodeView.apply {
            // Only the label gets the rounded background span. SPAN_INCLUSIVE_EXCLUSIVE keeps the
            // later appended text outside the span, and the result is frozen into an immutable
            // SpannedString.
            text = SpannableStringBuilder().apply {
                val subSpan = BackgroundSpan(
                    textConfig = TextSpan.TextConfig(
                        textColor = ContextCompat.getColor(context, ThemeR.color.theme_text_40),
                        textSize = DimenUtils.spToPx(11)
                    ),
                    config2 = BackgroundSpan.BackgroundConfig(
                        radius = DimenUtils.dpToPx(5),
                        padding = DimenUtils.dpToPx(5),
                        backgroundColor = ContextCompat.getColor(context, ThemeR.color.fade_black_3_daynight),
                        height = DimenUtils.dpToPx(16)
                    )
                )
                append(App.getContext().getString(R.string.user_code_text), subSpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append(" ")
                // Without an invite code, a fixed placeholder code is shown.
                append(inviteCode ?: "888888")
            }.run { SpannedString(this) }
        }

        binding.genderView.run {
            // Only the exact strings male and female show an icon. Any other value, including
            // null, hides the view.
            if (user?.gender == "male") {
                visibility = View.VISIBLE
                setImageResource(R.drawable.ic_male_12)
            } else if (user?.gender == "female") {
                visibility = View.VISIBLE
                setImageResource(R.drawable.ic_female_12)
            } else {
                visibility = View.GONE
            }
        }

        val location = user?.location
        // Both empty and null locations hide the view rather than leaving a blank row.
        if (!location.isNullOrEmpty()) {
            binding.locationView.run {
                visibility = View.VISIBLE
                text = location
            }
        } else {
            binding.locationView.visibility = View.GONE
        }
    }
}
