/*
 * Adapts DialogLiveUserCardBinding.bind into a function object that maps an inflated dialog root
 * view to its binding.
 */
package com.velvoto.crucio.live.ui.dialog

import android.view.View
import com.velvoto.crucio.databinding.DialogLiveUserCardBinding

private object LiveUserCardDialogBindingFactory : (View) -> DialogLiveUserCardBinding {
    override fun invoke(viewRoot: View): DialogLiveUserCardBinding = DialogLiveUserCardBinding.bind(viewRoot)
}
