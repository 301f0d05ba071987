package com.velvoto.crucio.feature.home

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.instances.DeepLinkRouter
import kotlinx.coroutines.launch

class MomentEditorResultCallback(private val fragment: HomeFragment): ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }

        fragment.run {
            val uri = Uri.Builder()
                .scheme("crucio")
                .encodedAuthority("notification")
                .appendEncodedPath("user")
                .build()
            DeepLinkRouter.route(requireActivity(), uri)

            // The emission runs in the view lifecycle scope, so it is cancelled once the
            // fragment's view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                MomentEditorEvents.emitEditorResult()
            }
        }
    }
}
