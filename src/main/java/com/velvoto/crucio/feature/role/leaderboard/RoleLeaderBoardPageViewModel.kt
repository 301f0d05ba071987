package com.velvoto.crucio.feature.role.leaderboard

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.shareInScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.CollectionRoleApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.StoryRoleUpdateSyncViewModel
import com.velvoto.crucio.feature.role.leaderboard.paging.RoleLeaderBoardPagingSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.BoostSuccessTipBean
import unnamed.RoleBean
import unnamed.ToastUtils

/**
 * Backs the role leaderboard of one collection and handles light-up requests, replacing the
 * updated role in the loaded pages.
 */
class RoleLeaderBoardPageViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    companion object {
        /** The arguments this view model reads from its saved state. */
        fun createArgs(collectionUuid: String): Bundle = bundleOf("bundle_collection_uuid" to collectionUuid)
    }
    private var lightUpJob: Job? = null

    /**
     * A missing argument becomes an empty uuid rather than a crash; the paging source is still
     * built with it.
     */
    val collectionUuid = savedStateHandle.get<String>("bundle_collection_uuid").orEmpty()
    val pager = SkyPager {
        RoleLeaderBoardPagingSource(collectionUuid) as PagingSource<String, Any>
    }
    val pageFlow = pager.pageDataFlow.shareInScope(viewModelScope)

    /**
     * Buffered so a result sent while no collector is active is kept until the screen collects it,
     * instead of being dropped by trySend.
     */
    private val lightUpChannel = Channel<RoleLightUpEvent>(Channel.BUFFERED)
    val lightUpFlow = lightUpChannel.receiveAsFlow()

    /** The role a successful light-up returned, kept until the page applies it with [lightUp]. */
    private var litRole: RoleBean? = null

    fun roleLightUp(roleUuid: String) {
        // A new tap cancels the request still in flight, so only the latest light-up result
        // updates the list.
        lightUpJob?.cancel()
        lightUpJob = viewModelScope.launch {
            CollectionRoleApi.roleLightUp(null, roleUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    ToastUtils.showToast(it)
                }
                .collect { result ->
                    litRole = result.role
                    // A success goes to the screen through the channel (with the success tip, if
                    // any); without a tip, a plain toast confirms the light-up.
                    lightUpChannel.trySend(
                        RoleLightUpEvent(roleUuid, RoleLightUpOutcome(LightUpResult.LIGHT_UP_SUCCESS, result.successTip))
                    )
                    result.successTip ?: ToastUtils.showToastFromResource(R.string.role_lighted)
                }
        }
    }

    /** Applies a successful light-up of [roleUuid]: the returned role replaces the loaded item. */
    fun lightUp(roleUuid: String) {
        val role = litRole?.takeIf { it.uuid == roleUuid } ?: return
        litRole = null
        pager.replaceItem(role) { (it as? RoleBean)?.uuid }
        // Shares the updated role with other screens, after the local page already
        // shows it.
        StoryRoleUpdateSyncViewModel.add(role)
    }
}

/** The outcomes of a light-up that the leaderboard page tells apart. */
enum class LightUpResult {
    LIGHT_UP_SUCCESS,
    REPEATED_LIGHT_UP,
    ROLE_NOT_IN_LEADER_BOARD,
    TO_COOL_DOWN_TIME,
    TO_TOTAL_LIMIT
}

/** A light-up request's outcome, with the success tip the response carried. */
class RoleLightUpOutcome(val result: LightUpResult, val successTip: BoostSuccessTipBean? = null)

/** The light-up result the page collects from [RoleLeaderBoardPageViewModel.lightUpFlow]. */
class RoleLightUpEvent(val roleUuid: String, val result: RoleLightUpOutcome)
