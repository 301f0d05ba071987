/*
 * Implements AppDatabase for Room: it creates, drops and validates the tables
 * collection_auto_payment, ai_prompt_history and ai_tts_key, and hands out one DAO instance per
 * type. Room calls createOpenDelegate when it opens the connection. The delegate creates the
 * tables on a fresh database, drops FTS sync triggers before migrations run, checks each table's
 * shape and starts invalidation tracking on open. The same three table names recur in the create,
 * drop, tracker and clear lists, so adding a table means updating all of them along with the
 * schema version.
 */
package com.velvoto.crucio.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.velvoto.crucio.database.collection.CollectionDao
import com.velvoto.crucio.database.collection.CollectionDao_Impl
import com.velvoto.crucio.database.promot_history.AiPromptHistoryDao
import com.velvoto.crucio.database.promot_history.AiPromptHistoryDao_Impl
import com.velvoto.crucio.database.tts_key.AiTTSKeyDao_Impl
import unnamed.AiTTSKeyDao
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is built on first access and then reused, so every caller of a getter shares one
   * instance tied to this database.
   */
  private val collectionDao: Lazy<CollectionDao> = lazy {
    CollectionDao_Impl(this)
  }

  private val aiPromptHistoryDao: Lazy<AiPromptHistoryDao> = lazy {
    AiPromptHistoryDao_Impl(this)
  }

  private val aiTtsKeyDao: Lazy<AiTTSKeyDao> = lazy {
    AiTTSKeyDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 3 is the schema version that the migrations in AppDatabase lead up to, and the first
    // string is the same value that createAllTables writes into room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3, "51b260ed62b9e8db03c6eb5147711089", "784b7e7db8fcab4b04a91bf12557c651") {
      // Used for a fresh database or after a destructive reset, and IF NOT EXISTS keeps it from
      // failing on tables that already exist.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `collection_auto_payment` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ai_prompt_history` (`key` TEXT NOT NULL, `prompt` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`key`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ai_tts_key` (`key` TEXT NOT NULL, `tts_uuid` TEXT NOT NULL, PRIMARY KEY(`key`))")
        // room_master_table holds one row whose hash Room reads on later opens, and INSERT OR
        // REPLACE keeps it to a single row when creation runs again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '51b260ed62b9e8db03c6eb5147711089')")
      }

      // room_master_table is left in place here, and its row is overwritten when createAllTables
      // runs next.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `collection_auto_payment`")
        connection.execSQL("DROP TABLE IF EXISTS `ai_prompt_history`")
        connection.execSQL("DROP TABLE IF EXISTS `ai_tts_key`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts invalidation tracking on the open connection, so observers of the tables registered
      // in createInvalidationTracker receive change notices.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs before MIGRATION_1_2 and MIGRATION_2_3 apply their SQL.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo for each table and compares it with what read finds in the
      // live database. The first mismatch returns a failed result that names the entity and shows
      // the expected and found shapes, so any tables after it are not checked.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsCollectionAutoPayment: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are column name, SQL type, not-null flag, position in the primary key (1
        // for the sole key column, 0 for a non-key column) and no default value.
        _columnsCollectionAutoPayment.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCollectionAutoPayment: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCollectionAutoPayment: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCollectionAutoPayment: TableInfo = TableInfo("collection_auto_payment", _columnsCollectionAutoPayment, _foreignKeysCollectionAutoPayment, _indicesCollectionAutoPayment)
        val _existingCollectionAutoPayment: TableInfo = read(connection, "collection_auto_payment")
        // Equality covers columns, foreign keys and indices, so a migration that left a column
        // nullable, for example, would fail here.
        if (!_infoCollectionAutoPayment.equals(_existingCollectionAutoPayment)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |collection_auto_payment(com.velvoto.crucio.database.collection.CollectionAutoPaymentEntity).
              | Expected:
              |""".trimMargin() + _infoCollectionAutoPayment + """
              |
              | Found:
              |""".trimMargin() + _existingCollectionAutoPayment)
        }
        val _columnsAiPromptHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAiPromptHistory.put("key", TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAiPromptHistory.put("prompt", TableInfo.Column("prompt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAiPromptHistory.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAiPromptHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAiPromptHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAiPromptHistory: TableInfo = TableInfo("ai_prompt_history", _columnsAiPromptHistory, _foreignKeysAiPromptHistory, _indicesAiPromptHistory)
        val _existingAiPromptHistory: TableInfo = read(connection, "ai_prompt_history")
        if (!_infoAiPromptHistory.equals(_existingAiPromptHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |ai_prompt_history(com.velvoto.crucio.database.promot_history.AiPromptHistoryEntity).
              | Expected:
              |""".trimMargin() + _infoAiPromptHistory + """
              |
              | Found:
              |""".trimMargin() + _existingAiPromptHistory)
        }
        val _columnsAiTtsKey: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // key sits at primary key position 1 and tts_uuid is a plain not-null column, matching the
        // CREATE statement in MIGRATION_2_3 and in createAllTables.
        _columnsAiTtsKey.put("key", TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAiTtsKey.put("tts_uuid", TableInfo.Column("tts_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAiTtsKey: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAiTtsKey: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAiTtsKey: TableInfo = TableInfo("ai_tts_key", _columnsAiTtsKey, _foreignKeysAiTtsKey, _indicesAiTtsKey)
        val _existingAiTtsKey: TableInfo = read(connection, "ai_tts_key")
        if (!_infoAiTtsKey.equals(_existingAiTtsKey)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |ai_tts_key(com.velvoto.crucio.database.tts_key.AiTTSKeyEntity).
              | Expected:
              |""".trimMargin() + _infoAiTtsKey + """
              |
              | Found:
              |""".trimMargin() + _existingAiTtsKey)
        }
        // Reached only when all three tables match.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * There are no shadow tables or views, and the listed tables are the ones whose writes notify
   * observers.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "collection_auto_payment", "ai_prompt_history", "ai_tts_key")
  }

  /**
   * false marks that the schema has no foreign keys, which matches the empty foreign key sets
   * built in onValidateSchema.
   */
  public override fun clearAllTables() {
    super.performClear(false, "collection_auto_payment", "ai_prompt_history", "ai_tts_key")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs, which Room checks
   * against the converters supplied to the builder.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(CollectionDao::class, CollectionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AiPromptHistoryDao::class, AiPromptHistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AiTTSKeyDao::class, AiTTSKeyDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty because the schema has no auto-migrations, so every version step relies on the manual
   * migrations in AppDatabase.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Reading value triggers the lazy construction once, and later calls return the same DAO.
   */
  public override fun getCollectionDao(): CollectionDao = collectionDao.value

  public override fun getAiPromptHistoryDao(): AiPromptHistoryDao = aiPromptHistoryDao.value

  public override fun getAiTtsKeyDao(): AiTTSKeyDao = aiTtsKeyDao.value

  internal companion object {
  }
}
