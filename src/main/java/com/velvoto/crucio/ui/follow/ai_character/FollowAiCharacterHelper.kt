/*
 * Reads a character's follow state and sends a follow toggle for it. resolveState maps a character
 * id and a nullable flag to a FollowAiCharacterState. performFollowAction checks the id, then the
 * login, then launches the API flow in the caller's scope. Each Boolean the flow emits is written
 * to GlobalAiCharacterFollowUpdatedViewModel before onSuccess is invoked. Errors passed to
 * catchApiErrorWith are shown as a toast.
 */
package com.velvoto.crucio.ui.follow.ai_character

import android.content.Context
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.GlobalAiCharacterFollowUpdatedViewModel
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.ToastHelper

object FollowAiCharacterHelper {
    /**
     * Resolve follow state.
     */
    fun resolveState(characterUuid: String?, isFollowing: Boolean?): FollowAiCharacterState {
        return when {
            // A missing id outranks the flag: (null, true) gives NONE, and ("c1", false) falls
            // through to else and gives UNFOLLOW.
            characterUuid.isNullOrEmpty() -> FollowAiCharacterState.NONE
            isFollowing == null -> FollowAiCharacterState.NONE
            isFollowing -> FollowAiCharacterState.FOLLOWED
            else -> FollowAiCharacterState.UNFOLLOW
        }
    }

    /**
     * Perform follow action.
     */
    fun performFollowAction(
        context: Context,
        scope: CoroutineScope,
        characterUuid: String?,
        isFollowing: Boolean,
        onSuccess: (Boolean) -> Unit
    ): Job? {
        // With no id the method returns null before the login check runs, so no landing screen is
        // opened.
        if (characterUuid.isNullOrEmpty()) {
            return null
        }

        // Check if user is logged in
        if (!AuthStore.getInstance().isLoggedIn) {
            val intent = LandingActivity.createIntent(context)
            context.startActivity(intent)
            return null
        }

        // The returned Job lets the caller cancel the request; a null return means nothing was
        // launched.
        return scope.launch {
            val collector = FollowAiCharacterResultCollector(characterUuid, onSuccess)
            val call = AiCharacterApi.toggleFollow(characterUuid, isFollowing)
            // flowOn moves only the upstream API call to IO; collect and onSuccess still run on
            // the scope's dispatcher.
            val handler = call
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith(::onError)

            handler.collect(collector)
        }
    }

    private fun onError(message: String) {
        ToastHelper.show(message)
    }

    private class FollowAiCharacterResultCollector(
        private val characterUuid: String,
        private val onSuccess: (Boolean) -> Unit
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            handleResult(value)
        }

        private fun handleResult(isFollowing: Boolean) {
            GlobalAiCharacterFollowUpdatedViewModel.add(characterUuid, isFollowing)
            onSuccess(isFollowing)
        }
    }
}
