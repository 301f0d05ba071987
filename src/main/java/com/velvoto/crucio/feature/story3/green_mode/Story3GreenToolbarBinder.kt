/*
 * Binds the green-mode toolbar include and holds a ToolbarCallback; once bound, it hands the
 * current binding to a BindingDispatcher created with this binder.
 */
package com.velvoto.crucio.feature.story3.green_mode

import androidx.viewbinding.ViewBinding
import com.velvoto.crucio.databinding.IncludeStory3GreenToolbarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.BindingDispatcher
import unnamed.ToolbarCallback

class Story3GreenToolbarBinder(
    val callback: ToolbarCallback
) : BaseBinder<IncludeStory3GreenToolbarBinding>() {

    override fun onBound() {
        val dispatcher = BindingDispatcher(this, 14.toByte())
        val binding: ViewBinding? = this.binding
        // When no binding is attached, nothing is dispatched and onBound does nothing.
        if (binding != null) {
            dispatcher.invoke(binding)
        }
    }
}
