/*
 * Reads and writes rows of the ai_tts_key table, each pairing a key with a tts_uuid, through
 * Room's suspending connection helper. fetchData looks up one row by key and turns it into an
 * AiTtsKeyEntity, or null when nothing matches. fetchItem stores an entity through insertAdapter,
 * whose INSERT OR REPLACE replaces a row that clashes on a unique column instead of failing.
 */
package com.velvoto.crucio.database.tts_key

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import unnamed.AiTtsKeyEntity
import unnamed.SuspendDataSource

public class AiTTSKeyDao_Impl(
    private val database: RoomDatabase,
) : SuspendDataSource() {
  val insertAdapter: EntityInsertAdapter<AiTtsKeyEntity> = object :
      EntityInsertAdapter<AiTtsKeyEntity>() {
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `ai_tts_key` (`key`,`tts_uuid`) VALUES (?,?)"

    // Binding is 1-based and follows the column order in createQuery: key goes in slot 1 and
    // tts_uuid in slot 2.
    public override fun bind(statement: SQLiteStatement, entity: AiTtsKeyEntity) {
      statement.bindText(1, entity.key)
      statement.bindText(2, entity.ttsUuid)
    }
  }

  /**
   * The flags open a read-only connection with no transaction, since this is a single SELECT.
   */
  public override suspend fun fetchData(id: String): AiTtsKeyEntity? =
      performSuspending(database, true, false) { _connection ->
    val _sql: String = "SELECT * FROM ai_tts_key WHERE `key` = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    _stmt.bindText(_argIndex, id)
    try {
      val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
      val _columnIndexOfTtsUuid: Int = getColumnIndexOrThrow(_stmt, "tts_uuid")
      val _result: AiTtsKeyEntity?
      if (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfKey)
        val _tmpTtsUuid: String
        _tmpTtsUuid = _stmt.getText(_columnIndexOfTtsUuid)
        _result = AiTtsKeyEntity(_tmpKey,_tmpTtsUuid)
      } else {
        _result = null
      }
      return@performSuspending _result
    } finally {
      // Closing in finally releases the statement even when a column lookup throws.
      _stmt.close()
    }
  }

  public override suspend fun fetchItem(item: AiTtsKeyEntity) {
    // This opens a writable connection inside a transaction for the insert.
    performSuspending(database, false, true) { _connection ->
      insertAdapter.insert(_connection, item)
    }
  }

  public companion object {
    /** No DAO method here takes or returns a type that needs a TypeConverter. */
    public fun getRequiredConverters(): List<kotlin.reflect.KClass<*>> = emptyList()
  }
}
