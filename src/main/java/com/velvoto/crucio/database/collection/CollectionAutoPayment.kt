/*
 * Room entity for the "collection_auto_payment" table, holding only an id that is a hash of a
 * collection uuid and a user uuid; equality and hashing go by that id alone.
 */
package com.velvoto.crucio.database.collection

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.util.HashUtils

@Entity(tableName = "collection_auto_payment")
class CollectionAutoPayment(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val paymentId: String
) {
    companion object {
        fun create(collectionUuid: String, userUuid: String): CollectionAutoPayment {
            // The same uuid pair always hashes to the same id, so two create calls with it produce
            // equal entities.
            return CollectionAutoPayment(buildPaymentId(collectionUuid, userUuid))
        }

        // The row id is derived from the collection and user uuids together.
        fun buildPaymentId(collectionUuid: String, userUuid: String): String {
            return HashUtils.hash(collectionUuid + userUuid)
        }
    }

    /**
     * Equality compares only paymentId, matching hashCode, so entities with equal ids count as the
     * same in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionAutoPayment) return false
        if (paymentId != other.paymentId) return false
        return true
    }

    override fun hashCode(): Int {
        return paymentId.hashCode()
    }

    override fun toString(): String {
        return "CollectionAutoPaymentEntity(id=$paymentId)"
    }
}
