/*
 * Receives the creator activity's result, decodes the AI image returned as JSON in the
 * bundle_image extra, and passes it to the gallery fragment's onCreatorLaunched in its view
 * lifecycle scope.
 */
package com.velvoto.crucio.feature.ai_gallery.gallery

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.AiImageComposite
import unnamed.JsonHolder

class CreatorResultCallback(fragment: AiGalleryFragment): ActivityResultCallback<ActivityResult> {
    @JvmField
    val fragment = fragment

    override fun onActivityResult(result: ActivityResult) {
        // Any result code other than RESULT_OK, such as a cancel, is ignored.
        if (Activity.RESULT_OK == result.resultCode){
            val intent = result.data ?: return
            // A missing extra becomes an empty string, which fails to decode; runCatching turns
            // that or any malformed JSON into null and the result is dropped.
            val image = runCatching {
                val data: String = intent.getStringExtra("bundle_image") ?: ""
                JsonHolder.json.decodeFromString<AiImageComposite>(AiImageComposite.serializer(),data)
            }.getOrNull() ?: return
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.onCreatorLaunched(image)
            }
        }
    }
}
