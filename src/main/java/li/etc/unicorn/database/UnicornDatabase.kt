/*
 * Room database base class that exposes the event DAO, a trim helper that never throws, and a
 * process-wide singleton built with double-checked locking.
 */
package li.etc.unicorn.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import unnamed.Logger2

abstract class UnicornDatabase : RoomDatabase() {

    abstract fun getDao(): UnicornDao

    fun trimSafely(upthreshold: Long): Int {
        return try {
            // The threshold is passed as an event id, so this deletes at most the row with that
            // id. It returns the remaining count, or -1 on any exception.
            getDao().deleteByIdAndCount(upthreshold)
        } catch (e: Exception) {
            Logger2.logError("failed to trim DB", e)
            -1
        }
    }


    companion object {

        @Volatile
        private var INSTANCE: UnicornDatabase? = null

        fun getInstance(context: Context): UnicornDatabase {
            val inst = INSTANCE
            if (inst != null) {
                return inst
            }
            // The second check inside the lock stops concurrent first callers from each building a
            // database. @Volatile makes the published instance visible to other threads.
            return synchronized(this) {
                val inst2 = INSTANCE
                if (inst2 != null) {
                    return inst2
                }
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    UnicornDatabase::class.java,
                    "unicorn"
                ).fallbackToDestructiveMigration(true).build()
                INSTANCE = instance
                instance
            }
        }
    }

}
