/*
 * Implements the prompt history DAO on Room's SQLite statement API. findPrompt and deleteBefore
 * prepare their SQL on a connection supplied by performSuspending, bind arguments by one-based
 * index, and close the statement in finally. insertPrompt reuses the adapter built in init.
 * smartSavePrompt runs the inherited logic inside performInTransactionSuspending, so its insert
 * and delete share one transaction.
 */
package com.velvoto.crucio.database.promot_history

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import unnamed.AiPromptHistoryEntity

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
class AiPromptHistoryDao_Impl(__db: RoomDatabase) : AiPromptHistoryDao() {
  private val __db: RoomDatabase

  val __insertAdapterOfAiPromptHistoryEntity: EntityInsertAdapter<AiPromptHistoryEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfAiPromptHistoryEntity = object : EntityInsertAdapter<AiPromptHistoryEntity>() {
      // Mirrors the REPLACE strategy declared on insertPrompt, and bind fills the three
      // placeholders in this column order.
      override fun createQuery(): String = "INSERT OR REPLACE INTO `ai_prompt_history` (`key`,`prompt`,`updated_at`) VALUES (?,?,?)"

      override fun bind(statement: SQLiteStatement, entity: AiPromptHistoryEntity) {
        statement.bindText(1, entity.key)
        statement.bindText(2, entity.prompt)
        statement.bindLong(3, entity.updatedAt)
      }
    }
  }

  /**
   * Runs on a read-only connection outside a transaction. Only the first matching row is read, and
   * no match yields null.
   */
  public override suspend fun findPrompt(key: String): AiPromptHistoryEntity? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT key, prompt, updated_at FROM ai_prompt_history WHERE `key` = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, key)
      // Indexes are resolved by column name from the statement's result and throw if a column is
      // absent.
      val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
      val _columnIndexOfPrompt: Int = getColumnIndexOrThrow(_stmt, "prompt")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      val _result: AiPromptHistoryEntity?
      if (_stmt.step()) {
        _result = AiPromptHistoryEntity(_stmt.getText(_columnIndexOfKey),_stmt.getText(_columnIndexOfPrompt),_stmt.getLong(_columnIndexOfUpdatedAt))
      } else {
        _result = null
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun insertPrompt(entity: AiPromptHistoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAiPromptHistoryEntity.insert(_connection, entity)
  }

  public override suspend fun deleteBefore(time: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM ai_prompt_history WHERE updated_at < ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, time)
      // A single step executes the delete, and there is no result row to read.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun smartSavePrompt(key: String, prompt: String?): Unit = performInTransactionSuspending(__db) {
    // The base body's insertPrompt and deleteBefore calls dispatch to this class and run inside
    // the transaction opened here.
    super@AiPromptHistoryDao_Impl.smartSavePrompt(key, prompt)
  }

  public companion object {
    /** No DAO method here takes or returns a type that needs a TypeConverter. */
    public fun getRequiredConverters(): List<kotlin.reflect.KClass<*>> = emptyList()
  }
}
