package com.velvoto.crucio.events

/**
 * Posted on the event bus to show the co-writers of the collection [collectionUuid].
 */
data class CooperationDialogEvent(@JvmField val collectionUuid: String)
