package com.velvoto.crucio.tools.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UserBean

/**
 * Users changed elsewhere in the app (follow, block, decoration), keyed by uuid, for a screen to
 * refresh the rows that show them. Updates travel on the same stream as [UserUpdateSyncViewModel].
 */
class UserObserverViewModel : SyncObserverViewModel<UserBean>({ it.uuid }, UserUpdateSyncViewModel.syncFlow) {

    /**
     * Delivers the changed users while [owner] is started; a fragment is followed through its
     * view lifecycle, so call it once the view exists.
     */
    fun observeUsers(owner: LifecycleOwner, onChange: suspend (users: Map<String, UserBean>) -> Unit) {
        val lifecycleOwner = (owner as? Fragment)?.viewLifecycleOwner ?: owner
        collectChangeWithLifecycle(this, lifecycleOwner, onChange)
    }

    fun observeUsers(owner: LifecycleOwner, collector: FlowCollector<Map<String, UserBean>>) {
        observeUsers(owner) { collector.emit(it) }
    }

    fun observe(owner: LifecycleOwner, onChange: suspend (users: Map<String, UserBean>) -> Unit) {
        observeUsers(owner, onChange)
    }

    fun collectUsers(owner: LifecycleOwner, onChange: suspend (users: Map<String, UserBean>) -> Unit) {
        observeUsers(owner, onChange)
    }

    fun collectUsers(owner: LifecycleOwner, collector: FlowCollector<Map<String, UserBean>>) {
        observeUsers(owner, collector)
    }

    fun collectUserMap(owner: LifecycleOwner, collector: FlowCollector<Map<String, UserBean>>) {
        observeUsers(owner, collector)
    }

    companion object {
        /** Tells every screen that observes users that [user] changed. */
        @JvmStatic
        fun updateUser(user: UserBean) {
            UserUpdateSyncViewModel.add(user)
        }

        @JvmStatic
        fun update(user: UserBean) {
            updateUser(user)
        }
    }
}
