/*
 * Room entity with one row per encoded pair of uuids; the key is its only column.
 */
package com.velvoto.crucio.database.collection

import androidx.room.Entity
import androidx.room.PrimaryKey
import unnamed.encodeKey

@Entity(tableName = "collections_auto_payment")
data class CollectionAutoPaymentEntity(@PrimaryKey val id: String) {

    companion object {
        /**
         * The two uuids are concatenated without a separator, so argument order matters.
         */
        fun buildKey(userUuid: String, targetUuid: String): String {
            return (userUuid + targetUuid).encodeKey()
        }
    }
}
