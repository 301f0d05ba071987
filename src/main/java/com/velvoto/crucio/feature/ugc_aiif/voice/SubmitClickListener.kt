/*
 * Submits the chosen voice. A click reads the current selection and does nothing if there is none.
 * Otherwise it sends the story, character and voice ids to the API off the main thread and shows
 * any API error as a toast. On success it returns RESULT_OK and closes the activity.
 */
package com.velvoto.crucio.feature.ugc_aiif.voice

import android.app.Activity
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.api.AugcApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastUtils

class SubmitClickListener(private val fragment: AugcVoiceFragment): View.OnClickListener {
    override fun onClick(view: View) {
        // The request is tied to the view's lifecycle, so it is cancelled if the view is
        // destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val voiceModel = fragment.viewModel.selectedVoice.value ?: return@launch

            AugcApi.updateCharacterVoice(fragment.viewModel.storyUuid, fragment.viewModel.characterUuid, voiceModel.voice.uuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message -> ToastUtils.show(message) }
                .collect {
                    fragment.requireActivity().setResult(Activity.RESULT_OK)
                    fragment.requireActivity().finish()
                }
        }
    }
}
