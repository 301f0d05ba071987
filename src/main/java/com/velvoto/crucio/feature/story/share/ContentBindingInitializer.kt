/*
 * Builds the long-image share binding from the first child of the activity's content frame. It
 * therefore works only after a content view is set, and throws IllegalArgumentException while that
 * frame is still empty.
 */
package com.velvoto.crucio.feature.story.share

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.velvoto.crucio.databinding.ActivityStoryDialogShareLongImageBinding

class ContentBindingInitializer(private val activity: AppCompatActivity) : () -> ActivityStoryDialogShareLongImageBinding {
    override fun invoke(): ActivityStoryDialogShareLongImageBinding {
        val view = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        if (view != null) {
            return ActivityStoryDialogShareLongImageBinding.bind(view)
        }
        throw IllegalArgumentException("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
    }
}
