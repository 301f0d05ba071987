/*
 * Takes the Uri returned by an activity-result launcher and passes it to the fragment's action
 * view model to change the VIP background, ignoring a null result.
 */
package com.velvoto.crucio.feature.story3.reader

import android.net.Uri
import androidx.activity.result.ActivityResultCallback

class ChangeVipBackgroundCallback(private val fragment: Story3ReaderFragment
) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(uri: Uri?) {
        if (uri != null) {
            val actionViewModel = fragment.actionViewModel
            actionViewModel.changeVipBackground(uri)
        }
    }
}
