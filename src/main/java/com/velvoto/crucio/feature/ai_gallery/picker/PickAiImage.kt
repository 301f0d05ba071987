package com.velvoto.crucio.feature.ai_gallery.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.velvoto.crucio.feature.base.BaseActivity
import unnamed.FragmentLauncher

/**
 * Picks one of the user's AI gallery images: opens [AiImagePickerFragment] (dark theme) and gives
 * back the uri it returns as RESULT_OK data, or null when the picker is closed without a choice.
 */
class PickAiImage : ActivityResultContract<Unit, Uri?>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        FragmentLauncher.createIntent(context, AiImagePickerFragment::class.java.name, BaseActivity.createNightThemeArgs(), null)

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) intent?.data else null
}
