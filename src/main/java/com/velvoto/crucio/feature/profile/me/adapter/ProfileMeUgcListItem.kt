package com.velvoto.crucio.feature.profile.me.adapter

import unnamed.KeyedItem
import unnamed.UgcCompositeItem

/**
 * Rows of the self profile's ugc collection list (ProfileMeUgcCollectionAdapter): the leading add
 * tile, then one cover per collection. A collection and its interactive version share a uuid, so
 * the key tells them apart.
 */
sealed class ProfileMeUgcListItem : KeyedItem {
    data object AddItem : ProfileMeUgcListItem() {
        override val key: String get() = "add"
    }

    data class UgcItem(val model: UgcCompositeItem) : ProfileMeUgcListItem() {
        override val key: String
            get() = model.ugcComposite.ugcCollection.uuid + if (model is UgcCompositeItem.Augc) "#augc" else ""
    }
}
