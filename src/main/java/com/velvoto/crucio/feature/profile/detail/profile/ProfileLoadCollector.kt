/*
 * Handles a successful profile load. It hides the empty view, shows the content and passes the
 * emitted string to the activity-scoped profile view model.
 */
package com.velvoto.crucio.feature.profile.detail.profile

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class ProfileLoadCollector(
    private val fragment: ProfileFragment
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.binding.emptyView.hide()
        fragment.binding.contentView.visibility = View.VISIBLE
        fragment.profileViewModel.apiProfileDataChanged(value)
    }
}
