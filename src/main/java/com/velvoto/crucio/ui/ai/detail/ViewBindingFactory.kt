/*
 * Builds the detail screen's view binding around a view the activity has already inflated, and
 * does not inflate a new one.
 */
package com.velvoto.crucio.ui.ai.detail

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.velvoto.crucio.databinding.ActivityAiMessageDetailBinding

internal class ViewBindingFactory(
    private val activity: AppCompatActivity
) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
        // The layout's root is the first child of the content frame. It is null until a layout has
        // been set, and then this throws.
        val view = contentView.getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        return ActivityAiMessageDetailBinding.bind(view)
    }
}
