/*
 * On any fragment result, ignoring key and bundle, refreshes the VIP button and tells the view
 * model the SVIP status changed.
 */
package com.velvoto.crucio.feature.ugc_aiif.character

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

class AugcCharacterManagerResultListener(
    val fragment: AugcCharacterManagerFragment,
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        fragment.updateVipButton()
        fragment.viewModel.userSvipChanged()
    }
}
