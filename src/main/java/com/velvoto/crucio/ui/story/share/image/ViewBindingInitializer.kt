/*
 * Produces the activity's binding from the first child of the content frame, so it works only
 * after the layout is inflated, e.g. through a layout-id constructor, and otherwise it throws.
 */
package com.velvoto.crucio.ui.story.share.image

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.velvoto.crucio.databinding.ActivityStoryShareBinding

internal class ViewBindingInitializer(private val activity: AppCompatActivity) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
        val binding = contentView.getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        return ActivityStoryShareBinding.bind(binding)
    }
}
