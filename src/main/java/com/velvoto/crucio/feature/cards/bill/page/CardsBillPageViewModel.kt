/*
 * Loads the card bill list page by page for one bundle type read from saved state. Each load calls
 * UserApi on the IO dispatcher, joins the page's card ids with the response's cards and
 * collections, and returns a forward-only page keyed by the server cursor. The pager's factory
 * lambda builds an InternalPagingSource from the same bundle type. pagingFlow combines the pager's
 * page data with loadingState, which starts false and is set true only by pagingActive, and is
 * shared in viewModelScope.
 */
package com.velvoto.crucio.feature.cards.bill.page

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.lanravel.skypaging.PagingFlows
import app.lanravel.skypaging.SkyPager

import com.velvoto.crucio.api.UserApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.withContext

import unnamed.CardBean
import unnamed.CardComposite
import unnamed.CardsPageResponse

class CardsBillPageViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    companion object {}

    /**
     * A missing key gives an empty bundle type, which is still passed to the api unchanged.
     */
    private val bundleType: String = savedStateHandle["bundle_type"] ?: ""

    /**
     * The cast lets the pager hold a source of CardComposite as one of Any items; it is unchecked
     * at runtime.
     */
    val pager = SkyPager { InternalPagingSource(bundleType) as PagingSource<String, Any> }
    private val loadingState = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        loadingState.value = true
    }

    /** Retries the failed load of the current pager. */
    fun retry() {
        pager.retry()
    }

    /** Reloads the list from the first page. */
    fun refresh() {
        pager.refresh()
    }

    val pagingFlow = PagingFlows.shareLazily(
        PagingFlows.activeWhen(pager.pageDataFlow, loadingState),
        viewModelScope
    )

    class InternalPagingSource(private val bundleType: String) : PagingSource<String, CardComposite>() {
        // Returning null makes a refresh start again from the first page, with a null key.
        override fun getRefreshKey(state: PagingState<String, CardComposite>): String? {
            return null
        }

        override suspend fun load(params: LoadParams<String>): LoadResult<String, CardComposite> {
            return try {
                // Null on the first load, so the api is called with a null cursor.
                val cursor = params.key

                val value = withContext(Dispatchers.IO) {
                    // The api decodes each page as a CardsPageResponse and emits it untyped.
                    val response = UserApi.cards(cursor, bundleType, CardBean.featureKeys)
                        .single() as CardsPageResponse

                    // With duplicate uuids the last card wins.
                    val cards = response.cards.associateBy { it.uuid }
                    val collections = response.collections.associateBy { it.uuid }

                    // Keep the server's page order; skip ids without a matching card
                    val data = mutableListOf<CardComposite>()
                    response.page.list.forEach { uuid ->
                        cards[uuid]?.let { card ->
                            val collection = collections[card.collectionUuid]
                            val composite = CardComposite(card, collection)
                            data.add(composite)
                        }
                    }

                    // prevKey is always null, so the list only grows forward, and a null nextKey
                    // ends paging; for example, hasMore true with cursor "c2" makes the next load
                    // receive key "c2".
                    LoadResult.Page(
                        data = data,
                        prevKey = null,
                        nextKey = if (response.page.hasMore) response.page.cursor else null
                    )
                }

                value
            } catch (e: Throwable) {
                LoadResult.Error(e)
            }
        }
    }
}
