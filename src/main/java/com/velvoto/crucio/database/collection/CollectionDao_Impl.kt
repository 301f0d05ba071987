/*
 * Keeps a set of auto-payment ids in the single-column collection_auto_payment table through Room.
 * Writes go through performSuspending as writable and inside a transaction, while the lookup is
 * read-only without one. Each query method prepares its SQL on the given connection, binds the id
 * as text at index 1 and steps once. It then closes the statement in a finally block, so the
 * statement is released even when binding or stepping throws. Both insert paths use INSERT OR
 * REPLACE, so writing an existing id keeps a single row instead of failing.
 */
package com.velvoto.crucio.database.collection

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
class CollectionDao_Impl(__db: RoomDatabase) : CollectionDao() {
  private val __db: RoomDatabase

  val __insertAdapterOfCollectionAutoPaymentEntity: EntityInsertAdapter<CollectionAutoPaymentEntity>

  init {
    this.__db = __db
    // The adapter binds only the entity's id, and OR REPLACE means a duplicate id overwrites the
    // existing row rather than raising a constraint error.
    this.__insertAdapterOfCollectionAutoPaymentEntity = object : EntityInsertAdapter<CollectionAutoPaymentEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `collection_auto_payment` (`id`) VALUES (?)"

      protected override fun bind(statement: SQLiteStatement, entity: CollectionAutoPaymentEntity) {
        statement.bindText(1, entity.id)
      }
    }
  }

  public override suspend fun insertEntity(value: CollectionAutoPaymentEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCollectionAutoPaymentEntity.insert(_connection, value)
  }

  public override suspend fun findAutoPayment(uuid: String): CollectionAutoPaymentEntity? {
    val _sql: String = "SELECT * FROM collection_auto_payment WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, uuid)
        // This throws if the result set has no id column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: CollectionAutoPaymentEntity?
        if (_stmt.step()) {
          _result = CollectionAutoPaymentEntity(
              id = _stmt.getText(_columnIndexOfId)
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertId(id: String): Unit {
    val _sql: String = "INSERT OR REPLACE INTO collection_auto_payment (id) VALUES (?)"
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // A single step runs the insert, and no row data comes back.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteId(id: String): Unit {
    val _sql: String = "DELETE FROM collection_auto_payment WHERE id = ?"
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        // Deleting an absent id changes nothing and raises no error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /** No DAO method here takes or returns a type that needs a TypeConverter. */
    public fun getRequiredConverters(): List<kotlin.reflect.KClass<*>> = emptyList()
  }
}
