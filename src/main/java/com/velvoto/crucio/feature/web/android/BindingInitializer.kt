/*
 * Binds FragmentWebviewBinding to the first child of the activity's android.R.id.content, which is
 * the view the activity set as its content. If that child is missing, it reports the error through
 * ErrorLogger and returns null.
 */
package com.velvoto.crucio.feature.web.android

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.velvoto.crucio.databinding.FragmentWebviewBinding
import unnamed.ErrorLogger

internal class BindingInitializer(private val activity: AppCompatActivity) : Function0<FragmentWebviewBinding?> {
    override fun invoke(): FragmentWebviewBinding? {
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
        val childView = contentView.getChildAt(0)
        return if (childView != null) {
            FragmentWebviewBinding.bind(childView)
        } else {
            ErrorLogger.throwIllegalArgument("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
            null
        }

    }
}
