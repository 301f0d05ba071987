/*
 * Provides the app's single Room database, built on the first getInstance call and shared after
 * that. Each DAO is reached through an abstract getter that Room implements, with unprefixed
 * wrappers on top. Two hand-written migrations each add one table on the way from version 1 to
 * version 3.
 */
package com.velvoto.crucio.database

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.velvoto.crucio.App
import com.velvoto.crucio.database.collection.CollectionDao
import com.velvoto.crucio.database.promot_history.AiPromptHistoryDao
import unnamed.AiTTSKeyDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun getCollectionDao(): CollectionDao
    abstract fun getAiPromptHistoryDao(): AiPromptHistoryDao
    abstract fun getAiTtsKeyDao(): AiTTSKeyDao

    // The call form most callers use.
    fun collectionDao(): CollectionDao = getCollectionDao()
    fun aiPromptHistoryDao(): AiPromptHistoryDao = getAiPromptHistoryDao()
    fun aiTtsKeyDao(): AiTTSKeyDao = getAiTtsKeyDao()

    companion object {
        // Volatile so a thread that skips the lock in getInstance sees an instance that another
        // thread has fully published.
        @Volatile
        private var INSTANCE: AppDatabase? = null

        // Adds the prompt-history table for databases at version 1, and IF NOT EXISTS keeps it
        // from failing if the table is already present.
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Create ai_prompt_history table
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `ai_prompt_history` (`key` TEXT NOT NULL, `prompt` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`key`))"
                )
            }
        }

        // Adds the TTS key table, so a version 1 database runs MIGRATION_1_2 and then this one, in
        // that order, to reach version 3.
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Create ai_tts_key table
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `ai_tts_key` (`key` TEXT NOT NULL, `tts_uuid` TEXT NOT NULL, PRIMARY KEY(`key`))"
                )
            }
        }

        fun getInstance(): AppDatabase {
            // The unlocked read is the fast path, and the second read inside synchronized stops
            // two threads that both saw null from each building a database.
            return INSTANCE ?: synchronized(this) {
                // The file is named crucio in the app context, and if a stored version has no
                // migration path here, the destructive fallback drops and recreates the tables,
                // losing their rows.
                INSTANCE ?: Room.databaseBuilder(
                    App.getContext(),
                    AppDatabase::class.java,
                    "crucio"
                )
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                    .fallbackToDestructiveMigration(true)
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
