/*
 * Backs the role fan image feed. The ids and the sort type come from saved state. pagingFlow
 * builds a pager for the current sort type and replaces it when the type changes, but nothing
 * loads until pagingActive opens the gate. Setting pager also publishes it to pagerFlow, so
 * imageFlow switches to the new pager's events. imageFlow has nothing to follow until pagingFlow
 * has created a pager.
 */
package com.velvoto.crucio.feature.role.detail.discuss.image

import androidx.paging.PagingSource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import app.lanravel.skypaging.activeWhen
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalCoroutinesApi::class)
class RoleFanImagePageViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val roleUuid = savedStateHandle.get<String>("bundle_role_uuid") ?: ""
    val characterUuid = savedStateHandle.get<String>("bundle_character_uuid") ?: ""

    /**
     * Backed by the saved-state key, so a chosen sort type survives recreation. Writing a new
     * value restarts pagingFlow through transformLatest.
     */
    val typeState = savedStateHandle.getMutableStateFlow(
        key = "bundle_type",
        initialValue = "role_image_hot"
    )
    val type = typeState.asStateFlow()

    private val refreshSignal = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        refreshSignal.value = true
    }

    @Suppress("DuplicatedCode")
    val pagingFlow = typeState
        .transformLatest { typeValue ->
            var currentPager = pager
            // The null check creates the first pager. After that, a new pager is built only when
            // the type actually differs from the current pager's.
            if (currentPager == null || currentPager.sortType != typeValue) {
                // The outgoing pager is invalidated before it is replaced.
                pager?.invalidate()

                currentPager = InternalSkyPager(sortType = typeValue)
                pager = currentPager
            }

            emitAll(currentPager.pageDataFlow)
        }
        .activeWhen(refreshSignal)
        .cachedIn(viewModelScope)

    private val pagerFlow = MutableStateFlow<InternalSkyPager?>(null)
    var pager: InternalSkyPager? = null
        set(value) {
            field = value
            pagerFlow.value = value
        }

    val imageFlow = pagerFlow.transformLatest {
        // Follows the pager field set by pagingFlow; emits nothing while no pager exists.
        emitAll(it?.events ?: flowOf())
    }

    companion object {}

    /**
     * isHot is true only for "role_image_hot". Every other sort type is paged as not hot.
     */
    inner class InternalSkyPager(val sortType: String) : SkyPager(
        sourceFactory = {
            RoleFanImagePageSource(this@RoleFanImagePageViewModel, sortType, sortType == "role_image_hot") as PagingSource<String, Any>
        }
    )
}
