/*
 * Supplies the detail screen's view binding on demand by binding the first child of the activity's
 * content frame. The layout must therefore already be set before this is invoked.
 */
package com.velvoto.crucio.feature.ai.detail

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.velvoto.crucio.databinding.ActivityAiMessageDetailBinding

class ContentViewBindingProvider(
    private val activity: AppCompatActivity,
) : () -> ViewBinding {

    override fun invoke(): ViewBinding {
        val activityContentView = activity.findViewById<ViewGroup>(android.R.id.content)

        // getChildAt returns null when the content frame has no children yet, and that case is
        // turned into an IllegalArgumentException here.
        val inflateRootView = activityContentView.getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")

        return ActivityAiMessageDetailBinding.bind(inflateRootView)
    }
}
