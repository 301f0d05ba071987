/*
 * Handles a published moment. On emit it closes the loading dialog, returns the moment as JSON
 * under "bundle_moment" with RESULT_OK, and finishes the editor. Failures are handled in
 * submitMoment before reaching this collector.
 */
package com.velvoto.crucio.feature.moment.publish.editor

import android.app.Activity
import android.content.Intent
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import unnamed.JsonHolder
import unnamed.MomentFeedItem

class SubmitResultCollector(
    private val activity: MomentEditor2Activity
) : FlowCollector<MomentFeedItem.MomentEntry> {
    override suspend fun emit(value: MomentFeedItem.MomentEntry) {
        // 成功
        LoadingDialogFragment.dismiss(activity.supportFragmentManager)
        // 传递当前发布的动态
        val data: Intent = Intent()
        val json = JsonHolder.json.encodeToString(value)
        data.putExtra("bundle_moment", json)
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }
}
