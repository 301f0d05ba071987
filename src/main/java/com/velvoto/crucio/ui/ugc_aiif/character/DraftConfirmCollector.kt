/*
 * On each successful draft-save emission, marks the host activity's result as OK with a
 * "result_sketch_update" intent, then reloads the fragment's data.
 */
package com.velvoto.crucio.ui.ugc_aiif.character

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment

class DraftConfirmCollector(
    private val fragment: AugcCharacterManagerFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.requireActivity().setResult(Activity.RESULT_OK, Intent("result_sketch_update"))
        fragment.fetchData()
    }
}
