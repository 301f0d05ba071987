/*
 * Routes a dress-up request from the decoration store, sending signed-out users to the landing
 * screen instead of applying the item.
 */
package com.velvoto.crucio.feature.decoration.store

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import unnamed.DecorationItemBean

class DressUpAction(val activity: DecorationStoreActivity) : Function2<DecorationItemBean, Boolean, Unit> {

    override fun invoke(decorationItem: DecorationItemBean, canceled: Boolean) {
        val isLoggedIn = AuthStore.getAccount().isLoggedIn
        // The canceled flag goes to dressUpDecoration unchanged and ahead of the item.
        if (!isLoggedIn) LandingActivity.startActivity(activity)
        else activity.dressUpDecoration(canceled, decorationItem)
    }
}
