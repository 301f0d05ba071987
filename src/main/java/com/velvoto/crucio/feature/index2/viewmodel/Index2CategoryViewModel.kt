package com.velvoto.crucio.feature.index2.viewmodel

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import com.velvoto.crucio.feature.index2.pager.Index2Pager
import app.lanravel.skypaging.activeWhen
import com.velvoto.crucio.feature.index2.ui.RefreshState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import unnamed.AdBaseAdapter
import unnamed.ApiService
import unnamed.ModuleRow

/**
 * The view model of one home category tab (and of its standalone page). The twin of
 * [Index2PageViewModel]: the pager's source is built by [Index2SourceFactory] id 0, which reports
 * the page density (BoundActionFunction 23) and the resolved title and track key (InsetsApplier 26).
 */
open class Index2CategoryViewModel(savedState: SavedStateHandle) : ViewModel() {
    /** The category's module uuid; the tab pager always passes bundle_uuid. */
    @JvmField
    val uuid: String = checkNotNull(savedState.get<String>("bundle_uuid"))

    /** The tab's optional path (bundle_path); it prefixes the track key when non-empty. */
    @JvmField
    val prefix: String? = savedState.get<String>("bundle_path")

    @JvmField
    val adLoader = AdBaseAdapter()

    @JvmField
    val pager = Index2Pager { Index2SourceFactory(this, 0.toByte()).invoke() as ApiService }

    /** Hands the screen's activity and lifecycle to the ad loader of this page. */
    @JvmField
    val lifecycleBinder = AdLifecycleBinder(adLoader)

    /** The actions the page's module rows call back with. */
    @JvmField
    val moduleActions = ModuleActions(pager)

    private val activeState = MutableStateFlow(false)

    /** Paging data flows only while the page is active (see [pagingActive]). */
    val pagerStates = pager.attach().activeWhen(activeState)
        .shareIn(viewModelScope, SharingStarted.Lazily, 1)
    /** The pager's first-page state: loading is REFRESHING, a failure ERROR, anything else NORMAL. */
    val refreshStateFlow = pagerStates.map {
        when (it.refreshLoadState) {
            is LoadState.Loading -> RefreshState.REFRESHING
            is LoadState.Error -> RefreshState.ERROR
            else -> RefreshState.NORMAL
        }
    }.distinctUntilChanged()
    val pageDensity = pager.getPageDensity()
    val loadErrors = pager.getErrors()

    /** The module name the source resolved. */
    val titleState = MutableStateFlow("")

    /** The resolved module name as the standalone page shows it (its toolbar title). */
    val pageState = titleState.asStateFlow()

    /** The track key: the module's track name, prefixed with [prefix] and "_" when there is one. */
    val keyState = MutableStateFlow("")

    /** Switches the pager on; the page calls it each time it resumes. */
    fun pagingActive() {
        activeState.value = true
    }

    fun refresh() {
        pager.refresh()
    }

    override fun onCleared() {
        // Ad resources are released before the ViewModel is torn down.
        adLoader.release()
        super.onCleared()
    }

    /** Gives the ad loader the activity its requests run in, while the screen lives. */
    class AdLifecycleBinder(private val adLoader: AdBaseAdapter) {
        fun bind(activity: FragmentActivity, lifecycle: Lifecycle) {
            adLoader.adCallback = { activity.takeIf { lifecycle.currentState != Lifecycle.State.DESTROYED } }
            adLoader.activeChecker = { lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) }
        }
    }

    class ModuleActions(private val pager: Index2Pager) {
        /** A login started from a module row reloads the page once it succeeds. */
        fun onLandingResult(result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                pager.refresh()
            }
        }

        fun onMultipleTabSelected(row: ModuleRow.MultipleTabRow, index: Int) {
            pager.onMultipleTabSelected(row, index)
        }
    }

    companion object
}
