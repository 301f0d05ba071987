/*
 * Wraps FragmentLiveStreamingBinding.bind as a function object that binds an already inflated
 * view.
 */
package com.velvoto.crucio.live.ui.streaming

import android.view.View
import com.velvoto.crucio.databinding.FragmentLiveStreamingBinding

private object ViewBinder : (View) -> FragmentLiveStreamingBinding {
    override fun invoke(view: View) = FragmentLiveStreamingBinding.bind(view)
}
