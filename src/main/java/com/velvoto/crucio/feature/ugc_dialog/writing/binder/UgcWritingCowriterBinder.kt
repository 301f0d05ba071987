package com.velvoto.crucio.feature.ugc_dialog.writing.binder

import com.velvoto.crucio.databinding.IncludeUgcPublish2CowritersBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.ViewUtils2.setDebouncedClickListener as setDebouncingOnClickListener

/**
 * Binds the cowriter row; the whole row is wired (the layout has no separate more icon), and it forwards taps to onClick with
 * debouncing so rapid taps don't fire twice.
 */
class UgcWritingCowriterBinder(
    val onClick: () -> Unit,
) : BaseBinder<IncludeUgcPublish2CowritersBinding>() {
    override fun onBound() {
        binding?.apply {
            root.setDebouncingOnClickListener {
                onClick.invoke()
            }
        }
    }
}
