package com.velvoto.crucio.ui.ugc.collectioneditor

import android.view.View
import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment
import span2.ColorClickableSpan

class ToggleClickableSpan(private val fragment: UgcCollectionEditorFragment, color: Int) : ColorClickableSpan(color, false) {
    override fun onSpanClick(widget: View) {
        // A null isChecked counts as unchecked, so the first tap sets it to true.
        fragment.repository.collectionState().isChecked = !(fragment.repository.collectionState().isChecked == true)
        // Reads the stored value back so the checkbox always mirrors repository state.
        fragment.binding.checkboxView.isActivated = fragment.repository.collectionState().isChecked == true
    }
}
