/*
 * Puts the collection back online by launching the activity's re-online operation in its lifecycle
 * scope.
 */
package com.velvoto.crucio.feature.ugc_aiif.detail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class CollectionReOnlineHelper(val activity: AugcDetailActivity) {
    fun reOnline() {
        activity.lifecycleScope.launch {
            AugcDetailActivity.collectionReOnline(activity)
        }
    }
}
