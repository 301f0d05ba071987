/*
 * Implements a no-argument factory that binds the first child of the activity's
 * android.R.id.content container. The layout must already be set through the activity's layout-ID
 * constructor; if there is no child, invoke throws IllegalArgumentException.
 */
package li.etc.skycommons.os

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * Binds the root view already set as the activity's content view.
 */
internal class ViewBindingFromContent<VB : ViewBinding>(
    private val contentActivity: AppCompatActivity,
    private val viewFactory: (View) -> VB,
) : () -> VB {

    override operator fun invoke(): VB {
        val container = contentActivity.findViewById<ViewGroup>(android.R.id.content)
        val root: View = container.getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")

        return viewFactory(root)
    }
}
