package A0

import android.content.Context
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.concurrent.Executor

/**
 * How the database is built: context [a], name [b], open-helper factory [c], migrations [d],
 * callbacks [e], journal mode [f] (3 write-ahead logging, 2 truncate), query executor [g], type
 * converters [j] and auto-migration specs [k].
 */
class e_2(
    @JvmField val a: Context,
    @JvmField val c: SupportSQLiteOpenHelper.Factory,
    @JvmField val d: RoomDatabase.MigrationContainer,
    @JvmField val e: List<RoomDatabase.Callback>,
    @JvmField val f: Int,
    migrationNotRequiredFrom: Set<Int>,
    @JvmField val j: List<Any>,
    @JvmField val k: List<Any>
) {
    @JvmField val b = "sensor_database"

    @JvmField val g: Executor = ArchTaskExecutor.getIOThreadExecutor()
}
