/*
 * Dialog click handler that deletes the captured sketch through the callback, whichever button
 * index the dialog reports.
 */
package com.velvoto.crucio.feature.ugc_aiif.character

import android.content.DialogInterface

class AugcCharacterDeleteClickListener(
    val callback: AugcCharacterManagerFragment.SketchAdapterCallback,
    val sketchUuid: String,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        callback.deleteSketch(sketchUuid)
    }
}
