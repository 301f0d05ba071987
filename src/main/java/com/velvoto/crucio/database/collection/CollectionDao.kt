/*
 * Records the user and target pairs for which auto payment is on, one row per pair keyed by
 * buildKey. Each helper builds the key from the two uuids, then adds, deletes or looks up that
 * single row. Whether the row exists is the whole state.
 */
package com.velvoto.crucio.database.collection

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class CollectionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertEntity(entity: CollectionAutoPaymentEntity)

    /**
     * Writes the same one-column row as insertEntity. Replacing an existing id leaves the content
     * the same, so repeated inserts do no harm.
     */
    @Query("INSERT OR REPLACE INTO collections_auto_payment (id) VALUES (:id)")
    abstract suspend fun insertId(id: String)

    @Query("SELECT id FROM collections_auto_payment WHERE id = :id")
    abstract suspend fun findAutoPayment(id: String): CollectionAutoPaymentEntity?

    @Query("DELETE FROM collections_auto_payment WHERE id = :id")
    abstract suspend fun deleteId(id: String)

    suspend fun insertAutoPayment(userUuid: String, targetUuid: String) {
        val id = CollectionAutoPaymentEntity.buildKey(userUuid, targetUuid)
        insertId(id)
    }

    /** The name the ui story block uses for insertAutoPayment. */
    suspend fun addAutoPayment(userUuid: String, targetUuid: String) = insertAutoPayment(userUuid, targetUuid)

    /**
     * Removes the row insertAutoPayment stores for the same two uuids, so auto payment reads as off.
     */
    suspend fun removeAutoPayment(userUuid: String, targetUuid: String) {
        deleteId(CollectionAutoPaymentEntity.buildKey(userUuid, targetUuid))
    }

    /** The name the ui readers use for removeAutoPayment. */
    suspend fun disableAutoPayment(userUuid: String, targetUuid: String) = removeAutoPayment(userUuid, targetUuid)

    /**
     * Returns true only when a row exists for the pair. It only reads and never writes.
     */
    suspend fun enableAutoPayment(userUuid: String, targetUuid: String): Boolean {
        val target = findAutoPayment(CollectionAutoPaymentEntity.buildKey(userUuid, targetUuid))
        return target != null
    }

    /**
     * Has the same effect as insertAutoPayment, but goes through the entity insert instead of the
     * raw query.
     */
    suspend fun upsertAutoPayment(userUuid: String, targetUuid: String) {
        val id = CollectionAutoPaymentEntity.buildKey(userUuid, targetUuid)
        val entity = CollectionAutoPaymentEntity(id)
        insertEntity(entity)
    }
}
