package A0

import androidx.sqlite.db.SupportSQLiteDatabase
import com.dravobex.sensor.repository.database.SensorDatabase
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Tells observers which of [tables] changed. Triggers mark a changed table in a temporary log
 * table; [m] reads and clears the log and notifies. [f] is true while a refresh is pending.
 */
class o_2(
    @JvmField val a: SensorDatabase,
    shadowTables: Map<String, String>,
    viewTables: Map<String, Set<String>>,
    vararg tables: String
) {
    private val tables = tables.toList()
    private val observers = CopyOnWriteArrayList<WeakReference<m_2>>()
    @Volatile private var logged: SupportSQLiteDatabase? = null

    @JvmField val f = AtomicBoolean(false)

    /** Sets up the change log and its triggers in [db], once per open database. */
    fun f(db: SupportSQLiteDatabase) {
        if (logged === db || db.inTransaction()) return
        synchronized(this) {
            if (logged === db) return
            db.execSQL("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)")
            tables.forEachIndexed { id, table ->
                db.execSQL("INSERT OR IGNORE INTO room_table_modification_log VALUES(?, 0)", arrayOf(id))
                for (operation in listOf("INSERT", "UPDATE", "DELETE")) {
                    db.execSQL("CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_${table}_$operation` AFTER $operation ON `$table` BEGIN UPDATE room_table_modification_log SET invalidated = 1 WHERE table_id = $id AND invalidated = 0; END")
                }
            }
            logged = db
        }
    }

    /** The sync step of a refresh made on the calling thread. */
    fun e() {
        f(a.getOpenHelper().writableDatabase)
    }

    /** Changes logged before [observer] is added are read out first, so they never reach it. */
    fun addObserver(observer: m_2) = synchronized(observers) {
        e()
        refresh()
        observers.add(WeakReference(observer))
    }

    /** A pending refresh: reads and clears the change log, then notifies the observers of the changed tables. */
    @JvmField val m = Runnable {
        if (a.isOpen && f.compareAndSet(true, false)) synchronized(observers) { refresh() }
    }

    private fun refresh() {
        val db = a.getOpenHelper().writableDatabase
        if (db.inTransaction()) return
        val changed = HashSet<String>()
        db.beginTransactionNonExclusive()
        try {
            db.query("SELECT * FROM room_table_modification_log WHERE invalidated = ?", arrayOf(1)).use { cursor ->
                while (cursor.moveToNext()) changed.add(tables[cursor.getInt(0)])
            }
            if (changed.isNotEmpty()) db.execSQL("UPDATE room_table_modification_log SET invalidated = ? WHERE invalidated = ?", arrayOf(0, 1))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        if (changed.isEmpty()) return
        observers.removeAll { it.get() == null }
        for (reference in observers) {
            val observer = reference.get() ?: continue
            if (observer.tables.any { it in changed }) observer.onInvalidated()
        }
    }
}
