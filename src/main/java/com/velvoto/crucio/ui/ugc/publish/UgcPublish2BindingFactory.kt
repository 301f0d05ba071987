/*
 * A single object with no state that binds FragmentUgcPublish2Binding to an already inflated
 * fragment view.
 */
package com.velvoto.crucio.ui.ugc.publish

import android.view.View
import com.velvoto.crucio.databinding.FragmentUgcPublish2Binding

// 静态绑定工厂对象
internal object UgcPublish2BindingFactory : (View) -> FragmentUgcPublish2Binding {
    override fun invoke(fragmentView: View): FragmentUgcPublish2Binding {
        return FragmentUgcPublish2Binding.bind(fragmentView)
    }
}
