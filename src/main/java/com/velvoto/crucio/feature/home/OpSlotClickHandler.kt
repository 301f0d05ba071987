package com.velvoto.crucio.feature.home

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.dialog.AnnouncementAlertDialog
import unnamed.HomeHeaderOpSlotBean
import unnamed.JsonHolder

/**
 * Handles a tap on one of the home tab's header op slots. A slot that needs login sends a logged-out
 * user to the landing screen with the slot as its redirect object, so the tab can open it after
 * login; otherwise the slot's alert opens at once.
 */
class OpSlotClickHandler(private val fragment: HomeTabFragment) {
    fun onSlotClick(slot: HomeHeaderOpSlotBean) {
        if (slot.loginRequired && !AuthStore.getInstance().isLoggedIn) {
            val json = JsonHolder.json.encodeToString(HomeHeaderOpSlotBean.serializer(), slot)
            fragment.activityLauncher.launch(
                LandingActivity.buildIntent(fragment.requireContext(), "redirect_object", null, json)
            )
        } else {
            AnnouncementAlertDialog.show(fragment.requireActivity(), slot.alert, slot.action)
        }
    }
}
