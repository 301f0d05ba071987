/*
 * Updates the role card header when the snapped page changes: the selected card's role sets the
 * name text and, through the binder's callback, the background image uuid.
 */
package com.velvoto.crucio.feature.role.detail.binder

import com.velvoto.crucio.databinding.IncludeRoleDetailCardBinding
import li.etc.skycommons.view.recyclerview.SnapPageScrollListener
import unnamed.RoleCardBean

class CardPageScrollListener(
    private val cardBinder: RoleDetailContentCardBinder,
    private val binding: IncludeRoleDetailCardBinding
) : SnapPageScrollListener() {
    override fun onPageSelected(position: Int) {
        val role = cardBinder.cardAdapter.items.getOrNull(position)
        role?.run {
            binding.tvRoleName.text = role.name
            cardBinder.callback.setBackgroundUuid(imageUuid)
        }
    }
}
