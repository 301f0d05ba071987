/*
 * Holds the state of one detail screen, keyed by the uuid read from the bundle, and builds its
 * data flows. fetchMilerex wraps the API flow in MilerexDetailMapFlow together with this
 * repository, which that wrapper can use to fill the shared fields. fetchAuthorCollectionPage
 * pages the author's collections through MappedFlow.
 */
package com.velvoto.crucio.feature.milerex.detail

import android.os.Bundle
import com.velvoto.crucio.api.MilerexApi
import com.velvoto.crucio.api.UserApi
import java.util.Collections
import kotlinx.coroutines.flow.Flow
import unnamed.Collection2Bean
import unnamed.MilerexProductBean
import unnamed.MilerexUserComposite
import unnamed.ValueHolder

class MilerexDetailRepository(bundle: Bundle) {
    val uuid: String = bundle.getString("bundle_uuid") ?: ""
    lateinit var userComposite: MilerexUserComposite
    var joinInfo: MilerexProductBean? = null
    /**
     * The synchronized wrapper guards single calls only; iterating items still needs a lock on the
     * list itself.
     */
    val items = Collections.synchronizedList(ArrayList<Any>())

    suspend fun fetchMilerex(): MilerexDetailMapFlow {
        val flow = MilerexApi.fetchMilerex(uuid)
        return MilerexDetailMapFlow(flow, this)
    }

    /**
     * Must be true before fetchAuthorCollectionPage, which reads milerexUserComposite and would
     * throw otherwise.
     */
    fun hasUserComposite() = ::userComposite.isInitialized

    suspend fun fetchAuthorCollectionPage(page: String?): Flow<ValueHolder<List<Collection2Bean>>> {
        // Reads userComposite, so this throws unless hasUserComposite is already true.
        val f = UserApi.getCollections(userComposite.user.uuid, page)
        return MappedFlow(
            f
        )
    }

    companion object
}
