/*
 * On a dialog click, shows a loading dialog and then runs the activity's disableProfitLock in a
 * coroutine tied to the activity's lifecycle.
 */
package com.velvoto.crucio.feature.ugc_short.detail

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.launch
import com.velvoto.crucio.ui.ugc_short.detail.SugcDetailActivity

class SugcDetailDisableProfitLockListener(private val activity: SugcDetailActivity) : DialogInterface.OnClickListener {
    /**
     * The which argument is ignored, so any button given this listener does the same thing.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        LoadingDialogFragment.newInstance().showAllowingStateLoss(activity.supportFragmentManager)

        activity.lifecycleScope.launch {
            activity.disableProfitLock()
        }
    }
}
