/*
 * Loads a profile's live honors for a user decoded from a Bundle. The constructor parses the user.
 * Collecting fetchData runs three concurrent requests: two honor categories and a gift wall page.
 * Each request stores its result in a public field on success, or only prints the error. A failed
 * request leaves its field unchanged, so isEmpty after collection shows whether anything loaded.
 */
package com.velvoto.crucio.ui.profile.livehonor

import android.os.Bundle
import unnamed.UserBean as User
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.network.api.ProfileApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.supervisorScope
import badge.HonorResponse
import gift.GiftWallPage
import honor.LiveHonor

class ProfileLiveHonorRepository(bundle: Bundle) {
    var user: User? = null
        private set

    var richHonor: LiveHonor? = null
    var starlightHonor: LiveHonor? = null
    var liveStatus: GiftWallPage? = null

    fun isEmpty(): Boolean {
        return richHonor == null && starlightHonor == null && liveStatus == null
    }

    init {
        // If parsing throws, user stays null, and collecting fetchData then throws.
        user = kotlin.runCatching {
            JSON.parseObject(bundle.getString("bundle_json"), User::class.java)
        }.getOrNull()
    }

    /**
     * This is a cold flow, so the requests run on each collection. It emits Unit once, only after
     * all three requests finish, whether or not they succeeded.
     */
    fun fetchData(): Flow<Unit> = flow {
        val currentUser = user ?: throw IllegalArgumentException()

        supervisorScope {
            listOf(
                async {
                    kotlin.runCatching {
                        // single throws unless exactly one non-null honor comes through, and
                        // runCatching turns that into a logged failure.
                        ProfileApi.getHonors(currentUser.uuid, "rich").mapNotNull {
                            buildHonor(it)
                        }.single()
                    }.onFailure { it.printStackTrace() }.onSuccess {
                        richHonor = it
                    }
                },

                async {
                    kotlin.runCatching {
                        ProfileApi.getHonors(currentUser.uuid, "starlight").mapNotNull {
                            buildHonor(it)
                        }.single()
                    }.onFailure { it.printStackTrace() }.onSuccess {
                        starlightHonor = it
                    }
                },

                async {
                    kotlin.runCatching {
                        LiveApi.fetchGiftWallPage(currentUser.uuid).single()
                    }.onFailure { it.printStackTrace() }.onSuccess {
                        liveStatus = it
                    }
                }
            ).awaitAll()
        }

        emit(Unit)
    }

    private fun buildHonor(response: HonorResponse): LiveHonor? {
        // badges keyed by their id
        val modules = response.badges.associateBy {
            it.id
        }

        val top1 = modules[response.primaryBadgeId]
        val top2 = modules[response.secondaryBadgeId]

        // When neither id matches a badge, the result is null. mapNotNull then drops it, single
        // fails on the empty flow, and the field stays unset.
        return if (top1 != null || top2 != null) {
            LiveHonor(top1, top2, response.honorInfo)
        } else {
            null
        }
    }
}
