/*
 * Turns each received page response into a list of milerex and owner pairs. The list goes
 * downstream in a ValueHolder together with the page's cursor and hasMore flag.
 */
package com.velvoto.crucio.feature.milerex.profile

import kotlinx.coroutines.flow.FlowCollector
import unnamed.BundleArgs
import unnamed.MilerexBean
import unnamed.MilerexPageResponse
import unnamed.MilerexUserComposite
import unnamed.UserBean
import unnamed.ValueHolder

class ProfileMilerexCollector(private val collector: FlowCollector<Any?>, private val mapper: BundleArgs) : FlowCollector<MilerexPageResponse> {
    /**
     * The uuid lookups keep the page order, and a uuid listed twice in the page yields two
     * entries.
     */
    override suspend fun emit(it: MilerexPageResponse) = with(it) {
        val fishpondsByUuid = fishponds.associateBy(MilerexBean::uuid)
        val usersByUuid = users.associateBy(UserBean::uuid)
        // Entries whose milerex or owner is missing from the response are dropped.
        val items = page.list.mapNotNull { milerexUuid ->
            fishpondsByUuid[milerexUuid]?.let { milerex ->
                usersByUuid[milerex.userUuid]?.let { user ->
                    MilerexUserComposite(milerex = milerex, user = user)
                }
            }
        }
        // Emits exactly once for each upstream response.
        collector.emit(
            ValueHolder(
                items,
                page.cursor,
                page.hasMore
            )
        )
    }
}
