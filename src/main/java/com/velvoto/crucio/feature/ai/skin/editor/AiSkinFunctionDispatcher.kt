/*
 * Routes a one-argument callback by its type byte: 1, 2 and 3 call fetchData, submitKV and
 * submitSketchDraftConfirm with a String, 0 publishes, and other values call fetchPreflight on a
 * sketch editor fragment. Casts throw ClassCastException when fragment or argument do not match
 * the byte.
 */
package com.velvoto.crucio.feature.ai.skin.editor

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.theme.button.AppStyleButton
import kotlinx.coroutines.launch

class AiSkinFunctionDispatcher(private val fragment: BaseFragment, private val type: Byte) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        return when (type) {
            1.toByte() -> fetchData(fragment as AiSkinEditorFragment, p1 as String)
            2.toByte() -> submitKV(fragment as AiSkinEditorFragment, p1 as String)
            3.toByte() -> submitSketchDraftConfirm(fragment as AiSkinEditorFragment, p1 as String)
            0.toByte() -> {
                fragment as AiSkinEditorFragment
                p1 as AppStyleButton
                val publishJob = fragment.publishJob
                // A publish starts only when no earlier publishJob exists or it has finished, so
                // repeated taps never run publishAiSkin twice at once.
                if (publishJob == null || !publishJob.isActive) {
                    fragment.publishJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.publishAiSkin()
                    }
                }
                Unit
            }
            else -> fetchPreflight(fragment as AiSkinSketchEditorFragment, p1 as String)
        }
    }
}
