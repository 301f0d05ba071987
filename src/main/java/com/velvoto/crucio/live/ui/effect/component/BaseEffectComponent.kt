/*
 * Tracks one view, the item currently shown and a queue of pending items. attach ties them to a
 * lifecycle, and that lifecycle's onDestroy drops all three, so a subclass must call attach before
 * it shows anything.
 */
package com.velvoto.crucio.live.ui.effect.component

import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.LinkedBlockingQueue

abstract class BaseEffectComponent<View, Data> : DefaultLifecycleObserver {

    var view: View? = null

    // Item currently being shown; null while idle
    var data: Data? = null

    // Items waiting to be shown
    open val queue: LinkedBlockingQueue<Data> = LinkedBlockingQueue()

    @CallSuper
    open fun attach(view: View, lifecycleOwner: LifecycleOwner) {
        // A Fragment's own lifecycle outlives its view, so callers must pass the view lifecycle
        // owner and the view reference is released when the fragment's view is destroyed.
        if (lifecycleOwner is Fragment) {
            throw IllegalStateException("错了！Fragment 要用 getViewLifecycleOwner")
        }

        this.view = view

        lifecycleOwner.lifecycle.addObserver(this)
    }

    @CallSuper
    override fun onDestroy(owner: LifecycleOwner) {
        data = null
        view = null
        queue.clear()
    }
}
