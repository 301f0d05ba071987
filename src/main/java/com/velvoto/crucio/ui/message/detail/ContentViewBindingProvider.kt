/*
 * Builds the message detail binding from the first child of the activity's content frame, so it
 * works only once the layout has been set.
 */
package com.velvoto.crucio.ui.message.detail

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.velvoto.crucio.databinding.ActivityMessageDetailBinding

class ContentViewBindingProvider(private val activity: AppCompatActivity) : (() -> ViewBinding) {
    override fun invoke(): ViewBinding {
        // Throws if that frame has no child yet.
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        return ActivityMessageDetailBinding.bind(contentView)
    }
}
