/*
 * Builds the message-detail view binding from the first child of the activity's content view, so
 * the layout must be set before invoke runs.
 */
package com.velvoto.crucio.feature.message.detail

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.velvoto.crucio.databinding.ActivityMessageDetailBinding
import unnamed.Checks

class ViewBindingProvider(private val activity: AppCompatActivity) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        val viewGroup: ViewGroup = activity.findViewById(android.R.id.content)
        // With no child yet, this fails with the given message instead of binding.
        val rootView = viewGroup.getChildAt(0) ?: Checks.fail("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")

        return ActivityMessageDetailBinding.bind(rootView)
    }
}
