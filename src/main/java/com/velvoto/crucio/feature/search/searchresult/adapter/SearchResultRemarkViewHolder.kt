/*
 * Fills one remark row from a UserBean: avatar with widget, styled name, badges, follow button and
 * a description line.
 */
package com.velvoto.crucio.feature.search.searchresult.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemSearchRemarkBinding
import unnamed.SpannableTextBuilder
import unnamed.UserBean
import unnamed.DimenUtils

class SearchResultRemarkViewHolder(
    val binding: ItemSearchRemarkBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The avatar pixel size is resolved once per holder and reused on every bind.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize(itemView.context, R.dimen.user_avatar_widget_size_80)

    fun bindUser(userBean: UserBean) {
        with(binding) {
            avatarWidget.setAvatar(avatarSize, userBean.avatarWidgetUuid, userBean.avatarUuid)
            nameView.text = SpannableTextBuilder.buildCommentText(userBean)
            badgeList.setBadgesFromInfo(userBean, false)
            followButton.bind(userBean)
            // The description puts userBean.name into the user_real_name_format string resource.
            descView.text = itemView.context.getString(
                R.string.user_real_name_format,
                userBean.name
            )
        }
    }
}
