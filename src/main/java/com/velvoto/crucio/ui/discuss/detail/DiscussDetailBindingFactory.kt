/*
 * Adapts the generated bind call into a plain (View) -> binding function for the discussion detail
 * page.
 */
package com.velvoto.crucio.ui.discuss.detail

import android.view.View
import com.velvoto.crucio.databinding.FragmentDiscussDetailBinding

internal object DiscussDetailBindingFactory : (View) -> FragmentDiscussDetailBinding {
    override fun invoke(view: View): FragmentDiscussDetailBinding {
        return FragmentDiscussDetailBinding.bind(view)
    }
}
