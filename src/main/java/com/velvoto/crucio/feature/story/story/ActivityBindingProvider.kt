/*
 * Builds the story screen's view binding from the view the activity has already inflated into its
 * content frame, and returns null when that frame is still empty.
 */
package com.velvoto.crucio.feature.story.story

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.velvoto.crucio.databinding.ActivityStoryBinding
import unnamed.ErrorLogger as Preconditions

class ActivityBindingProvider(
    private val activity: AppCompatActivity
) : () -> ActivityStoryBinding? {
    override fun invoke(): ActivityStoryBinding? {
        val viewGroup = activity.findViewById<ViewGroup>(android.R.id.content)
        // The root of the content frame's layout sits at index 0.
        val childAt = viewGroup.getChildAt(0)
        if (childAt != null) {
            return ActivityStoryBinding.bind(childAt)
        }

        // The message asks for the layout to be set through the contentLayoutId constructor,
        // because otherwise there is nothing to bind.
        Preconditions.throwIllegalArgument("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        return null
    }
}
