/*
 * Opens the profile screen of a tapped header user, passing the hosting activity and that user's
 * uuid to ProfileFragment.launch.
 */
package com.velvoto.crucio.ui.pay.collection

import com.velvoto.crucio.ui.pay.collection.component.PayCollectionHeaderComponent
import com.velvoto.crucio.feature.profile.detail.profile.ProfileFragment
import app.user.UserProfile

class AvatarClickListener(activity: PayCollectionActivity) : PayCollectionHeaderComponent.HeaderCallback {
    override val onItemClick: (UserProfile) -> Unit = {
        ProfileFragment.launch(activity, it.uuid)
    }
}
