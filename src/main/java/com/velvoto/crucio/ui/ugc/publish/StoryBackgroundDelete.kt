/*
 * Deletes the story background through the repository and refreshes the fragment's background for
 * each value the delete flow emits; failures are shown as a toast.
 */
package com.velvoto.crucio.ui.ugc.publish

import com.velvoto.crucio.network.exception.catchToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import unnamed.ToastHelper as ToastUtil

suspend fun UgcPublish2Fragment.storyBackgroundDelete() {
    getRepository()
        .deleteBackground()
        .flowOn(Dispatchers.IO)
        .onStart {
        }
        .catchToast { ToastUtil.show(it) }
        .collect {
            refreshStoryBackground()
        }
}
