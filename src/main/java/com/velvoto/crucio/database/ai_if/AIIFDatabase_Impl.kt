/*
 * Supplies the Room database wiring for the four AI dialog tables: clearing them, tracking
 * changes, the open delegate that creates and validates the schema, and the DAO. AIIFOpenDelegate
 * calls back into initInvalidationTracker on each open, so that writes through the DAO reach
 * observers of these tables.
 */
package com.velvoto.crucio.database.ai_if

import androidx.sqlite.SQLiteConnection
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass

class AIIFDatabase_Impl : AIIFDatabase() {
    /**
     * Built on first use, so every read of dao returns the same instance.
     */
    val aiIfDaoLazy: Lazy<AIIFDao> = lazy { AIIFDao_Impl(this) }

    override fun clearAllTables() {
        // The false flag pairs with the schema having no foreign keys, as the empty foreign-key
        // sets in the open delegate's validation show.
        super.performClear(
            false,
            "ai_if_dialog",
            "ai_if_generated",
            "ai_if_readlog",
            "ai_game_readlog"
        )
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList()
    }

    /**
     * Both maps stay empty because the schema has no FTS shadow tables or views; the table names
     * listed must match those created in AIIFOpenDelegate.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap: MutableMap<String, String> = LinkedHashMap()
        val tableViewsMap: MutableMap<String, MutableSet<String>> = LinkedHashMap()
        return InvalidationTracker(
            this,
            shadowTablesMap,
            tableViewsMap,
            "ai_if_dialog",
            "ai_if_generated",
            "ai_if_readlog",
            "ai_game_readlog"
        )
    }

    override fun createOpenDelegate(): RoomOpenDelegateMarker {
        return AIIFOpenDelegate(this)
    }

    override val dao: AIIFDao
        get() = aiIfDaoLazy.value

    /** Lets the open delegate hook change tracking to each newly opened connection. */
    internal fun initInvalidationTracker(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return LinkedHashSet()
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        return LinkedHashMap<KClass<*>, List<KClass<*>>>().also {
            // Registers the converters that the DAO implementation reports as required, keyed by
            // the DAO class.
            it[(AIIFDao::class)] = AIIFDao_Impl.getRequiredConverters()
        }
    }

    companion object {
        const val initialValue = 0
    }
}
