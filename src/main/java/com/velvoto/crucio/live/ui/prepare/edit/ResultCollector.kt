/*
 * Takes the updated room from the flow and finishes the hosting activity with RESULT_OK and the
 * room as JSON under "bundle_json".
 */
package com.velvoto.crucio.live.ui.prepare.edit

import android.app.Activity
import android.content.Intent
import com.alibaba.fastjson.JSON
import kotlinx.coroutines.flow.FlowCollector
import app.room.Channel as LiveRoom

class ResultCollector(private val fragment: LiveEditRoomFragment) : FlowCollector<LiveRoom> {
    override suspend fun emit(value: LiveRoom) {
        finishWithResult(value)
    }

    private suspend fun finishWithResult(room: LiveRoom) {
        val intent = Intent().apply {
            putExtra("bundle_json", JSON.toJSONString(room))
        }
        // The result has to be set before finish() so the calling screen receives it.
        fragment.requireActivity().setResult(Activity.RESULT_OK, intent)
        fragment.requireActivity().finish()
    }
}
