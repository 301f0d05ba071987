/*
 * Binds the detail screen's layout from the view already set as the activity content, without
 * inflating it, so invoke must run after that content view exists.
 */
package com.velvoto.crucio.ui.ai.detail

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.velvoto.crucio.databinding.ActivityAiMessageDetailBinding

/**
 * 创建 AiMessageDetailActivity 的 binding。
 */
class ActivityBindingProvider(private val activity: AppCompatActivity) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        // If the content frame has no child, getChildAt returns null and invoke throws.
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")

        return ActivityAiMessageDetailBinding.bind(contentView)
    }
}
