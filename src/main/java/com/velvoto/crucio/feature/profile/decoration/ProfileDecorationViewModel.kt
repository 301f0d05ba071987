package com.velvoto.crucio.feature.profile.decoration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.DecorationApi
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import unnamed.UiState

class ProfileDecorationViewModel: ViewModel() {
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
