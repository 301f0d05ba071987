/*
 * Binds ActivityStoryBinding to the first child of the activity's content frame each time it is
 * invoked, so it only works after the activity has set its layout.
 */
package com.velvoto.crucio.ui.story.story

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.velvoto.crucio.databinding.ActivityStoryBinding

class ActivityViewBindingProvider(private val activity: AppCompatActivity) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
        // getChildAt returns null when nothing has been placed in the content frame yet, and that
        // case is turned into the exception below.
        val contentView = rootView.getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        return ActivityStoryBinding.bind(contentView)
    }
}
