/*
 * Builds the chat detail screen's view binding on demand from the first child of the activity's
 * content frame, and reports an error through Checks.fail when that frame holds no view.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.velvoto.crucio.databinding.ActivityAiChatDetailBinding
import unnamed.Checks

/**
 * 从内容视图创建视图绑定，内容视图不存在时报错。
 */
internal class ContentBindingFactory(
    private val activity: AppCompatActivity
) : () -> ViewBinding?{
    override fun invoke(): ViewBinding? {
        val container = activity.findViewById<ViewGroup>(android.R.id.content)
        // getChildAt returns null when the content frame is empty, which leads to the failure
        // path.
        val rootView = container.getChildAt(0)
        if (rootView != null) {
            return ActivityAiChatDetailBinding.bind(rootView)
        }

        Checks.fail("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        return null
    }

}
