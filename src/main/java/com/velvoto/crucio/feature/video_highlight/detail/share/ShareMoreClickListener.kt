/*
 * On click, runs the dialog's suspending shareMoreChooser in its view lifecycle scope, so
 * destroying that view cancels the call.
 */
package com.velvoto.crucio.feature.video_highlight.detail.share

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** 分享更多渠道点击 */
class ShareMoreClickListener(
    private val dialog: VideoHighlightDetailShareDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.viewLifecycleOwner.lifecycleScope.launch { dialog.shareMoreChooser() }
    }
}
