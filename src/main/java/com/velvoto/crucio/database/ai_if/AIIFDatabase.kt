/*
 * Provides one Room database per logged-in user, stored in a file named after the user id and
 * cached in a map keyed by that id. getInstance returns the cached database, or builds it under a
 * lock the first time. It returns null when no user id is set. closeAll closes and forgets every
 * cached database. The two migrations carry older schemas up to version 3, and any other upgrade
 * path recreates the database empty.
 */
package com.velvoto.crucio.database.ai_if

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.velvoto.crucio.App
import com.velvoto.crucio.base.instances.AuthStore
import java.util.Collections
import unnamed.AIIFDialogEntity
import unnamed.AIIFGeneratedEntity
import unnamed.AiGameReadlogEntity
import unnamed.AiifReadlogEntity

@Database(
    entities = [
        AIIFDialogEntity::class,
        AiifReadlogEntity::class,
        AIIFGeneratedEntity::class,
        AiGameReadlogEntity::class
    ],
    version = 3
)
abstract class AIIFDatabase : RoomDatabase() {
    abstract val dao: AIIFDao

    companion object {
        /**
         * synchronizedMap lets the lock-free read in getInstance see a consistent map. Creating a
         * database and clearing the cache additionally hold the companion lock.
         */
        private val databaseCache = Collections.synchronizedMap(mutableMapOf<String, AIIFDatabase>())

        /**
         * Closes every open per-user database and forgets them (on logout); the next getInstance
         * opens the database of whoever is then logged in.
         */
        fun closeAll() {
            // This holds the same lock as the creation path in getInstance, so no new database can
            // be added while the cache is being closed and cleared.
            synchronized(this) {
                databaseCache.values.forEach { it.close() }
                databaseCache.clear()
            }
        }

        fun getInstance(): AIIFDatabase? {
            // 通过当前用户ID获取数据库实例，若用户ID为空则返回null
            val userId = AuthStore.instance.userId
            // A null or empty user id yields null, so callers must handle having no database while
            // no one is logged in.
            if (userId.isNullOrEmpty()) return null

            // 尝试从缓存中获取已存在的数据库实例
            return databaseCache[userId] ?: synchronized(this) {
                // 在同步块中再次检查缓存，防止多个线程同时创建实例
                databaseCache.getOrPut(userId) {
                    // Each user gets a separate database file. An upgrade from a version that no
                    // migration covers drops the tables and starts empty instead of failing.
                    Room.databaseBuilder(App.context, AIIFDatabase::class.java, "ai_if_${userId}")
                        .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                        .fallbackToDestructiveMigration(true)
                        .build()
                }
            }
        }

        @JvmField
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE `ai_if_readlog` ADD COLUMN `ai_interactive_index` INTEGER")
                // Every read log's index is reset to 0 and all dialogs are deleted. The new
                // columns therefore start from an empty dialog table rather than from old rows
                // filled with defaults.
                db.execSQL("UPDATE `ai_if_readlog` SET `index` = 0")
                db.execSQL("DELETE FROM `ai_if_dialog`")
                // SQLite only allows ADD COLUMN with NOT NULL when a default is given, so each
                // flag column declares DEFAULT 0.
                db.execSQL("ALTER TABLE `ai_if_dialog` ADD COLUMN `is_session_end` INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE `ai_if_dialog` ADD COLUMN `is_ending` INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE `ai_if_dialog` ADD COLUMN `end_round` INTEGER NOT NULL DEFAULT -1")
                db.execSQL("ALTER TABLE `ai_if_dialog` ADD COLUMN `end_round_choices` TEXT DEFAULT NULL")
            }
        }

        @JvmField
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // IF NOT EXISTS makes this statement harmless if the table is already present.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ai_game_readlog` (`story_uuid` TEXT NOT NULL, `dialog_uuid` TEXT NOT NULL, PRIMARY KEY(`story_uuid`))")
            }
        }
    }
}
