package com.velvoto.crucio.feature.profile.decoration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.DecorationApi
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import unnamed.DecorationComposite
import unnamed.DecorationItemPageResponse
import unnamed.UiState

class ProfileDecorationViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /** The profile's user, from the "bundle_uuid" argument both profile pages give this page. */
    val userUuid: String? = savedStateHandle.get<String>("bundle_uuid")

    val uiState = MutableStateFlow<UiState>(UiState.Loading)
    val avatarWidgets = MutableStateFlow<List<DecorationComposite>>(emptyList())
    val infoCardWidgets = MutableStateFlow<List<DecorationComposite>>(emptyList())
    val appThemes = MutableStateFlow<List<DecorationComposite>>(emptyList())

    /** The three lists together, as the page shows them. */
    data class DecorationLists(
        val avatarList: List<DecorationComposite>,
        val infoCardList: List<DecorationComposite>,
        val themeList: List<DecorationComposite>,
    )

    /**
     * The three lists each time a load has set all of them (uiState turns Content only after the
     * three are assigned), so the page never sees a partial set.
     */
    val decorationListFlow: Flow<DecorationLists> = uiState.filterIsInstance<UiState.Content>().map {
        DecorationLists(avatarWidgets.value, infoCardWidgets.value, appThemes.value)
    }

    /** The page's theme: [state] is 1 when the profile owner has app themes, 0 when that row is empty. */
    data class ThemeState(val state: Int)

    /** The theme state of each complete load, from its app theme list. */
    val themeState: Flow<ThemeState> = decorationListFlow.map { ThemeState(if (it.themeList.isNotEmpty()) 1 else 0) }

    /** Whether the page has nothing to show: all three lists are empty. */
    fun currentState(): Boolean =
        avatarWidgets.value.isEmpty() && infoCardWidgets.value.isEmpty() && appThemes.value.isEmpty()

    /** One page of a user's decorations as rows, in the page's order; uuids with no item are dropped. */
    fun buildDecorationList(response: DecorationItemPageResponse): List<DecorationComposite> {
        val collections = response.collections.associateBy { it.uuid }
        val items = response.items.associateBy { it.uuid }
        return response.page.list.mapNotNull { uuid ->
            items[uuid]?.let { item -> DecorationComposite(decorationItem = item, collection = collections[item.collectionUuid]) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun avatarWidgetFlow(upstream: Flow<DecorationItemPageResponse>): Flow<List<DecorationComposite>> =
        flow<Any?> { upstream.collect(ProfileDecorationFlowCollector1(this, this@ProfileDecorationViewModel)) } as Flow<List<DecorationComposite>>

    @Suppress("UNCHECKED_CAST")
    private fun infoCardWidgetFlow(upstream: Flow<DecorationItemPageResponse>): Flow<List<DecorationComposite>> =
        flow<Any?> { upstream.collect(ProfileDecorationFlowCollector2(this, this@ProfileDecorationViewModel)) } as Flow<List<DecorationComposite>>

    @Suppress("UNCHECKED_CAST")
    private fun appThemeFlow(upstream: Flow<DecorationItemPageResponse>): Flow<List<DecorationComposite>> =
        flow<Any?> { upstream.collect(ProfileDecorationFlowCollector3(this, this@ProfileDecorationViewModel)) } as Flow<List<DecorationComposite>>

    fun fetchData() {
        viewModelScope.launch {
            flow {
                // The three requests run one after another, and single() throws unless each flow
                // emits exactly one value, so any failure or empty result skips the whole batch.
                val avatars = avatarWidgetFlow(DecorationApi.userDecorationAvailableItems("avatar_widget", userUuid, null, 10)).single()
                val infoCards = infoCardWidgetFlow(DecorationApi.userDecorationAvailableItems("info_card_widget", userUuid, null, 10)).single()
                val themes = appThemeFlow(DecorationApi.userDecorationAvailableItems("app_theme", userUuid, null, 10)).single()
                emit(Triple(avatars, infoCards, themes))
            }.flowOn(Dispatchers.IO).catch {
                // On failure none of the three lists is updated, so the previous data stays
                // alongside the error state.
                uiState.value = UiState.Error(currentState(), ApiErrorHandler.getErrorMessageFrom(it))
            }.collect { (avatars, infoCards, themes) ->
                avatarWidgets.value = avatars
                infoCardWidgets.value = infoCards
                appThemes.value = themes
                // Content is set only after all three lists are assigned, so observers never see a
                // partial set.
                uiState.value = UiState.Content(currentState())
            }
        }
    }
}
