/*
 * Wraps the generated binding's bind call as a function object that maps a root View to its
 * binding.
 */
package com.velvoto.crucio.feature.ai_if.reader

import android.view.View

import com.velvoto.crucio.databinding.FragmentAiifReaderBinding

object AIIFReaderFragmentBinding : (View) -> FragmentAiifReaderBinding {
    override fun invoke(view: View): FragmentAiifReaderBinding {
        return FragmentAiifReaderBinding.bind(view)
    }
}
