/*
 * On click, shows a loading dialog at once, then launches updateFreeDialogCount in the fragment's
 * lifecycleScope with the count fixed at construction.
 */
package com.velvoto.crucio.feature.ugc_short.trail

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.launch

class FreeDialogClickListener(
    val fragment: SugcTrialReadingFragment,
    val freeDialogCount: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        LoadingDialogFragment.newInstance().show(fragment.parentFragmentManager)
        fragment.lifecycleScope.launch {
            fragment.updateFreeDialogCount(freeDialogCount)
        }
    }
}
