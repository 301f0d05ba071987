/*
 * After a successful delete emission, sets RESULT_OK with a "result_sketch_update" intent on the
 * host activity, then reloads the fragment's data.
 */
package com.velvoto.crucio.ui.ugc_aiif.character

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment

class DeleteSketchCollector(
    private val fragment: AugcCharacterManagerFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // 删除成功
        fragment.requireActivity().setResult(Activity.RESULT_OK, Intent("result_sketch_update"))
        // Reloading after setting the result makes the pager drop the deleted sketch.
        fragment.fetchData()
    }
}
