/*
 * Wraps the generated view-binding bind call as a plain function value that takes the reader's
 * inflated root view.
 */
package com.velvoto.crucio.ui.ai_game.reader

import android.view.View
import com.velvoto.crucio.databinding.FragmentAiGameReaderBinding

/**
 * Binds the reader fragment's root view.
 */
internal object AiGameReaderBindingFunction : (View) -> FragmentAiGameReaderBinding {
    override fun invoke(view: View): FragmentAiGameReaderBinding = FragmentAiGameReaderBinding.bind(view)
}
