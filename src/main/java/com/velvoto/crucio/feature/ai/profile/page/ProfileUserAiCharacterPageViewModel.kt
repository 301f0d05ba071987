/*
 * Holds the state for a profile page that lists AI characters, reading the user uuid, tab type and
 * own-profile flag from arguments made by buildArguments. The uuid flow drives pagingFlow: each
 * distinct non-empty uuid gets its own InternalSkyPager, and refreshTrigger is passed to
 * PagingFlows.activeWhen alongside it, so pagingActive gates loading. pagerFlow mirrors the
 * current pager, and stateFlow follows that pager's events. Each paging source reads dataType and
 * fromProfileMe from here and writes loadingFlow back.
 */
package com.velvoto.crucio.feature.ai.profile.page

import androidx.paging.PagingSource
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.PagingFlows
import app.lanravel.skypaging.SkyPager
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import unnamed.AiCharacterComposite

class ProfileUserAiCharacterPageViewModel(savedState: SavedStateHandle) : ViewModel() {
    enum class DataType {
        Items,
        Likes
    }

    /**
     * Set only through pager's setter, so stateFlow switches to the new pager's events whenever
     * the pager is replaced or cleared.
     */
    private val pagerFlow = MutableStateFlow<InternalSkyPager?>(null)
    var pager: InternalSkyPager? = null
        set(value) {
            field = value
            pagerFlow.value = value
        }

    private val uuidFlow = savedState.getMutableStateFlow<String?>(KEY_UUID, null)
    /**
     * A missing type defaults to Items; a stored name that matches no constant makes valueOf
     * throw.
     */
    val dataType = savedState.get<String>(KEY_TYPE).let {
        if (it == null) {
            DataType.Items
        } else {
            DataType.valueOf(it)
        }
    }
    val fromProfileMe = savedState.get<Boolean>(KEY_FROM_PROFILE_ME) ?: false

    val loadingFlow = MutableStateFlow(false)
    val loading = loadingFlow.asStateFlow()

    init {
        if (fromProfileMe) {
            // On the own profile the saved uuid is replaced by the signed-in user's uuid; with no
            // user it becomes null and pagingFlow yields an empty flow.
            uuidFlow.value = AuthStore.getInstance().getCurrentUser()?.uuid
        }
    }

    /**
     * Starts false and only pagingActive sets it true; nothing here sets it back.
     */
    private val refreshTrigger = MutableStateFlow(false)

    /** Reloads the list from the first page (pull to refresh, the empty view's reconnect). */
    fun refreshAction() {
        pager?.refresh()
    }

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        refreshTrigger.value = true
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    val pagingFlow = PagingFlows.shareLazily(
        PagingFlows.activeWhen(
            uuidFlow.flatMapLatest { uuid ->
                if (!uuid.isNullOrEmpty()) {
                    val current = pager
                    // A pager is reused while the uuid stays the same; a change, e.g. from "a" to
                    // "b", invalidates the "a" pager and builds a new one for "b".
                    val newPager = if (current == null || current.uuid != uuid) {
                        current?.invalidate()
                        InternalSkyPager(uuid).also {
                            pager = it
                        }
                    } else {
                        current
                    }
                    newPager.pageDataFlow
                } else {
                    // A null or empty uuid drops the pager, which through pagerFlow also empties
                    // stateFlow.
                    pager?.invalidate()
                    pager = null
                    emptyFlow()
                }
            },
            refreshTrigger
        ),
        viewModelScope
    )

    @OptIn(ExperimentalCoroutinesApi::class)
    val stateFlow = pagerFlow.flatMapLatest { it?.events ?: flowOf() }

    /**
     * Inner, so each source the factory creates gets this view model along with the pager's uuid.
     */
    inner class InternalSkyPager(val uuid: String) : SkyPager(
        sourceFactory = { ProfileAiCharacterPagingSource(this@ProfileUserAiCharacterPageViewModel, uuid) as PagingSource<String, Any> }
    )

    companion object {
        private const val KEY_UUID = "bundle_uuid"
        private const val KEY_TYPE = "bundle_type"
        private const val KEY_FROM_PROFILE_ME = "from_profile_me"

        // Builds the arguments whose keys the constructor reads back from SavedStateHandle; type
        // is stored by name so valueOf can restore it.
        fun buildArguments(
            uuid: String,
            type: DataType,
            fromProfileMe: Boolean
        ): Bundle {
            return Bundle().apply {
                putString(KEY_UUID, uuid)
                putString(KEY_TYPE, type.name)
                putBoolean(KEY_FROM_PROFILE_ME, fromProfileMe)
            }
        }
    }
}
