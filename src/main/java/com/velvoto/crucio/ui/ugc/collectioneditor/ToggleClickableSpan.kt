/*
 * Clickable text that flips the repository's agreement flag and mirrors it on the privacy
 * checkbox's activated state.
 */
package com.velvoto.crucio.ui.ugc.collectioneditor

import android.view.View
import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment
import span2.ColorClickableSpan

class ToggleClickableSpan(private val fragment: UgcCollectionEditorFragment, color: Int) : ColorClickableSpan(color, false) {
    override fun onLinkClick(widget: View) {
        // A null flag counts as false, so the first click sets it to true.
        fragment.repository.editable.internalCreationRulesAgree = !(fragment.repository.editable.internalCreationRulesAgree == true)
        fragment.binding.privacyCheckbox.isActivated = fragment.repository.editable.internalCreationRulesAgree == true
    }
}
