/*
 * Ties a view binding to a lifecycle owner: bind stores both, registers itself as an observer,
 * then calls onBind and onBound in that order. When the owner is destroyed, onUnbound runs before
 * both references are cleared and the observer is removed.
 */
package com.velvoto.crucio.feature.base

import androidx.annotation.CallSuper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

abstract class BaseBinder<T : ViewBinding> : DefaultLifecycleObserver {
    var lifecycleOwner: LifecycleOwner? = null

    @CallSuper
    fun bind(lifecycleOwner: LifecycleOwner, binding: T) {
        this.lifecycleOwner = lifecycleOwner
        this.binding = binding
        lifecycleOwner.lifecycle.addObserver(this)

        onBind(lifecycleOwner, binding)
        onBound()
    }

    @Suppress("UNCHECKED_CAST")
    var binding: T? = null

    /**
     * 绑定时调用
     */
    open fun onBind(lifecycleOwner: LifecycleOwner, binding: T) {
    }

    /**
     * 绑定完成
     */
    open fun onBound() {
    }

    /**
     * 绑定解除，在 onDestroy 时调用
     */
    open fun onUnbound() {
    }

    @CallSuper
    final override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        onUnbound()
        // Subclasses must finish any work with binding in onUnbound, since it is null after this
        // line.
        binding = null
        lifecycleOwner = null
        owner.lifecycle.removeObserver(this)
    }
}
