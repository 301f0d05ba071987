package com.velvoto.crucio.feature.ai_character_ugc.editor

import com.velvoto.crucio.databinding.IncludeAiCharacterEditorSketchBinding
import com.velvoto.crucio.feature.base.BaseBinder
import kotlin.LazyThreadSafetyMode
import unnamed.EditorHeaderCallback

class AiCharacterEditorHeaderBinder(val callback: EditorHeaderCallback) : BaseBinder<IncludeAiCharacterEditorSketchBinding>() {

    /**
     * Created on first tap; NONE skips locking, and it is touched only from click listeners.
     */
    private val drawSketchHelper by lazy(LazyThreadSafetyMode.NONE) { DrawSketchHelper(this) }

    override fun onBound() {
        // With no binding, no listeners are set.
        binding?.apply {
            sketchView.setOnClickListener {
                drawSketchHelper.launchDrawSketchFragment()
            }

            uploadSketchView.setOnClickListener {
                callback.onUploadClicked()
            }
        }
    }
}
