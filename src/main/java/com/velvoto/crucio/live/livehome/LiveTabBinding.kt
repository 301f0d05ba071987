/*
 * Turns an inflated live-tab root view into its generated binding, for use wherever a
 * view-to-binding function is expected.
 */
package com.velvoto.crucio.live.livehome

import android.view.View
import com.velvoto.crucio.databinding.FragmentLiveTabBinding

internal object LiveTabBinding : (View) -> FragmentLiveTabBinding {
    override fun invoke(view: View): FragmentLiveTabBinding {
        return FragmentLiveTabBinding.bind(view)
    }
}
