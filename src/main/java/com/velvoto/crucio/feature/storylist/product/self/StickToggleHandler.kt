/*
 * Handles sticky toggle events and can be passed wherever an (Any) -> Unit listener is expected.
 * Events other than StickCollectionEvent are ignored. A stick request from a signed-in account
 * without SVIP shows the VIP alert dialog instead of calling the API. Every other case goes to the
 * fragment's view model.
 */
package com.velvoto.crucio.feature.storylist.product.self

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.story.dialog.VipAlertDialog
import unnamed.StickCollectionEvent
import unnamed.showIfAbsent

/**
 * 处理置顶切换事件
 */
class StickToggleHandler(
    private val fragment: SelfProductPageFragment
) : (Any) -> Unit {
    override fun invoke(event: Any) {
        if (event is StickCollectionEvent) {
            val collectionUuid = event.collectionUuid
            val isSticky = event.isSticky

            val account = AuthStore.instance.account
            // Unsticking is never blocked, and a null account falls through to the API call as
            // well.
            if (isSticky && account != null && !account.isSvip) {
                VipAlertDialog.newInstanceWithText(App.context.getString(R.string.vip_alert_stick_message))
                    .showIfAbsent(VipAlertDialog::class.java, fragment.parentFragmentManager)
                // Returning here skips the API call, so the sticky state stays unchanged.
                return
            }
            fragment.viewModel.toggleCollectionStick(collectionUuid, isSticky)
        }
    }
}
