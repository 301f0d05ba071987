package com.velvoto.crucio.feature.ugc_aiif.character

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class AugcCharacterDeleteClickListener(
    val callback: AugcCharacterManagerFragment.SketchAdapterCallback,
    val sketchUuid: String,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val f = callback.fragment
        // Runs in the view lifecycle scope, so the delete is cancelled if the view is destroyed
        // first.
        f.viewLifecycleOwner.lifecycleScope.launch { f.deleteSketch(sketchUuid) }
    }
}
