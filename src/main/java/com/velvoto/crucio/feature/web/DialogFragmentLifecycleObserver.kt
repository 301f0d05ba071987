/*
 * Attaches the presenter's lifecycle helper when the observed owner is created and detaches it
 * when the owner is destroyed, so the helper lives only while the owner does.
 */
package com.velvoto.crucio.feature.web

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.ui.web.BaseWebViewPresenter

class DialogFragmentLifecycleObserver(private val presenter: BaseWebViewPresenter) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        presenter.getLifecycleHelper().attach()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        presenter.getLifecycleHelper().detach()
    }
}
