/*
 * Exposes FragmentAiGameReaderBinding.bind as a function object that turns a root View into the
 * reader binding.
 */
package com.velvoto.crucio.feature.ai_game.reader

import android.view.View

import com.velvoto.crucio.databinding.FragmentAiGameReaderBinding

private object BindingFactory : (View) -> FragmentAiGameReaderBinding {
    override fun invoke(view: View): FragmentAiGameReaderBinding = FragmentAiGameReaderBinding.bind(view)
}
