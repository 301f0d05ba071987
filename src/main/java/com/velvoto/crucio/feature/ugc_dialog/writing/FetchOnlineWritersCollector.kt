/*
 * Turns each WritersResponse into one list of characters, each joined with its user and ordered by
 * userUuids; uuids without a character are dropped.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CharacterBean
import unnamed.WritersResponse

class FetchOnlineWritersCollector(private val downstream: FlowCollector<List<CharacterBean>>) : FlowCollector<WritersResponse> {

    override suspend fun emit(value: WritersResponse) {
        val userMap = value.users.associateBy { it.uuid }
        // Characters are keyed by userUuid, so for a duplicate userUuid only the last character is
        // kept.
        val characterMap = value.characters.map { it.withUser(userMap[it.userUuid]) }.associateBy { it.userUuid }
        val uuids = value.userUuids.mapNotNull { characterMap[it] }
        downstream.emit(uuids)
    }
}
