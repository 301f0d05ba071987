/*
 * Turns an inflated root view into its generated view binding, for use wherever a (View) to
 * binding function is expected.
 */
package com.velvoto.crucio.feature.ugc.publish

import android.view.View
import com.velvoto.crucio.databinding.FragmentUgcPublish2Binding

internal object FragmentUgcPublish2BindingFactory : (View) -> FragmentUgcPublish2Binding {
    override fun invoke(view: View): FragmentUgcPublish2Binding {
        return FragmentUgcPublish2Binding.bind(view)
    }
}
