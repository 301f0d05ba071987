/*
 * Dialog button handler that joins the product held in joinInfo by launching joinMilerex in the
 * view lifecycle scope, so the call is tied to the fragment's view.
 */
package com.velvoto.crucio.feature.milerex.detail

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.MilerexProductBean

class JoinClickListener(
    private val fragment: MilerexDetailFragment,
    private val joinInfo: MilerexProductBean
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val uuid = joinInfo.uuid
        // A null or empty uuid turns the click into a no-op.
        if (uuid.isNullOrEmpty()) {
            return
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            joinMilerex(fragment, uuid)
        }
    }
}
