/*
 * Runs the role-card, AI-character and role-UUID loads concurrently and waits for all of them,
 * while each loader writes its own repository state.
 */
package com.velvoto.crucio.ui.role.detail

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun fetchRoleDetailData(repository: RoleDetailRepository): List<Any> {
    return coroutineScope {
        val jobs = mutableListOf<Deferred<Any>>()
        if (repository.params.showRoleCards()) {
            jobs += async {
                fetchRoleCards(repository)
            }
        }

        val aiCharacterUuid = repository.params.aiCharacterUuid
        // With no UUID, the character is cleared right away instead of fetched.
        if (aiCharacterUuid.isNullOrEmpty()) {
            repository.setAiCharacter(null)
        } else {
            jobs += async {
                fetchAiCharacter(repository, aiCharacterUuid)
            }
        }

        jobs += async {
            fetchRoleUuids(repository)
        }

        // Returns each started job's Result in start order, because each loader catches failures
        // inside its runCatching.
        jobs.awaitAll()
    }
}
