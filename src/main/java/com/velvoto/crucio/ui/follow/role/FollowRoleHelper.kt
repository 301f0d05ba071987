/*
 * Reads a role's follow state and sends a follow toggle keyed by a role id or, failing that, a
 * character id. performFollowAction checks the login first, then checks that at least one id is
 * present, and launches the toggle in the caller's scope. Results are filtered to
 * RoleFollowResult, stored in GlobalRoleFollowViewModel under the chosen key, and passed to
 * onSuccess. Errors passed to catchApiErrorWith appear as a toast.
 */
package com.velvoto.crucio.ui.follow.role

import android.content.Context
import com.velvoto.crucio.api.CollectionRoleApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.GlobalRoleFollowViewModel
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.RoleFollowResult
import unnamed.ToastHelper

object FollowRoleHelper {
    /**
     * Resolve follow state.
     */
    fun resolveState(characterUuid: String?, roleUuid: String?, isFollowed: Boolean?): FollowRoleState {
        return when {
            // Either id is enough: (null, "r1", true) gives FOLLOWED. The state is NONE only when
            // both ids are null or empty.
            characterUuid.isNullOrEmpty() && roleUuid.isNullOrEmpty() -> FollowRoleState.NONE
            isFollowed == null -> FollowRoleState.NONE
            isFollowed -> FollowRoleState.FOLLOWED
            else -> FollowRoleState.UNFOLLOW
        }
    }

    /**
     * Perform follow action.
     */
    fun performFollowAction(
        context: Context,
        scope: CoroutineScope,
        characterUuid: String?,
        roleUuid: String?,
        isFollowed: Boolean,
        onSuccess: (RoleFollowResult) -> Unit
    ): Job? {
        // Check if user is logged in
        if (!AuthStore.getInstance().isLoggedIn) {
            val intent = LandingActivity.createIntent(context)
            context.startActivity(intent)
            return null
        }

        // This check runs after the login redirect, so a logged-out user is sent to the landing
        // screen even when there are no ids.
        if (characterUuid.isNullOrEmpty() && roleUuid.isNullOrEmpty()) {
            return null
        }

        return scope.launch {
            val collector = FollowRoleResultCollector(roleUuid, characterUuid, onSuccess)
            // The request carries the negated current state, so isFollowed = true sends false.
            val call = CollectionRoleApi.toggleRoleFollow(
                characterUuid,
                roleUuid,
                !isFollowed
            )

            // toggleRoleFollow is typed Any: it returns the ToggleRoleFollowFlow of RoleFollowResult,
            // or an empty flow when there is no id.
            val handler = (call as Flow<*>).filterIsInstance<RoleFollowResult>()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith(::onError)

            // Items that are not RoleFollowResult are dropped by filterIsInstance, so the
            // collector receives only typed results.
            handler.collect(collector)
        }
    }

    private fun onError(message: String) {
        ToastHelper.show(message)
    }

    private class FollowRoleResultCollector(
        private val roleUuid: String?,
        private val characterUuid: String?,
        private val onSuccess: (RoleFollowResult) -> Unit
    ) : FlowCollector<RoleFollowResult> {

        override suspend fun emit(value: RoleFollowResult) {
            handleResult(value)
        }

        private fun handleResult(result: RoleFollowResult) {
            // roleUuid wins when it is non-empty, otherwise characterUuid is used: ("", "c1")
            // gives the key "c1". With neither, nothing is stored and onSuccess is not called.
            val key = roleUuid?.takeIf { it.isNotEmpty() }
                ?: characterUuid?.takeIf { it.isNotEmpty() }

            if (!key.isNullOrEmpty()) {
                GlobalRoleFollowViewModel.add(Pair(key, result.role))
                onSuccess(result)
            }
        }
    }
}
