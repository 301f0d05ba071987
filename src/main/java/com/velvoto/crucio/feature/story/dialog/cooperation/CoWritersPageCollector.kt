/*
 * Turns one co-writers response into a list of composites: users are joined with their stats, kept
 * in writerUuids order, and emitted downstream as one value.
 */
package com.velvoto.crucio.feature.story.dialog.cooperation

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CoWriterComposite
import unnamed.CoWritersResponse
import unnamed.UserBean
import unnamed.ValueHolder
import unnamed.XUser

internal class CoWritersPageCollector(
    private val downstream: FlowCollector<ValueHolder<List<CoWriterComposite>>>,
    private val repository: CollectionCoWritersRepository
) : FlowCollector<CoWritersResponse> {
    override suspend fun emit(value: CoWritersResponse) {
        val xuserMap = value.xusers.associateBy(XUser::uuid)
        // A user with no matching xuser passes null to withStats; if uuids repeat, associateBy
        // keeps the last entry.
        val userMap = value.users.asSequence().map { it.withStats(xuserMap[it.uuid]) }.associateBy(UserBean::uuid)
        // Set before the items are built, so each composite reads this response's collection
        // author.
        repository.authorUuid = value.collectionAuthorUuid
        // Uuids with no matching user are dropped, so the list can be shorter than writerUuids.
        val items = value.writerUuids.mapNotNull { userMap[it] }.map { CoWriterComposite(it, repository.authorUuid) }
        downstream.emit(ValueHolder(items, "", false))
    }
}
