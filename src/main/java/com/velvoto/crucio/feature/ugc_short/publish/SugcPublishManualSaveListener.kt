/*
 * On a dialog click, launches the activity's manualSave with finish as the first callback and the
 * given draft Runnable as the second.
 */
package com.velvoto.crucio.feature.ugc_short.publish

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SugcPublishManualSaveListener(private val activity: SugcPublishActivity, private val draft: Runnable) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.lifecycleScope.launch {
            activity.manualSave({ activity.finish() }, { draft.run() })
        }
    }
}
