/*
 * Activity-result contract that opens the crop screen with a request's image and settings and
 * returns the cropped image's Uri.
 */
package com.velvoto.crucio.feature.crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

internal class CropPicture : ActivityResultContract<CropPictureRequest, Uri?>() {
    override fun createIntent(context: Context, input: CropPictureRequest): Intent {
        return CropImageActivity.createIntent(context, input.uri, input.config)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // Cancel or any other non-OK code yields null, as does OK without an intent.
        return if (resultCode == Activity.RESULT_OK) {
            intent?.data
        } else {
            null
        }
    }
}
