/*
 * Singleton function that binds an already inflated view to FragmentZalreViaReaderBinding through
 * its generated bind method.
 */
package com.velvoto.crucio.feature.ai_quest.reader

import android.view.View
import com.velvoto.crucio.databinding.FragmentZalreViaReaderBinding

object ZalreViaReaderBinder : (View) -> FragmentZalreViaReaderBinding {
    override fun invoke(view: View): FragmentZalreViaReaderBinding {
        return FragmentZalreViaReaderBinding.bind(view)
    }
}
