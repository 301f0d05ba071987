/*
 * Click listener that runs one of two gallery view setup routines in the fragment's view lifecycle
 * scope: kind 0 launches initViews2 and any other kind launches initViews3.
 */
package com.velvoto.crucio.feature.ai_gallery.gallery

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class InitViewsClickListener(fragment: AiGalleryFragment, @JvmField val kind: Byte) : View.OnClickListener {

    @JvmField
    val fragment = fragment
    override fun onClick(v: View?) {
        when(kind){
            0.toByte() -> {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    initViews2(fragment)
                }
            }
            else -> {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    initViews3(fragment)
                }
            }
        }

    }

}
