/*
 * Handles stick requests from the profile page. A stick by a signed-in account without svip opens
 * a VIP alert instead, and every other stick or unstick request goes to the fragment's view model.
 */
package com.velvoto.crucio.feature.storylist.product.profile

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.story.dialog.VipAlertDialog
import unnamed.StickCollectionEvent
import unnamed.showIfAbsent

class StickRequestHandler(
    private val fragment: ProfileProductPageFragment
) : (Any) -> Unit {
    override fun invoke(eventObject: Any) {
        // Events of any other type are ignored.
        if (eventObject is StickCollectionEvent) {
            val collectionUuid = eventObject.collectionUuid
            val isSticky = eventObject.isSticky
            val account = AuthStore.instance.account
            // A null account is not blocked here and goes straight to the API call.
            if (isSticky && account != null && !account.svip) {
                VipAlertDialog.newInstanceWithText(App.getContext().getString(R.string.vip_alert_stick_message))
                    .showIfAbsent(VipAlertDialog::class.java, fragment.parentFragmentManager)
            } else {
                fragment.viewModel.toggleCollectionStick(collectionUuid, isSticky)
            }
        }
    }
}
