/*
 * Fills the detail header with the owner's avatar and display name, plus one description line. The
 * line depends on how the signed-in account relates to the item: it owns it, has a current or
 * expired membership, or has no membership. A when over the account and membership fields picks
 * one of four state keys. A second when turns that key into a formatted string resource.
 */
package com.velvoto.crucio.feature.milerex.detail.component

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.IncludeMilerexDetailHeaderBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailRepository
import unnamed.DimenUtils
import unnamed.HeaderCallback
import unnamed.NumberFormatter
import java.util.Date

class MilerexDetailHeaderComponent(
    val callback: HeaderCallback,
) : BaseContract.ComponentBinding<IncludeMilerexDetailHeaderBinding>() {
    /**
     * 100 dp converted to pixels once per component and reused as the requested avatar image size.
     */
    private val imageSize = DimenUtils.dpToPx(100)

    fun bindData(repository: MilerexDetailRepository) {
        val userComposite = repository.userComposite
        val milerex = userComposite.milerex
        val user = userComposite.user

        binding.avatarWidgetView.setImageURI(ApiUrl.Image.avatarUrl(imageSize, user.avatarUuid))
        binding.nameView.text = user.displayName()

        val description = binding.descView

        // Null when no account is signed in, so the author case then cannot match a non-null user
        // uuid.
        val currentUserUuid = AuthStore.instance.account?.uuid

        // Order matters: the author check comes first, so an author's own item shows author text
        // even if it has an expire time. Purchased and expired only apply when an expire time
        // exists. Everything else falls through to unpurchased.
        val state = when {
            currentUserUuid == userComposite.user.uuid -> "author"
            milerex.hasExpireTime() && !milerex.isExpired -> "purchased"
            milerex.hasExpireTime() && milerex.isExpired -> "expired"
            else -> "unpurchased"
        }

        description.text = when (state) {
            "author" -> {
                // A member count of zero or less switches to a string that has no count in it.
                if (milerex.memberCount > 0) {
                    App.AppHolder.context.getString(R.string.milerex_detail_benefit_milerex_state_author_desc_format, NumberFormatter.chineseCount(milerex.memberCount.toLong()))
                } else {
                    App.AppHolder.context.getString(R.string.milerex_profile_state_author_no_joined_title_format)
                }
            }

            "unpurchased" -> {
                if (milerex.memberCount > 0) {
                    App.AppHolder.context.getString(R.string.milerex_detail_benefit_milerex_state_unpurchased_desc_format, NumberFormatter.chineseCount(milerex.memberCount.toLong()))
                } else {
                    App.AppHolder.context.getString(R.string.milerex_detail_benefit_milerex_state_unpurchased_no_joined_desc_format)
                }
            }

            "purchased" -> {
                // The expire time is passed to Date as epoch milliseconds and shown as
                // year-month-day in the default locale.
                App.AppHolder.context.getString(R.string.milerex_detail_benefit_milerex_state_purchased_desc_format, DimenUtils.formatDateDefaultLocale(Date(milerex.joinedExpireTime), "yyyy-MM-dd"))
            }

            "expired" -> {
                App.AppHolder.context.getString(R.string.milerex_detail_benefit_milerex_state_expired_desc_format, DimenUtils.formatDateDefaultLocale(Date(milerex.joinedExpireTime), "yyyy-MM-dd"))
            }

            else -> ""
        }
    }
}
