/*
 * Dialog click handler that launches requestUgcStoryDelete with the given story's uuid in the
 * detail view model's scope; the dialog and button index are ignored.
 */
package com.velvoto.crucio.feature.ugc.detail

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.Story2

class UgcDeleteStoryClickListener(
    private val activity: UgcDetailActivity2,
    private val story: Story2
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val viewModel = activity.detailViewModel

        viewModel.viewModelScope.launch { viewModel.requestUgcStoryDelete(story.uuid) }
    }
}
