/*
 * Renders each tab data emission onto the profile fragment: it toggles the empty layout against
 * the pager and tab strip, sets app bar scrolling, fills the empty message and swaps the adapter's
 * tab list.
 */
package com.velvoto.crucio.feature.profile.user

import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.FlowCollector
import unnamed.TabData

/** Shows either the tab pager or the empty view and keeps the tab adapter in sync. */
class ProfileUserContentCollector(private val fragment: ProfileUserFragment) :
    FlowCollector<TabData> {
    override suspend fun emit(value: TabData) {
        val tabs = value.list
        val empty = value.errorMessage
        // An empty tab list alone decides the mode; errorMessage only matters as text when there
        // are no tabs.
        val isEmpty = tabs.isEmpty()
        val visible = !isEmpty

        fragment.binding.tabEmptyLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
        fragment.binding.viewPager.visibility = if (visible) View.VISIBLE else View.GONE

        fragment.binding.tabLayout.visibility = if (visible) View.VISIBLE else View.GONE

        fragment.setAppBarScrollable(visible)

        if (isEmpty) {
            if (empty.isNullOrEmpty()) {
                // Own profile gets a different empty message than someone else's
                fragment.binding.tabEmptyTextView.text = fragment.getString(
                    if (AuthStore.account.userId == fragment.vm.uuid)
                        R.string.profile_tab_empty_message_self
                    else
                        R.string.profile_tab_empty_message
                )
            } else {
                fragment.binding.tabEmptyTextView.text = empty
            }
        }

        fragment.tabAdapter.run {
            // Equal lists skip the refresh, so repeated identical emissions neither notify the
            // adapter nor move the pager.
            if (this.tabs != tabs) {
                this.tabs = tabs
                notifyDataSetChanged()

                // Restore the saved position if still valid, otherwise use the initial one
                val selectPosition = fragment.vm.tabIndex.value
                // Example: a saved index of 3 with two tabs is out of range, so initSelectPosition
                // is used; if that is null, the page stays where it is.
                if (selectPosition in 0..<tabs.size) {
                    fragment.binding.viewPager.setCurrentItem(selectPosition, false)
                } else {
                    value.initSelectPosition?.let {
                        fragment.binding.viewPager.setCurrentItem(it, false)
                    }
                }
            }
        }
    }
}
