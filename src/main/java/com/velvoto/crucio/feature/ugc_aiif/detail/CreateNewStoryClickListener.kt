/*
 * Handles the create-new-story click by launching the activity's suspend check in its lifecycle
 * scope, so onClick returns at once.
 */
package com.velvoto.crucio.feature.ugc_aiif.detail

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class CreateNewStoryClickListener(val activity: AugcDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.lifecycleScope.launch {
            activity.checkCreateNewStory()
        }
    }
}
