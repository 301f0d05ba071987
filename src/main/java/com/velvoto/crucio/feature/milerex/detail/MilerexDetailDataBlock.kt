/*
 * Runs two loads at once in the caller's scope and writes each successful value into a Ref holder
 * the caller shares. Products are fetched by the cached milerex uuid, and the collection page
 * comes from the repository. Each outcome is also returned as a Result.
 */
package com.velvoto.crucio.feature.milerex.detail

import com.velvoto.crucio.api.MilerexApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.single
import kotlin.jvm.internal.Ref
import unnamed.MilerexProduct
import unnamed.LeaderBoardRecordItem

class MilerexDetailDataBlock(
    private val repository: MilerexDetailRepository,
    private val milerexProducts: Ref.ObjectRef<List<MilerexProduct?>>,
    private val collectionPageComposite: Ref.ObjectRef<LeaderBoardRecordItem?>
) {
    suspend operator fun invoke(scope: CoroutineScope): List<Result<Any>> {
        val deferred = listOf(
            scope.async {
                // A failure is caught into the Result and only logged, leaving milerexProducts
                // unchanged.
                runCatching {
                    // single() requires exactly one emission; an empty or multi-value flow throws,
                    // and runCatching turns that into a failed Result.
                    MilerexApi.fetchProducts(repository.cache().milerex().uuid()).single()
                }.onFailure {
                    it.printStackTrace()
                }.onSuccess {
                    milerexProducts.element = it
                }
            },
            scope.async {
                runCatching {
                    repository.fetchCollectionPage().single()
                }.onFailure {
                    it.printStackTrace()
                }.onSuccess {
                    // As with products, a failed page load leaves collectionPageComposite
                    // unchanged.
                    collectionPageComposite.element = it
                }
            }
        )
        // Results come back in list order, products first and collection page second.
        return deferred.awaitAll()
    }
}
