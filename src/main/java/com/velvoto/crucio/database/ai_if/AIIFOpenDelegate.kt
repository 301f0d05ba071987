/*
 * Creates, drops and checks the schema of the four AI dialog tables for AIIFDatabase_Impl. Room
 * drives it through RoomOpenDelegate: createAllTables runs for a new file and stores the identity
 * hash in room_master_table, onOpen attaches the database's invalidation tracker to the
 * connection, and onValidateSchema compares each table's expected shape with what the connection
 * actually holds. Validation checks the tables in a fixed order and stops at the first mismatch,
 * so its message names only that table. Any change to an entity's columns must be mirrored in both
 * the CREATE statement and the matching TableInfo here.
 */
package com.velvoto.crucio.database.ai_if

import androidx.room.RoomOpenDelegate
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Schema version 3; the first hash is the one written into room_master_table below, so the two
 * strings must change together.
 */
class AIIFOpenDelegate(val database: AIIFDatabase_Impl) :
    RoomOpenDelegate(3, "c041eb161817c895198b22f66c1045f7", "05d3fc649d2ca4e68c575a4ae0b26b5e") {
    override fun createAllTables(connection: SQLiteConnection) {
        // Keyed by uid rather than story_uuid, so one story can own many dialog rows;
        // end_round_choices is the only nullable column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ai_if_dialog` (`story_uuid` TEXT NOT NULL, `target_dialog_uuid` TEXT NOT NULL, `target_dialog_index` INTEGER NOT NULL, `character_uuid` TEXT NOT NULL, `index` INTEGER NOT NULL, `text` TEXT NOT NULL, `is_reply` INTEGER NOT NULL, `is_session_end` INTEGER NOT NULL, `is_finish` INTEGER NOT NULL, `is_ending` INTEGER NOT NULL, `end_round` INTEGER NOT NULL, `end_round_choices` TEXT, `uid` TEXT NOT NULL, PRIMARY KEY(`uid`))")
        // story_uuid is the primary key, so each story has at most one generated row and a second
        // insert for the same story must replace the row or fail.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ai_if_generated` (`story_uuid` TEXT NOT NULL, `uid` TEXT NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`story_uuid`))")
        // Also one row per story; ai_interactive_index may be NULL while index may not.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ai_if_readlog` (`story_uuid` TEXT NOT NULL, `index` INTEGER NOT NULL, `ai_interactive_index` INTEGER, PRIMARY KEY(`story_uuid`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ai_game_readlog` (`story_uuid` TEXT NOT NULL, `dialog_uuid` TEXT NOT NULL, PRIMARY KEY(`story_uuid`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Room reads the row with id 42 to compare the stored identity hash with the one this
        // delegate holds; INSERT OR REPLACE keeps it a single row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c041eb161817c895198b22f66c1045f7')")
    }

    /**
     * room_master_table is left in place, so only the four entity tables are removed.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `ai_if_dialog`")
        connection.execSQL("DROP TABLE IF EXISTS `ai_if_generated`")
        connection.execSQL("DROP TABLE IF EXISTS `ai_if_readlog`")
        connection.execSQL("DROP TABLE IF EXISTS `ai_game_readlog`")
    }

    public override fun onCreate(connection: SQLiteConnection) {
    }

    /**
     * Each opened connection must be registered with the tracker, otherwise DAO writes would not
     * reach observers of these tables.
     */
    override fun onOpen(connection: SQLiteConnection) {
        database.initInvalidationTracker(connection)
    }

    /**
     * Removes Room's FTS sync triggers before any migration steps run.
     */
    public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    public override fun onPostMigrate(connection: SQLiteConnection) {
    }

    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val columnsAiIfDialog: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Arguments are name, declared type, not-null flag, primary-key position (0 means not part
        // of the key), default value and origin; here story_uuid is NOT NULL and outside the key,
        // matching the CREATE statement.
        columnsAiIfDialog["story_uuid"] = TableInfo.Column(
            "story_uuid",
            "TEXT",
            true,
            0,
            null,
            TableInfo.CREATED_FROM_ENTITY
        )
        columnsAiIfDialog["target_dialog_uuid"] = TableInfo.Column(
            "target_dialog_uuid",
            "TEXT",
            true,
            0,
            null,
            TableInfo.CREATED_FROM_ENTITY
        )
        columnsAiIfDialog["target_dialog_index"] = TableInfo.Column(
            "target_dialog_index",
            "INTEGER",
            true,
            0,
            null,
            TableInfo.CREATED_FROM_ENTITY
        )
        columnsAiIfDialog["character_uuid"] = TableInfo.Column(
            "character_uuid",
            "TEXT",
            true,
            0,
            null,
            TableInfo.CREATED_FROM_ENTITY
        )
        // index is an SQL keyword; the backquotes in the CREATE statement let it serve as a column
        // name.
        columnsAiIfDialog["index"] =
            TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columnsAiIfDialog["text"] =
            TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columnsAiIfDialog["is_reply"] =
            TableInfo.Column("is_reply", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columnsAiIfDialog["is_session_end"] = TableInfo.Column(
            "is_session_end",
            "INTEGER",
            true,
            0,
            null,
            TableInfo.CREATED_FROM_ENTITY
        )
        columnsAiIfDialog["is_finish"] = TableInfo.Column(
            "is_finish",
            "INTEGER",
            true,
            0,
            null,
            TableInfo.CREATED_FROM_ENTITY
        )
        columnsAiIfDialog["is_ending"] =
            TableInfo.Column("is_ending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columnsAiIfDialog["end_round"] =
            TableInfo.Column("end_round", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        // The false not-null flag matches the nullable end_round_choices column in the CREATE
        // statement; a mismatch here would fail validation.
        columnsAiIfDialog["end_round_choices"] = TableInfo.Column(
            "end_round_choices",
            "TEXT",
            false,
            0,
            null,
            TableInfo.CREATED_FROM_ENTITY
        )
        // Primary-key position 1 makes uid the sole key column, as in PRIMARY KEY(`uid`).
        columnsAiIfDialog["uid"] =
            TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        // Empty sets declare no foreign keys and no indices; adding either to the table means
        // adding it here too, or the equals check below fails.
        val fksAiIfDialog: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val indicesAiIfDialog: MutableSet<TableInfo.Index> = LinkedHashSet()
        val infoAiIfDialog = TableInfo(
            "ai_if_dialog",
            columnsAiIfDialog,
            fksAiIfDialog,
            indicesAiIfDialog
        )
        // Reads the table as it actually exists on this connection so it can be compared with the
        // expected shape.
        val existingAiIfDialog = read(
            connection,
            "ai_if_dialog"
        )
        // A mismatch returns at once with both descriptions in the message, so the later tables
        // are not checked.
        if (!infoAiIfDialog.equals(existingAiIfDialog)) {
            return ValidationResult(
                false,
                "ai_if_dialog(com.velvoto.crucio.database.ai_if.entities.AIIFDialogEntity).\n" +
                        " Expected:\n" +
                        infoAiIfDialog +
                        "\n" +
                        " Found:\n" +
                        existingAiIfDialog
            )
        }
        val columnsAiIfGenerated: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Unlike ai_if_dialog, story_uuid is the key here, at position 1.
        columnsAiIfGenerated["story_uuid"] = TableInfo.Column(
            "story_uuid",
            "TEXT",
            true,
            1,
            null,
            TableInfo.CREATED_FROM_ENTITY
        )
        columnsAiIfGenerated["uid"] =
            TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columnsAiIfGenerated["json"] =
            TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        val fksAiIfGenerated: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val indicesAiIfGenerated: MutableSet<TableInfo.Index> = LinkedHashSet()
        val infoAiIfGenerated = TableInfo(
            "ai_if_generated",
            columnsAiIfGenerated,
            fksAiIfGenerated,
            indicesAiIfGenerated
        )
        val existingAiIfGenerated = read(
            connection,
            "ai_if_generated"
        )
        // Same check for ai_if_generated, reached only if ai_if_dialog matched.
        if (!infoAiIfGenerated.equals(existingAiIfGenerated)) {
            return ValidationResult(
                false,
                "ai_if_generated(com.velvoto.crucio.database.ai_if.entities.AIIFGeneratedEntity).\n" +
                        " Expected:\n" +
                        infoAiIfGenerated +
                        "\n" +
                        " Found:\n" +
                        existingAiIfGenerated
            )
        }
        val columnsAiIfReadlog: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        columnsAiIfReadlog["story_uuid"] = TableInfo.Column(
            "story_uuid",
            "TEXT",
            true,
            1,
            null,
            TableInfo.CREATED_FROM_ENTITY
        )
        columnsAiIfReadlog["index"] =
            TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        // Nullable to match ai_interactive_index in the CREATE statement.
        columnsAiIfReadlog["ai_interactive_index"] = TableInfo.Column(
            "ai_interactive_index",
            "INTEGER",
            false,
            0,
            null,
            TableInfo.CREATED_FROM_ENTITY
        )
        val fksAiIfReadlog: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val indicesAiIfReadlog: MutableSet<TableInfo.Index> = LinkedHashSet()
        val infoAiIfReadlog = TableInfo(
            "ai_if_readlog",
            columnsAiIfReadlog,
            fksAiIfReadlog,
            indicesAiIfReadlog
        )
        val existingAiIfReadlog = read(
            connection,
            "ai_if_readlog"
        )
        if (!infoAiIfReadlog.equals(existingAiIfReadlog)) {
            return ValidationResult(
                false,
                "ai_if_readlog(com.velvoto.crucio.database.ai_if.entities.AIIFReadlogEntity).\n" +
                        " Expected:\n" +
                        infoAiIfReadlog +
                        "\n" +
                        " Found:\n" +
                        existingAiIfReadlog
            )
        }
        val columnsAiGameReadlog: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        columnsAiGameReadlog["story_uuid"] = TableInfo.Column(
            "story_uuid",
            "TEXT",
            true,
            1,
            null,
            TableInfo.CREATED_FROM_ENTITY
        )
        columnsAiGameReadlog["dialog_uuid"] = TableInfo.Column(
            "dialog_uuid",
            "TEXT",
            true,
            0,
            null,
            TableInfo.CREATED_FROM_ENTITY
        )
        val fksAiGameReadlog: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val indicesAiGameReadlog: MutableSet<TableInfo.Index> = LinkedHashSet()
        val infoAiGameReadlog = TableInfo(
            "ai_game_readlog",
            columnsAiGameReadlog,
            fksAiGameReadlog,
            indicesAiGameReadlog
        )
        val existingAiGameReadlog = read(
            connection,
            "ai_game_readlog"
        )
        // Last table checked; reaching it means the three earlier tables already matched.
        if (!infoAiGameReadlog.equals(existingAiGameReadlog)) {
            return ValidationResult(
                false,
                "ai_game_readlog(com.velvoto.crucio.database.ai_if.entities.AiGameReadlogEntity).\n" +
                        " Expected:\n" +
                        infoAiGameReadlog +
                        "\n" +
                        " Found:\n" +
                        existingAiGameReadlog
            )
        }
        // Reached only when all four tables matched their expected shapes.
        return ValidationResult(
            true,
            null
        )
    }
}
