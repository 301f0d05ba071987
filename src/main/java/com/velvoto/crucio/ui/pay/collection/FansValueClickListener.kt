/*
 * Handles a tap on the fans-value row: it opens the collection detail with the repository's uuid
 * and collection, or closes the activity when the screen was launched from the pick source.
 */
package com.velvoto.crucio.ui.pay.collection

import com.velvoto.crucio.ui.pay.collection.component.PayCollectionFansValueComponent
import com.velvoto.crucio.feature.pick.collection.PickCollectionDetailFragment

class FansValueClickListener(activity: PayCollectionActivity) : PayCollectionFansValueComponent.FansValueCallback {
    override val onClick: () -> Unit = {
        onFansValueClicked(activity)
    }

    private fun onFansValueClicked(activity: PayCollectionActivity) {
        // A null fromSource also opens the detail; only the exact value "from_source_pick" closes
        // the activity.
        if (activity.repository.fromSource != "from_source_pick") {
            PickCollectionDetailFragment.start(activity, activity.repository.collectionUuid, activity.repository.collection)
        } else {
            activity.finish()
        }
    }
}
