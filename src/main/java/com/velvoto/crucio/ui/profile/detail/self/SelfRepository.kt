/*
 * Gathers the data for the own profile page: it empties the lists inherited from
 * ProfileRepository, starts each section loader as a concurrent async in the caller's scope, and
 * returns their results once every one has finished.
 */
package com.velvoto.crucio.ui.profile.detail.self

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.single

class SelfRepository : ProfileRepository() {
    /**
     * Results come back in start order, giving seven entries when the account has a uuid and is
     * not anonymous, and otherwise two (section 6, then entrances).
     */
    private suspend fun CoroutineScope.fetchProfileParts(): List<Any?> {
        val deferreds = mutableListOf<Deferred<Any?>>()

        val profileUuid = account?.uuid

        ugcList.clear()
        pickList.clear()
        roleList.clear()
        primaryCollection.clear()
        secondaryCollection.clear()

        if (!isAnonymous() && !profileUuid.isNullOrEmpty()) {
            deferreds.add(async {
                loadProfileSection1()
            })
            deferreds.add(async {
                loadProfileSection2(profileUuid)
            })
            deferreds.add(async {
                loadProfileSection3(profileUuid)
            })
            deferreds.add(async {
                loadProfileSection4()
            })
            deferreds.add(async {
                loadProfileSection5()
            })
        }

        deferreds.add(async {
            loadProfileSection6()
        })

        deferreds.add(async {
            // runCatching turns any failure, including single() finding no item or several, into a
            // Result entry rather than letting it fail awaitAll.
            runCatching {
                bridgeFetchEntrances().single()
            }.onFailure {
                it.printStackTrace()
            }
        })

        return deferreds.awaitAll()
    }
}
