/*
 * Turns each new-discussion response into one assembled discussion paired with the response's
 * gotoAuthorOnlyTab flag. It indexes every entity list by uuid and passes the maps to
 * FeedItemAssembler.buildDiscussion.
 */
package com.velvoto.crucio.feature.discuss.editor

import kotlinx.coroutines.flow.FlowCollector
import app.feed.assembly.FeedItemAssembler
import unnamed.DiscussComposite
import unnamed.DiscussNewResponse
import unnamed.LinkMapper
import unnamed.Logger2

class DiscussRequestMapCollector(
    private val collector: FlowCollector<Pair<DiscussComposite, Boolean>>,
    private val repository: DiscussEditorRepository,
) : FlowCollector<DiscussNewResponse> {
    override suspend fun emit(value: DiscussNewResponse) {
        val storiesMap = value.stories.associateBy { it.uuid }
        val xusersMap = value.xusers.associateBy { it.uuid }
        val collectionsMap = value.collections.associateBy { it.uuid }
        // Users are first passed through LinkMapper with the xusers map, so this map holds the
        // mapped objects keyed by their uuid.
        val usersMap = value.users.asSequence().map(LinkMapper(xusersMap, 3.toByte())).associateBy { it.uuid }
        val discussesMap = value.discusses.associateBy { it.uuid }
        val roleMap = value.roles.associateBy { it.uuid }

        val discuss = FeedItemAssembler.buildDiscussion(value.newDiscussUuid, discussesMap, storiesMap, collectionsMap, usersMap, roleMap)

        // When assembly yields null, the response is logged and dropped, and nothing is emitted
        // downstream for it.
        if (discuss == null) {
            Logger2.i("数据错误")
            return
        }

        collector.emit(discuss to value.gotoAuthorOnlyTab)
    }
}
