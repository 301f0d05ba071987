/*
 * Runs a collection action chosen in a dialog by launching the matching activity operation in the
 * activity's lifecycle scope.
 */
package com.velvoto.crucio.feature.ugc_aiif.detail

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class CollectionActionClickListener(val activity: AugcDetailActivity, val action: Byte) :
    DialogInterface.OnClickListener {
    /**
     * The pressed button index in which is ignored; only the action byte fixed at construction
     * picks the operation, and each click starts its own coroutine.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // 0 takes the collection offline, any other action deletes it
        when (action) {
            0.toByte() -> {
                activity.lifecycleScope.launch {
                    AugcDetailActivity.collectionOffline(activity)
                }
            }

            else -> {
                activity.lifecycleScope.launch {
                    AugcDetailActivity.collectionDelete(activity)
                }
            }
        }
    }
}
