/*
 * Forwards the owner's create and destroy events to the presenter's lifecycleHelper, so the helper
 * starts and ends with the observed lifecycle.
 */
package com.velvoto.crucio.ui.web

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 管理生命周期
 */
class DialogFragmentLifecycleObserver(private val presenter: BaseWebViewPresenter) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Runs after the default handling, once per create event of the owner.
        presenter.lifecycleHelper.create()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        presenter.lifecycleHelper.destroy()
    }
}
