/*
 * Clickable text that opens the agreement URL from the app's URL constants in WebViewActivity,
 * started from the editor's host activity with false passed as the last argument.
 */
package com.velvoto.crucio.ui.ugc.collectioneditor

import android.view.View
import com.velvoto.crucio.feature.web.WebViewActivity
import app.network.ApiUrls as WebUrls
import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment
import span2.ColorClickableSpan

class WebLinkClickableSpan(private val fragment: UgcCollectionEditorFragment, color: Int) : ColorClickableSpan(color) {
    override fun onLinkClick(widget: View) {
        WebViewActivity.start(fragment.requireActivity(), WebUrls.agreementUrl(), false)
    }
}
