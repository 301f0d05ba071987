/*
 * A multiple-media picker contract that falls back to the single-item picker intent when the
 * request allows at most one item.
 */
package com.velvoto.crucio.base.tools.media

import android.content.Context
import android.content.Intent
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

class PickMultipleVisualMediaPro(maxItems: Int) : ActivityResultContracts.PickMultipleVisualMedia(maxItems) {
    private val pickVisualMedia = ActivityResultContracts.PickVisualMedia()

    override fun createIntent(context: Context, request: PickVisualMediaRequest): Intent {
        // The request's maxItems decides here, not the constructor's; 1 or less goes to
        // PickVisualMedia.
        if (request.maxItems <= 1) {
            return pickVisualMedia.createIntent(context, request)
        }
        return super.createIntent(context, request)
    }
}
