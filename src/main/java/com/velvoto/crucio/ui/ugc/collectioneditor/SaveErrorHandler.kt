/*
 * Has the shape of a flow catch block, taking the collector and the throwable, and responds by
 * showing LoadingDialogFragment on the editor's parent fragment manager.
 */
package com.velvoto.crucio.ui.ugc.collectioneditor

import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import response.MessageResponse
import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment

internal class SaveErrorHandler(private val fragment: UgcCollectionEditorFragment) {
    suspend operator fun invoke(collector: FlowCollector<MessageResponse>, error: Throwable?) {
        LoadingDialogFragment.show(fragment.parentFragmentManager)
    }
}
