/*
 * Reads and writes the rows of four SQLite tables (ai_if_dialog, ai_if_readlog, ai_if_generated
 * and ai_game_readlog) through Room. One insert adapter per table turns an entity into a bound
 * INSERT OR REPLACE statement. Every other method prepares its own SQL on the connection handed
 * out by performSuspending, binds arguments by 1-based position, steps the statement and closes it
 * in a finally block. Write methods ask for a writable connection inside a transaction, and read
 * methods ask for a read-only one without. The short overrides near the end forward to these
 * methods, and runTransaction nests three deletes inside one outer transaction so they commit or
 * roll back together.
 */
package com.velvoto.crucio.database.ai_if

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import unnamed.AIIFDialogEntity
import unnamed.AIIFGeneratedEntity
import unnamed.AiGameReadlogEntity
import unnamed.AiifReadlogEntity

/**
 * All work runs against the single RoomDatabase passed in. The adapters below are built once per
 * instance and reused by every call.
 */
@Suppress("UNCHECKED_CAST")
class AIIFDao_Impl(
  private val database: RoomDatabase
) : AIIFDao() {
  /**
   * Writes one ai_if_readlog row per entity. If the row conflicts with an existing primary key or
   * unique value, OR REPLACE deletes the old row and writes the new one, so this insert also
   * overwrites a read log.
   */
  val __insertAdapterOfAiifReadlogEntity_1: EntityInsertAdapter<AiifReadlogEntity> =
      object : EntityInsertAdapter<AiifReadlogEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `ai_if_readlog` (`story_uuid`,`index`,`ai_interactive_index`) VALUES (?,?,?)"

    // Placeholders are 1-based and follow the column list in the SQL above: 1 is story_uuid, 2 is
    // index, 3 is ai_interactive_index.
    protected override fun bind(statement: SQLiteStatement, entity: AiifReadlogEntity) {
      statement.bindText(1, entity.storyUuid)
      statement.bindLong(2, entity.index.toLong())
      val _tmpAiInteractiveIndex: Int? = entity.aiInteractiveIndex
      // A null aiInteractiveIndex is stored as SQL NULL, and getReadlog turns it back into null.
      if (_tmpAiInteractiveIndex == null) {
        statement.bindNull(3)
      } else {
        statement.bindLong(3, _tmpAiInteractiveIndex.toLong())
      }
    }
  }

  /**
   * Uses the same replace-on-conflict insert for ai_if_generated. All three fields are non-null
   * strings, and the json text is stored exactly as given.
   */
  val __insertAdapterOfAiifGeneratedEntity_1: EntityInsertAdapter<AIIFGeneratedEntity> =
      object : EntityInsertAdapter<AIIFGeneratedEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `ai_if_generated` (`story_uuid`,`uid`,`json`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: AIIFGeneratedEntity) {
      statement.bindText(1, entity.storyUuid)
      statement.bindText(2, entity.uid)
      statement.bindText(3, entity.json)
    }
  }

  /**
   * There are thirteen columns and thirteen placeholders. Any change to the column list means
   * renumbering every bind below it to match.
   */
  val __insertAdapterOfAiifDialogEntity_1: EntityInsertAdapter<AIIFDialogEntity> =
      object : EntityInsertAdapter<AIIFDialogEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `ai_if_dialog` (`story_uuid`,`target_dialog_uuid`,`target_dialog_index`,`character_uuid`,`index`,`text`,`is_reply`,`is_session_end`,`is_finish`,`is_ending`,`end_round`,`end_round_choices`,`uid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: AIIFDialogEntity) {
      statement.bindText(1, entity.storyUuid)
      statement.bindText(2, entity.targetDialogUuid)
      statement.bindLong(3, entity.targetDialogIndex.toLong())
      statement.bindText(4, entity.characterUuid)
      statement.bindLong(5, entity.index.toLong())
      statement.bindText(6, entity.text)
      // SQLite has no boolean type, so each flag is stored as 1 or 0. The readers treat any
      // non-zero value as true.
      val _tmp: Int = if (entity.isReply) 1 else 0
      statement.bindLong(7, _tmp.toLong())
      val _tmp_1: Int = if (entity.isSessionEnd) 1 else 0
      statement.bindLong(8, _tmp_1.toLong())
      val _tmp_2: Int = if (entity.isFinish) 1 else 0
      statement.bindLong(9, _tmp_2.toLong())
      val _tmp_3: Int = if (entity.isEnding) 1 else 0
      statement.bindLong(10, _tmp_3.toLong())
      statement.bindLong(11, entity.endRound.toLong())
      // endRoundChoices is the only nullable dialog field and is stored as NULL when absent.
      val _tmpEndRoundChoices: String? = entity.endRoundChoices
      if (_tmpEndRoundChoices == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmpEndRoundChoices)
      }
      // The entity's key property goes into the uid column. The readers restore it with apply
      // after construction, because the constructor they call takes only the other twelve fields.
      statement.bindText(13, entity.key)
    }
  }

  /**
   * Replace-on-conflict insert for ai_game_readlog. The table created by MIGRATION_2_3 has
   * story_uuid as its primary key, so there a second insert for the same story replaces the stored
   * dialog_uuid.
   */
  val __insertAdapterOfAiGameReadlogEntity_1: EntityInsertAdapter<AiGameReadlogEntity> =
      object : EntityInsertAdapter<AiGameReadlogEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `ai_game_readlog` (`story_uuid`,`dialog_uuid`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: AiGameReadlogEntity) {
      statement.bindText(1, entity.storyUuid)
      statement.bindText(2, entity.dialogUuid)
    }
  }

  // Created but never used by any method.
  private val __updateAdapterOfAiifReadlogEntity: EntityDeleteOrUpdateAdapter<AiifReadlogEntity> =
      object : EntityDeleteOrUpdateAdapter<AiifReadlogEntity>() {
    protected override fun createQuery(): String =
        "UPDATE OR REPLACE `ai_if_readlog` SET `story_uuid` = ?,`index` = ?,`ai_interactive_index` = ? WHERE `story_uuid` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: AiifReadlogEntity) {
      statement.bindText(1, entity.storyUuid)
      statement.bindLong(2, entity.index.toLong())
      val _tmpAiInteractiveIndex: Int? = entity.aiInteractiveIndex
      if (_tmpAiInteractiveIndex == null) {
        statement.bindNull(3)
      } else {
        statement.bindLong(3, _tmpAiInteractiveIndex.toLong())
      }
      statement.bindText(4, entity.storyUuid)
    }
  }

  /**
   * The arguments false and true ask for a connection that is not read-only and run the block in a
   * transaction. The adapter then prepares its INSERT, binds the entity and steps it once.
   */
  public override suspend fun insertGeneratedDialog(items: AIIFDialogEntity): Unit = performSuspending(database, false, true) { _connection ->
    __insertAdapterOfAiifDialogEntity_1.insert(_connection, items)
  }

  /**
   * Every element of the list is inserted with the same prepared statement inside one transaction,
   * so an exception part way through commits none of them.
   */
  public override suspend fun insertGeneratedDialogs(items: ArrayList<AIIFDialogEntity>): Unit = performSuspending(database, false, true) { _connection ->
    __insertAdapterOfAiifDialogEntity_1.insert(_connection, items)
  }

  /**
   * Uses the replace-on-conflict insert into ai_if_generated, inside a write transaction.
   */
  public override suspend fun insertGenerated(items: AIIFGeneratedEntity): Unit = performSuspending(database, false, true) { _connection ->
    __insertAdapterOfAiifGeneratedEntity_1.insert(_connection, items)
  }

  /**
   * Uses the replace-on-conflict insert into ai_game_readlog, inside a write transaction.
   */
  public override suspend fun insertGameReadlog(items: AiGameReadlogEntity): Unit = performSuspending(database, false, true) { _connection ->
    __insertAdapterOfAiGameReadlogEntity_1.insert(_connection, items)
  }

  /**
   * Uses the replace-on-conflict insert into ai_if_readlog, inside a write transaction.
   */
  public override suspend fun insertReadlog(items: AiifReadlogEntity): Unit = performSuspending(database, false, true) { _connection ->
    __insertAdapterOfAiifReadlogEntity_1.insert(_connection, items)
  }

  /**
   * Returns every dialog of the story, sorted by target_dialog_index and then by index within it.
   * For example, rows (target 1, index 0), (0, 2) and (0, 1) come back as (0, 1), (0, 2), (1, 0).
   * A story with no rows gives an empty list.
   */
  public override suspend fun findDialogs(storyUuid: String): List<AIIFDialogEntity> {
    val _sql: String =
        "SELECT * FROM ai_if_dialog WHERE story_uuid = ? ORDER BY target_dialog_index ASC, `index` ASC"
    // The arguments true and false ask for a read-only connection with no transaction.
    return performSuspending(database, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, storyUuid)
        // Column positions are looked up by name once, before stepping. getColumnIndexOrThrow
        // throws if SELECT * no longer yields one of these columns.
        val _columnIndexOfStoryUuid: Int = getColumnIndexOrThrow(_stmt, "story_uuid")
        val _columnIndexOfTargetDialogUuid: Int = getColumnIndexOrThrow(_stmt,
            "target_dialog_uuid")
        val _columnIndexOfTargetDialogIndex: Int = getColumnIndexOrThrow(_stmt,
            "target_dialog_index")
        val _columnIndexOfCharacterUuid: Int = getColumnIndexOrThrow(_stmt, "character_uuid")
        val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfIsReply: Int = getColumnIndexOrThrow(_stmt, "is_reply")
        val _columnIndexOfIsSessionEnd: Int = getColumnIndexOrThrow(_stmt, "is_session_end")
        val _columnIndexOfIsFinish: Int = getColumnIndexOrThrow(_stmt, "is_finish")
        val _columnIndexOfIsEnding: Int = getColumnIndexOrThrow(_stmt, "is_ending")
        val _columnIndexOfEndRound: Int = getColumnIndexOrThrow(_stmt, "end_round")
        val _columnIndexOfEndRoundChoices: Int = getColumnIndexOrThrow(_stmt, "end_round_choices")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _result: MutableList<AIIFDialogEntity> = mutableListOf()
        // step() moves to the next row and returns false after the last one, which ends the loop.
        while (_stmt.step()) {
          val _item: AIIFDialogEntity
          val _tmpStoryUuid: String
          _tmpStoryUuid = _stmt.getText(_columnIndexOfStoryUuid)
          val _tmpTargetDialogUuid: String
          _tmpTargetDialogUuid = _stmt.getText(_columnIndexOfTargetDialogUuid)
          val _tmpTargetDialogIndex: Int
          // INTEGER columns come back as Long and are narrowed to Int with toInt(), which keeps
          // only the low 32 bits.
          _tmpTargetDialogIndex = _stmt.getLong(_columnIndexOfTargetDialogIndex).toInt()
          val _tmpCharacterUuid: String
          _tmpCharacterUuid = _stmt.getText(_columnIndexOfCharacterUuid)
          val _tmpIndex: Int
          _tmpIndex = _stmt.getLong(_columnIndexOfIndex).toInt()
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpIsReply: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsReply).toInt()
          _tmpIsReply = _tmp != 0
          val _tmpIsSessionEnd: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsSessionEnd).toInt()
          _tmpIsSessionEnd = _tmp_1 != 0
          val _tmpIsFinish: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsFinish).toInt()
          _tmpIsFinish = _tmp_2 != 0
          val _tmpIsEnding: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsEnding).toInt()
          _tmpIsEnding = _tmp_3 != 0
          val _tmpEndRound: Int
          _tmpEndRound = _stmt.getLong(_columnIndexOfEndRound).toInt()
          val _tmpEndRoundChoices: String?
          if (_stmt.isNull(_columnIndexOfEndRoundChoices)) {
            _tmpEndRoundChoices = null
          } else {
            _tmpEndRoundChoices = _stmt.getText(_columnIndexOfEndRoundChoices)
          }
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          // key is assigned after the constructor runs, because it is not one of the constructor
          // arguments.
          _item = AIIFDialogEntity(_tmpStoryUuid,_tmpTargetDialogUuid,_tmpTargetDialogIndex,_tmpCharacterUuid,_tmpIndex,_tmpText,_tmpIsReply,_tmpIsSessionEnd,_tmpIsFinish,_tmpIsEnding,_tmpEndRound,_tmpEndRoundChoices).apply { key = _tmpKey }
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when mapping a row throws.
        _stmt.close()
      }
    }
  }

  /**
   * Sorting by index in descending order with LIMIT 1 returns the row with the largest index. For
   * example, rows with index 2 and 5 return the one with 5. A story with no read log returns null.
   */
  public override suspend fun getReadlog(storyUuid: String): AiifReadlogEntity? {
    val _sql: String =
        "SELECT * FROM ai_if_readlog WHERE story_uuid = ? ORDER BY `index` DESC LIMIT 1"
    return performSuspending(database, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, storyUuid)
        val _columnIndexOfStoryUuid: Int = getColumnIndexOrThrow(_stmt, "story_uuid")
        val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
        val _columnIndexOfAiInteractiveIndex: Int = getColumnIndexOrThrow(_stmt,
            "ai_interactive_index")
        val _result: AiifReadlogEntity?
        if (_stmt.step()) {
          val _tmpStoryUuid: String
          _tmpStoryUuid = _stmt.getText(_columnIndexOfStoryUuid)
          val _tmpIndex: Int
          _tmpIndex = _stmt.getLong(_columnIndexOfIndex).toInt()
          val _tmpAiInteractiveIndex: Int?
          if (_stmt.isNull(_columnIndexOfAiInteractiveIndex)) {
            _tmpAiInteractiveIndex = null
          } else {
            _tmpAiInteractiveIndex = _stmt.getLong(_columnIndexOfAiInteractiveIndex).toInt()
          }
          _result = AiifReadlogEntity(_tmpStoryUuid,_tmpIndex,_tmpAiInteractiveIndex)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * There is no ORDER BY, so this returns the first matching row SQLite yields for the story, or
   * null if there is none.
   */
  public override suspend fun getGameReadlog(storyUuid: String): AiGameReadlogEntity? {
    val _sql: String = "SELECT * FROM ai_game_readlog WHERE story_uuid = ?"
    return performSuspending(database, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, storyUuid)
        val _columnIndexOfStoryUuid: Int = getColumnIndexOrThrow(_stmt, "story_uuid")
        val _columnIndexOfDialogUuid: Int = getColumnIndexOrThrow(_stmt, "dialog_uuid")
        val _result: AiGameReadlogEntity?
        if (_stmt.step()) {
          val _tmpStoryUuid: String
          _tmpStoryUuid = _stmt.getText(_columnIndexOfStoryUuid)
          val _tmpDialogUuid: String
          _tmpDialogUuid = _stmt.getText(_columnIndexOfDialogUuid)
          _result = AiGameReadlogEntity(_tmpStoryUuid,_tmpDialogUuid)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Matches on uid alone, with no story filter. Returns null when no row has that uid.
   */
  public override suspend fun getGenerated(uid: String): AIIFGeneratedEntity? {
    val _sql: String = "SELECT * FROM ai_if_generated WHERE uid = ?"
    return performSuspending(database, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, uid)
        val _columnIndexOfStoryUuid: Int = getColumnIndexOrThrow(_stmt, "story_uuid")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _columnIndexOfJson: Int = getColumnIndexOrThrow(_stmt, "json")
        val _result: AIIFGeneratedEntity?
        if (_stmt.step()) {
          val _tmpStoryUuid: String
          _tmpStoryUuid = _stmt.getText(_columnIndexOfStoryUuid)
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          val _tmpJson: String
          _tmpJson = _stmt.getText(_columnIndexOfJson)
          _result = AIIFGeneratedEntity(_tmpStoryUuid,_tmpUid,_tmpJson)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Several rows can share the same story and index. Sorting by target_dialog_index in descending
   * order keeps the one with the highest target. For example, index 4 stored under targets 1 and 3
   * returns the row with target 3.
   */
  public override suspend fun getDialogByIndex(storyUuid: String, index: Int): AIIFDialogEntity? {
    val _sql: String =
        "SELECT * FROM ai_if_dialog WHERE story_uuid = ? AND `index` = ? ORDER BY target_dialog_index DESC LIMIT 1"
    return performSuspending(database, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, storyUuid)
        // The second placeholder takes the index value, bound as a Long.
        _argIndex = 2
        _stmt.bindLong(_argIndex, index.toLong())
        val _columnIndexOfStoryUuid: Int = getColumnIndexOrThrow(_stmt, "story_uuid")
        val _columnIndexOfTargetDialogUuid: Int = getColumnIndexOrThrow(_stmt,
            "target_dialog_uuid")
        val _columnIndexOfTargetDialogIndex: Int = getColumnIndexOrThrow(_stmt,
            "target_dialog_index")
        val _columnIndexOfCharacterUuid: Int = getColumnIndexOrThrow(_stmt, "character_uuid")
        val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfIsReply: Int = getColumnIndexOrThrow(_stmt, "is_reply")
        val _columnIndexOfIsSessionEnd: Int = getColumnIndexOrThrow(_stmt, "is_session_end")
        val _columnIndexOfIsFinish: Int = getColumnIndexOrThrow(_stmt, "is_finish")
        val _columnIndexOfIsEnding: Int = getColumnIndexOrThrow(_stmt, "is_ending")
        val _columnIndexOfEndRound: Int = getColumnIndexOrThrow(_stmt, "end_round")
        val _columnIndexOfEndRoundChoices: Int = getColumnIndexOrThrow(_stmt, "end_round_choices")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _result: AIIFDialogEntity?
        if (_stmt.step()) {
          val _tmpStoryUuid: String
          _tmpStoryUuid = _stmt.getText(_columnIndexOfStoryUuid)
          val _tmpTargetDialogUuid: String
          _tmpTargetDialogUuid = _stmt.getText(_columnIndexOfTargetDialogUuid)
          val _tmpTargetDialogIndex: Int
          _tmpTargetDialogIndex = _stmt.getLong(_columnIndexOfTargetDialogIndex).toInt()
          val _tmpCharacterUuid: String
          _tmpCharacterUuid = _stmt.getText(_columnIndexOfCharacterUuid)
          val _tmpIndex: Int
          _tmpIndex = _stmt.getLong(_columnIndexOfIndex).toInt()
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpIsReply: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsReply).toInt()
          _tmpIsReply = _tmp != 0
          val _tmpIsSessionEnd: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsSessionEnd).toInt()
          _tmpIsSessionEnd = _tmp_1 != 0
          val _tmpIsFinish: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsFinish).toInt()
          _tmpIsFinish = _tmp_2 != 0
          val _tmpIsEnding: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsEnding).toInt()
          _tmpIsEnding = _tmp_3 != 0
          val _tmpEndRound: Int
          _tmpEndRound = _stmt.getLong(_columnIndexOfEndRound).toInt()
          val _tmpEndRoundChoices: String?
          if (_stmt.isNull(_columnIndexOfEndRoundChoices)) {
            _tmpEndRoundChoices = null
          } else {
            _tmpEndRoundChoices = _stmt.getText(_columnIndexOfEndRoundChoices)
          }
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          _result = AIIFDialogEntity(_tmpStoryUuid,_tmpTargetDialogUuid,_tmpTargetDialogIndex,_tmpCharacterUuid,_tmpIndex,_tmpText,_tmpIsReply,_tmpIsSessionEnd,_tmpIsFinish,_tmpIsEnding,_tmpEndRound,_tmpEndRoundChoices).apply { key = _tmpKey }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The comparison is a strict less-than. With index 3, rows with target_dialog_index 0, 1 and 2
   * are returned and rows with target 3 are not. The order matches findDialogs.
   */
  public override suspend fun queryDialogsBeforeIndex(storyUuid: String, index: Int):
      List<AIIFDialogEntity> {
    val _sql: String =
        "SELECT * FROM ai_if_dialog WHERE story_uuid = ? AND target_dialog_index < ? ORDER BY target_dialog_index ASC, `index` ASC"
    return performSuspending(database, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, storyUuid)
        _argIndex = 2
        _stmt.bindLong(_argIndex, index.toLong())
        val _columnIndexOfStoryUuid: Int = getColumnIndexOrThrow(_stmt, "story_uuid")
        val _columnIndexOfTargetDialogUuid: Int = getColumnIndexOrThrow(_stmt,
            "target_dialog_uuid")
        val _columnIndexOfTargetDialogIndex: Int = getColumnIndexOrThrow(_stmt,
            "target_dialog_index")
        val _columnIndexOfCharacterUuid: Int = getColumnIndexOrThrow(_stmt, "character_uuid")
        val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfIsReply: Int = getColumnIndexOrThrow(_stmt, "is_reply")
        val _columnIndexOfIsSessionEnd: Int = getColumnIndexOrThrow(_stmt, "is_session_end")
        val _columnIndexOfIsFinish: Int = getColumnIndexOrThrow(_stmt, "is_finish")
        val _columnIndexOfIsEnding: Int = getColumnIndexOrThrow(_stmt, "is_ending")
        val _columnIndexOfEndRound: Int = getColumnIndexOrThrow(_stmt, "end_round")
        val _columnIndexOfEndRoundChoices: Int = getColumnIndexOrThrow(_stmt, "end_round_choices")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _result: MutableList<AIIFDialogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AIIFDialogEntity
          val _tmpStoryUuid: String
          _tmpStoryUuid = _stmt.getText(_columnIndexOfStoryUuid)
          val _tmpTargetDialogUuid: String
          _tmpTargetDialogUuid = _stmt.getText(_columnIndexOfTargetDialogUuid)
          val _tmpTargetDialogIndex: Int
          _tmpTargetDialogIndex = _stmt.getLong(_columnIndexOfTargetDialogIndex).toInt()
          val _tmpCharacterUuid: String
          _tmpCharacterUuid = _stmt.getText(_columnIndexOfCharacterUuid)
          val _tmpIndex: Int
          _tmpIndex = _stmt.getLong(_columnIndexOfIndex).toInt()
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpIsReply: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsReply).toInt()
          _tmpIsReply = _tmp != 0
          val _tmpIsSessionEnd: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsSessionEnd).toInt()
          _tmpIsSessionEnd = _tmp_1 != 0
          val _tmpIsFinish: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsFinish).toInt()
          _tmpIsFinish = _tmp_2 != 0
          val _tmpIsEnding: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsEnding).toInt()
          _tmpIsEnding = _tmp_3 != 0
          val _tmpEndRound: Int
          _tmpEndRound = _stmt.getLong(_columnIndexOfEndRound).toInt()
          val _tmpEndRoundChoices: String?
          if (_stmt.isNull(_columnIndexOfEndRoundChoices)) {
            _tmpEndRoundChoices = null
          } else {
            _tmpEndRoundChoices = _stmt.getText(_columnIndexOfEndRoundChoices)
          }
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          _item = AIIFDialogEntity(_tmpStoryUuid,_tmpTargetDialogUuid,_tmpTargetDialogIndex,_tmpCharacterUuid,_tmpIndex,_tmpText,_tmpIsReply,_tmpIsSessionEnd,_tmpIsFinish,_tmpIsEnding,_tmpEndRound,_tmpEndRoundChoices).apply { key = _tmpKey }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This differs from queryDialogsBeforeIndex only in using <=. With index 3, rows with
   * target_dialog_index 3 are included as well.
   */
  public override suspend fun queryDialogsUpToIndex(storyUuid: String, index: Int):
      List<AIIFDialogEntity> {
    val _sql: String =
        "SELECT * FROM ai_if_dialog WHERE story_uuid = ? AND target_dialog_index <= ? ORDER BY target_dialog_index ASC, `index` ASC"
    return performSuspending(database, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, storyUuid)
        _argIndex = 2
        _stmt.bindLong(_argIndex, index.toLong())
        val _columnIndexOfStoryUuid: Int = getColumnIndexOrThrow(_stmt, "story_uuid")
        val _columnIndexOfTargetDialogUuid: Int = getColumnIndexOrThrow(_stmt,
            "target_dialog_uuid")
        val _columnIndexOfTargetDialogIndex: Int = getColumnIndexOrThrow(_stmt,
            "target_dialog_index")
        val _columnIndexOfCharacterUuid: Int = getColumnIndexOrThrow(_stmt, "character_uuid")
        val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfIsReply: Int = getColumnIndexOrThrow(_stmt, "is_reply")
        val _columnIndexOfIsSessionEnd: Int = getColumnIndexOrThrow(_stmt, "is_session_end")
        val _columnIndexOfIsFinish: Int = getColumnIndexOrThrow(_stmt, "is_finish")
        val _columnIndexOfIsEnding: Int = getColumnIndexOrThrow(_stmt, "is_ending")
        val _columnIndexOfEndRound: Int = getColumnIndexOrThrow(_stmt, "end_round")
        val _columnIndexOfEndRoundChoices: Int = getColumnIndexOrThrow(_stmt, "end_round_choices")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _result: MutableList<AIIFDialogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AIIFDialogEntity
          val _tmpStoryUuid: String
          _tmpStoryUuid = _stmt.getText(_columnIndexOfStoryUuid)
          val _tmpTargetDialogUuid: String
          _tmpTargetDialogUuid = _stmt.getText(_columnIndexOfTargetDialogUuid)
          val _tmpTargetDialogIndex: Int
          _tmpTargetDialogIndex = _stmt.getLong(_columnIndexOfTargetDialogIndex).toInt()
          val _tmpCharacterUuid: String
          _tmpCharacterUuid = _stmt.getText(_columnIndexOfCharacterUuid)
          val _tmpIndex: Int
          _tmpIndex = _stmt.getLong(_columnIndexOfIndex).toInt()
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpIsReply: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsReply).toInt()
          _tmpIsReply = _tmp != 0
          val _tmpIsSessionEnd: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsSessionEnd).toInt()
          _tmpIsSessionEnd = _tmp_1 != 0
          val _tmpIsFinish: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsFinish).toInt()
          _tmpIsFinish = _tmp_2 != 0
          val _tmpIsEnding: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsEnding).toInt()
          _tmpIsEnding = _tmp_3 != 0
          val _tmpEndRound: Int
          _tmpEndRound = _stmt.getLong(_columnIndexOfEndRound).toInt()
          val _tmpEndRoundChoices: String?
          if (_stmt.isNull(_columnIndexOfEndRoundChoices)) {
            _tmpEndRoundChoices = null
          } else {
            _tmpEndRoundChoices = _stmt.getText(_columnIndexOfEndRoundChoices)
          }
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          _item = AIIFDialogEntity(_tmpStoryUuid,_tmpTargetDialogUuid,_tmpTargetDialogIndex,_tmpCharacterUuid,_tmpIndex,_tmpText,_tmpIsReply,_tmpIsSessionEnd,_tmpIsFinish,_tmpIsEnding,_tmpEndRound,_tmpEndRoundChoices).apply { key = _tmpKey }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every dialog row of the story. A single step() runs the DELETE, and a story with no
   * rows is not an error.
   */
  public override suspend fun deleteDialogs(storyUuid: String) {
    val _sql: String = "DELETE FROM ai_if_dialog WHERE story_uuid = ?"
    performSuspending(database, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, storyUuid)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * UPDATE only changes rows that already exist. If the story has no ai_game_readlog row, nothing
   * is written; insertGameReadlog is the method that creates one. A null storyUuid is bound as
   * NULL, and a comparison with NULL is never true in SQL, so no row matches.
   */
  public override suspend fun updateReadlog(storyUuid: String?, dialogUuid: String?) {
    val _sql: String = "UPDATE ai_game_readlog SET dialog_uuid = ? WHERE story_uuid = ?"
    performSuspending(database, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // dialogUuid takes placeholder 1 because the SET clause comes before the WHERE clause in
        // the SQL.
        if (dialogUuid == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, dialogUuid)
        }
        _argIndex = 2
        if (storyUuid == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, storyUuid)
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The SQL is built on every call because the number of placeholders depends on how many uids are
   * passed.
   */
  public override suspend fun deleteDialogsByUids(storyUuid: String, uids: ArrayList<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM ai_if_dialog WHERE story_uuid = ? AND uid IN (")
    // appendPlaceholders writes one ? per uid, separated by commas. For example, two uids produce
    // "uid IN (?,?)".
    appendPlaceholders(_stringBuilder, uids.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    performSuspending(database, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, storyUuid)
        // The story UUID holds placeholder 1, so the uids start at 2. With two uids, the first is
        // bound at 2 and the second at 3.
        _argIndex = 2
        for (_item: String in uids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every read log row of the story, inside a write transaction.
   */
  public override suspend fun deleteReadlog(storyUuid: String) {
    val _sql: String = "DELETE FROM ai_if_readlog WHERE story_uuid = ?"
    performSuspending(database, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, storyUuid)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every generated row of the story, inside a write transaction.
   */
  public override suspend fun deleteGenerated(storyUuid: String) {
    val _sql: String = "DELETE FROM ai_if_generated WHERE story_uuid = ?"
    performSuspending(database, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, storyUuid)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  // The DAO's other names, each run through the matching Room method above.
  public override suspend fun insertGenerated(dialog: AIIFDialogEntity): Unit = insertGeneratedDialog(dialog)

  public override suspend fun insertDialogs(storyUuid: String, dialogs: ArrayList<AIIFDialogEntity>): Unit = insertGeneratedDialogs(dialogs)

  public override suspend fun deleteByStory(storyUuid: String): Unit = deleteDialogs(storyUuid)

  public override suspend fun upsertGame(entity: AIIFGeneratedEntity): Unit = insertGenerated(entity)

  public override suspend fun upsertGenerated(entity: AiifReadlogEntity): Unit = insertReadlog(entity)

  public override suspend fun upsertReadlog(entity: AiGameReadlogEntity): Unit = insertGameReadlog(entity)

  /**
   * Inserts the whole list with the read log adapter in one transaction, replacing on conflict as
   * a single insert does.
   */
  public override suspend fun insertReadlogs(readlogs: ArrayList<AiifReadlogEntity>): Unit = performSuspending(database, false, true) { _connection ->
    __insertAdapterOfAiifReadlogEntity_1.insert(_connection, readlogs)
  }

  /**
   * The answered choice consumed the story's generated options, so they are cleared.
   */
  public override suspend fun replaceDialogs(storyUuid: String): Unit = deleteGenerated(storyUuid)

  /**
   * After a server-side reset: the story's dialogs, read log and generated options are cleared in
   * one transaction.
   */
  public override suspend fun runTransaction(storyUuid: String): Unit = performInTransactionSuspending(database) {
    // If any of the three deletes throws, the outer transaction is rolled back. The story is
    // therefore never left with only some of its tables cleared.
    deleteDialogs(storyUuid)
    deleteReadlog(storyUuid)
    deleteGenerated(storyUuid)
  }

  public companion object {
    /** No DAO method here takes or returns a type that needs a TypeConverter. */
    public fun getRequiredConverters(): List<kotlin.reflect.KClass<*>> = emptyList()
  }
}
