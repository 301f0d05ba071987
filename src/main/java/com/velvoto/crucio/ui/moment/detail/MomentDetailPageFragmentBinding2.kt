/*
 * Function object that binds an already inflated view to FragmentMomentDetailBinding, wherever a
 * (View) -> binding factory is expected.
 */
package com.velvoto.crucio.ui.moment.detail

import android.view.View
import com.velvoto.crucio.databinding.FragmentMomentDetailBinding

internal object MomentDetailPageFragmentBinding2 : (View) -> FragmentMomentDetailBinding {
    override fun invoke(view: View): FragmentMomentDetailBinding {
        return FragmentMomentDetailBinding.bind(view)
    }
}
