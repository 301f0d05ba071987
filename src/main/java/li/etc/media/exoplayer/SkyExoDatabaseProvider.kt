package li.etc.media.exoplayer

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.media3.database.DatabaseProvider

/**
 * An SQLite database provider for media3. onCreate adds no tables, so the schema comes from
 * whatever uses this provider. Any version change in either direction wipes the database through
 * dropAllTables, which reads sqlite_master and drops each listed entry one at a time.
 */
class SkyExoDatabaseProvider(context: Context) : SQLiteOpenHelper(
    context.applicationContext, "exoplayer_internal.db", null, 1
), DatabaseProvider {

    /**
     * Nothing is created here; the schema is left to the components that use this provider.
     */
    override fun onCreate(db: SQLiteDatabase) = Unit

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int): Unit =
        dropAllTables(db)

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int): Unit =
        dropAllTables(db)

    companion object {
        // The statement is built from each entry's own type. For example, type "table" with name
        // "cache" gives "DROP table IF EXISTS cache", so indexes, views and triggers are dropped
        // with the matching keyword.
        private fun dropAllTables(db: SQLiteDatabase) {
            @Suppress("SpellCheckingInspection")
            val columns = arrayOf("type", "name")
            try {
                val cursor = db.query(
                    "sqlite_master",
                    columns,
                    null,
                    null,
                    null,
                    null,
                    null,
                )
                cursor.use { c ->
                    while (c.moveToNext()) {
                        val type = c.getString(0)
                        val tableName = c.getString(1)
                        // sqlite_sequence is SQLite's internal table and cannot be dropped, so it
                        // is skipped.
                        @Suppress("SpellCheckingInspection")
                        if ("sqlite_sequence" != tableName) {
                            val dropTableCommand = "DROP %s IF EXISTS %s".format(type, tableName)
                            // A failed drop is caught for each entry, for example an automatic
                            // index that SQLite will not drop on its own. This lets the loop go on
                            // to the remaining entries.
                            try {
                                db.execSQL(dropTableCommand)
                            } catch (e: SQLException) {
                                // Ignore entries that cannot be dropped.
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure of the query itself is only logged, and the upgrade or downgrade goes
                // on with whatever remains.
                e.printStackTrace()
            }
        }
    }
}
