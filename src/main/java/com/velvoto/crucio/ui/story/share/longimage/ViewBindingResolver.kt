/*
 * Builds the long-image share binding from the activity's content root.
 */
package com.velvoto.crucio.ui.story.share.longimage

import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import com.velvoto.crucio.databinding.ActivityStoryDialogShareLongImageBinding

class ViewBindingResolver(private val activity: AppCompatActivity) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        // The first child of android.R.id.content is the inflated layout. It is null when no
        // content view was set, so this throws.
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        return ActivityStoryDialogShareLongImageBinding.bind(contentView)
    }
}
