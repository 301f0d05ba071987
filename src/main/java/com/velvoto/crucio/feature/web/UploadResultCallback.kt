package com.velvoto.crucio.feature.web

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import kotlinx.serialization.json.JsonNull

/**
 * Takes the image picked for the page's imageUpload call and hands it, with the call's data, to
 * the fragment's view model for upload; a cancelled pick reports a failed upload to the page.
 */
class UploadResultCallback(private val engine: WebView2Engine) : ActivityResultCallback<Uri?> {

    override fun onActivityResult(result: Uri?) {
        val jsData = engine.pendingImageUploadData ?: JsonNull
        engine.pendingImageUploadData = null
        if (result == null) {
            engine.sendImageUploadResult(false, jsData, "")
            return
        }
        (engine.fragmentHost as WebView2Fragment.FragmentHost).fragment.viewModel.uploadImage(result, jsData)
    }
}
