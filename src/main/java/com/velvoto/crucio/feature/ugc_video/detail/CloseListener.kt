package com.velvoto.crucio.feature.ugc_video.detail

import android.view.View

/**
 * The host of a collection detail toolbar (UgcDetailToolbarComponent): its more, share and close
 * buttons.
 */
interface CloseListener {
    fun onMoreClick(view: View)

    fun onShareClick()

    fun onClose()
}
