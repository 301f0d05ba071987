package com.velvoto.crucio.feature.ai_character_ugc.editor

/**
 * Opens the sketch drawing (creation) page for the header's sketch button, through the header's
 * callback, which refuses while a sketch video is still generating.
 */
class DrawSketchHelper(private val binder: AiCharacterEditorHeaderBinder) {
    fun launchDrawSketchFragment() {
        binder.callback.onSketchCreationClick()
    }
}
