package com.velvoto.crucio.feature.ai_character_ugc.editor

import com.velvoto.crucio.databinding.IncludeAiCharacterEditorSketchBinding
import com.velvoto.crucio.feature.base.BaseBinder
import kotlin.LazyThreadSafetyMode
import unnamed.EditorHeaderCallback
import unnamed.SketchItemListener
import unnamed.CaseDispatcher
import com.velvoto.crucio.feature.ai_character_ugc.editor.adapter.AiCharacterSketchItemAdapter

class AiCharacterEditorHeaderBinder(val callback: EditorHeaderCallback) : BaseBinder<IncludeAiCharacterEditorSketchBinding>() {

    /**
     * Created on first tap; NONE skips locking, and it is touched only from click listeners.
     */
    private val drawSketchHelper by lazy(LazyThreadSafetyMode.NONE) { DrawSketchHelper(this) }

    /**
     * The sketch strip's adapter, made on first use by the merged CaseDispatcher (case 14); the
     * fragment submits the sketch items to it and SwitchFunction case 14 sets it on the list.
     */
    val adapterLazy: Lazy<AiCharacterSketchItemAdapter> = lazy(LazyThreadSafetyMode.NONE) {
        CaseDispatcher(this, 14).invoke() as AiCharacterSketchItemAdapter
    }

    /** The sketch strip's taps (the fragment's SketchImageHandler), handed to the adapter by CaseDispatcher case 14. */
    @JvmField
    var sketchItemListener: SketchItemListener? = null

    override fun onBound() {
        // With no binding, no listeners are set.
        binding?.apply {
            d.setOnClickListener {
                drawSketchHelper.launchDrawSketchFragment()
            }

            g.setOnClickListener {
                callback.onUploadClicked()
            }
        }
    }
}
