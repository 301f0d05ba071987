/*
 * Turns each story page response into a list of story composites by indexing the response's side
 * tables by uuid and joining each page entry against them, then emitting only that list. A value
 * that is not a StoryPageResponse fails the cast with a ClassCastException.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryComposite
import unnamed.StoryPageResponse
import unnamed.ValueHolder

class ReadLogCollector(@JvmField val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
   override suspend fun emit(value: Any?) {

        val js = value as StoryPageResponse
        // associateBy keeps the last entry when a uuid repeats.
        val stories = js.stories.associateBy { it.uuid }
        val xstories = js.xstories.associateBy { it.uuid }
        val collections = js.collections.associateBy { it.uuid }
        // users are combined with their extra entries before being indexed by uuid
        val userExtras = js.xusers.associateBy { it.uuid }
        val users = js.users.asSequence().map { it.withStats(userExtras[it.uuid]) }.associateBy { it.uuid }

        val row = ValueHolder(
            js.page.list.mapNotNull {
                // Entries for which fromMaps returns null are dropped from the list.
                StoryComposite.fromMaps(it, stories, xstories, collections, users)
            },
            js.page.cursor,
            js.page.hasMore
        )

        // Only row.data goes downstream; the cursor and hasMore flag gathered into the holder are
        // not emitted.
        collector.emit(row.data)
    }
}
