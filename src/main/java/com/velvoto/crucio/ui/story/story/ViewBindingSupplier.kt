/*
 * Binds ActivityStoryBinding to the first child of the activity's content frame, the root of the
 * layout set as content. It must be called after the content view is set; otherwise it throws
 * IllegalArgumentException.
 */
package com.velvoto.crucio.ui.story.story

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import com.velvoto.crucio.databinding.ActivityStoryBinding

class ViewBindingSupplier(private val activity: AppCompatActivity) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        return ActivityStoryBinding.bind(
            activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
                ?: throw IllegalArgumentException("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        )
    }
}
