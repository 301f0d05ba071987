package com.velvoto.crucio.feature.profile.user

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.api.toApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import unnamed.ProfileUserDataModel
import unnamed.TabData
import unnamed.UiState
import unnamed.User
import unnamed.UserEntranceResponse

/**
 * Another user's profile (ProfileUserFragment, opened with "bundle_uuid"): the user, their
 * entrances (badge wall) and the tabs their pages are built from, fetched together into [dataState].
 */
class ProfileUserViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /** The uuid of the user shown. */
    val uuid: String = savedStateHandle.get<String>("bundle_uuid").orEmpty()

    /** Loading / error / content of the whole page. */
    val uiState = MutableStateFlow<UiState>(UiState.Loading)

    /** The loaded profile; the fragment swaps the user in when it changes elsewhere. */
    val dataState = MutableStateFlow<ProfileUserDataModel?>(null)

    /** The selected tab page. */
    val tabIndex = MutableStateFlow(-1)

    val userFlow: StateFlow<User?> = dataState.map { it?.user }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Whether the profile shown is the signed-in user's own. */
    val toolbarFlow: Flow<Boolean?> = flow {
        dataState.filterNotNull().collect(MapToUserCollector(IsSelfCollector(this, this@ProfileUserViewModel)))
    }.distinctUntilChanged()

    val flow: Flow<UserEntranceResponse?> = dataState.map { it?.userEntrances }.distinctUntilChanged()

    val contentFlow: Flow<TabData?> = dataState.map { it?.tabData }.distinctUntilChanged()

    init {
        viewModelScope.launch { fetchDataBody() }
    }

    /** Fetches the user, their entrances and tabs; any failure shows the page's error state. */
    suspend fun fetchDataBody() {
        try {
            val user = UserApi.getUser(uuid).first()
            val entrances = runCatching { UserApi.userEntrances(uuid).firstOrNull() }.getOrNull()
            val tabs = runCatching { fetchTabs() }.getOrElse { TabData(errorMessage = it.message) }
            dataState.value = ProfileUserDataModel(user, entrances, tabs)
            uiState.value = UiState.Content(false)
        } catch (e: Exception) {
            uiState.value = UiState.Error(dataState.value == null, e.message)
        }
    }

    /** "/v11/users/{uuid}/tabs": the tab types in order, the one to open first and the empty text. */
    private suspend fun fetchTabs(): TabData {
        val response = ProfileApi.profileTabs(uuid).map { it.toApiResponse<JsonObject>() }.first()
        val data = response.data ?: return TabData(errorMessage = response.message)
        val list = (data["tabs"] as? JsonArray).orEmpty().mapNotNull { tab ->
            when (tab) {
                is JsonPrimitive -> tab.contentOrNull
                is JsonObject -> (tab["type"] as? JsonPrimitive)?.contentOrNull
                else -> null
            }
        }
        val selected = (data["default_tab"] as? JsonPrimitive)?.let { default ->
            default.intOrNull ?: list.indexOf(default.contentOrNull).takeIf { it >= 0 }
        }
        val message = (data["empty_message"] as? JsonPrimitive)?.contentOrNull
        return TabData(list, selected, message)
    }
}
