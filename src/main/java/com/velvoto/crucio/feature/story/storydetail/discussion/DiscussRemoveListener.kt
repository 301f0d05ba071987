/*
 * Handles a dialog click by removing the given discussion through the fragment, whichever button
 * fired.
 */
package com.velvoto.crucio.feature.story.storydetail.discussion

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class DiscussRemoveListener(val fragment: StoryDiscussionFragment, val discussUuid: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The view lifecycle scope cancels the removal if the fragment's view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.discussRemove(discussUuid).invoke()
        }
    }

}
