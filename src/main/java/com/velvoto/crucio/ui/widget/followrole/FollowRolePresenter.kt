/*
 * Holds the follow target and state for a FollowRoleView and turns taps into a follow toggle
 * request. updateFollowState stores at most one id, preferring the role id, and repaints the view.
 * onVisibilityChanged replays the stored values when the view becomes visible. startFollowing
 * sends the opposite of the stored state and disables the view while the request runs. On a
 * response it publishes the new state to RoleFollowObserverViewModel and then repaints. Each
 * update or tap cancels any request still running.
 */
package com.velvoto.crucio.ui.widget.followrole

import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.velvoto.crucio.App
import com.velvoto.crucio.network.api.CollectionApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.handleApiError
import com.velvoto.crucio.base.viewmodel.RoleFollowObserverViewModel
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import unnamed.FollowRoleView
import unnamed.ToastUtils

class FollowRolePresenter(val view: FollowRoleView) {
    private var characterUuid: String? = null
    private var roleUuid: String? = null
    private var isFollowed: Boolean = false
    private var job: Job? = null

    fun onVisibilityChanged(visibility: Int) {
        if (visibility == View.VISIBLE) {
            updateFollowState(characterUuid, roleUuid, isFollowed)
        }
    }

    fun updateFollowState(characterUuid: String?, roleUuid: String?, followed: Boolean) {
        // Because the running request is cancelled here, an external update overrides a toggle
        // still in flight, and that toggle's response is never applied.
        job?.cancel()

        // With no ids the view falls back to unfollowed and stored ids are cleared.
        if (characterUuid.isNullOrEmpty() && roleUuid.isNullOrEmpty()) {
            this.characterUuid = null
            this.roleUuid = null
            view.setVisibility(View.VISIBLE)
            view.resetState()
            return
        }
        view.setVisibility(View.VISIBLE)

        // Role id wins; only one id is stored per call and the other is cleared.
        if (!roleUuid.isNullOrEmpty()) {
            this.roleUuid = roleUuid
            this.characterUuid = null
        } else if (!characterUuid.isNullOrEmpty()) {
            this.characterUuid = characterUuid
            this.roleUuid = null
        }
        isFollowed = followed

        if (followed) {
            view.showFollowed()
        } else {
            view.showUnfollowed()
        }
    }

    fun startFollowing(lifecycle: Lifecycle) {
        job?.cancel()

        // Logged-out users are sent to the landing screen instead, with NEW_TASK added since
        // App.getContext() is used rather than the view's Activity.
        if (!AuthStore.getInstance().isLoggedIn()) {
            val context = App.getContext()
            val intent = LandingActivity.createIntent(App.getContext())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return
        }
        if (characterUuid.isNullOrEmpty() && roleUuid.isNullOrEmpty()) {
            return
        }

        // Example: a stored state of followed=true sends false. The view stays disabled from
        // onStart until onCompletion, which also runs on error or cancellation.
        job = lifecycle.coroutineScope.launch {
            CollectionApi
                .toggleRoleFollow(characterUuid, roleUuid, !isFollowed)
                .flowOn(Dispatchers.IO)
                .onStart { view.setEnabled(false) }
                .onCompletion { view.setEnabled(true) }
                .handleApiError { ToastUtils.show(it) }
                .collect { response ->
                    val followState = response.role.isFollowed
                    // Picks the same id the request targeted, role first, so the observer entry
                    // matches the stored target.
                    val uuid = when {
                        !roleUuid.isNullOrEmpty() -> roleUuid
                        !characterUuid.isNullOrEmpty() -> characterUuid
                        else -> null
                    }

                    // The server's reported state, not the requested one, is broadcast and then
                    // repainted.
                    if (!uuid.isNullOrEmpty()) {
                        RoleFollowObserverViewModel.add(uuid to followState)
                        updateFollowState(characterUuid, roleUuid, followState)
                    }
                }
        }
    }
}
